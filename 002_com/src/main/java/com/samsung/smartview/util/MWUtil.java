/*
 * Maps ivy enums and event codes to localized display strings and back, builds view configurations
 * and channel-list filter properties, and compares sources, channels, programs and MBR devices.
 * The lookup tables are static HashMaps filled once in static blocks. The two text-keyed reverse
 * maps hold strings resolved through ResUtil at fill time, and refillTextNames rebuilds them.
 * defineMBRDeviceList ties most helpers together. It pairs each source with a matching MBR device
 * through isMbrSource and picks the TV and mobile devices with isSameSource, isUnknownSource and
 * isTVSource against AppInfo's current sources. It then sorts the result and publishes it to
 * AppInfo.
 */
package com.samsung.smartview.util;

import com.samsung.smartview.util.AppInfo.DeviceInfo;
import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ForceViewType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICChannel.AntennaMode;
import com.sec.android.jni.met.ivy.ICChannel.ChannelListSupportType;
import com.sec.android.jni.met.ivy.ICChannel.ChannelType;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.ICSchedule.RepeatType;
import com.sec.android.jni.met.ivy.ICSource.SourceType;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.android.jni.met.ivy.ViewMode;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Stateless holder of static helpers; the only shared state is the lookup maps below and the
 * AppInfo fields that defineMBRDeviceList writes and several methods read.
 */
public final class MWUtil {
	private static final String CLASS_NAME = MWUtil.class.getSimpleName();
	/**
	 * Source type to string resource id, read by getSourceTypeName; a type not put here yields a
	 * null lookup that is passed on to ResUtil.getString.
	 */
	private static final HashMap<SourceType, Integer> SOURCE_TYPE_FOR_TEXT_NAME = new HashMap<SourceType, Integer>();
     
	static {		 
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.TV, R.string.COM_SID_TV);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.AV, R.string.COM_SID_AV);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.AV1, R.string.COM_SID_AV1);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.AV2, R.string.COM_SID_AV2);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.AV3, R.string.COM_SID_AV3);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SVIDEO, R.string.COM_SID_S_VIDEO_KR_YS);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SVIDEO1, R.string.COM_SID_S_VIDEO1_KR_YS);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SVIDEO2, R.string.COM_SID_S_VIDEO2_KR_YS);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SVIDEO3, R.string.COM_SID_S_VIDEO3);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SVIDEO4, R.string.COM_SID_S_VIDEO4);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.COMPONENT, R.string.COM_SID_COMPONENT);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.COMPONENT1, R.string.COM_SID_COMPONENT1);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.COMPONENT2, R.string.COM_SID_COMPONENT2);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.COMPONENT3, R.string.COM_SID_COMPONENT3);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.COMPONENT4, R.string.COM_SID_COMPONENT4);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.PC, R.string.COM_SID_PC);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI, R.string.COM_SID_HDMI);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI1, R.string.COM_SID_HDMI1);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI2, R.string.COM_SID_HDMI2);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI3, R.string.COM_SID_HDMI3);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI4, R.string.COM_SID_HDMI4);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI_DVI, R.string.COM_SID_HDMI_DVI);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI1_DVI, R.string.COM_SID_HDMI1_DVI);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI2_DVI, R.string.COM_SID_HDMI2_DVI);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI3_DVI, R.string.COM_SID_HDMI3_DVI);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI4_DVI, R.string.COM_SID_HDMI4_DVI);
		// The SCART family maps to the EXT resources, so its label resource names do not follow
		// the enum names.
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SCART, R.string.COM_SID_EXT);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SCART1, R.string.COM_SID_EXT1);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SCART2, R.string.COM_SID_EXT2);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SCART3, R.string.COM_SID_EXT3);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.SCART4, R.string.COM_SID_EXT4);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.DVI, R.string.COM_SID_DVI);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.DISPLAY_PORT1, R.string.COM_TV_SID_DISPLAY_PORT_1);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.DISPLAY_PORT2, R.string.COM_TV_SID_DISPLAY_PORT_2);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.IPTV, R.string.COM_SID_IPTV);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.BLUETOOTH, R.string.COM_TV_SID_BLUETOOTH_CAPITAL);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDMI_CEC, R.string.COM_SID_HDMI_CEC_UPPER);		
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.USB, R.string.COM_SID_USB);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.PVR, R.string.COM_SID_PVR);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.PTP, R.string.COM_SID_PTP);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.HDD, R.string.COM_SID_HDD);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.VOD, R.string.COM_TV_SID_VOD);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.DLNA, R.string.COM_SID_DLNA);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.RUI, R.string.COM_TV_SID_RUI);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.RVU, R.string.COM_TV_SID_RVU);
		SOURCE_TYPE_FOR_TEXT_NAME.put(SourceType.UNKNOWN_SOURCE, R.string.COM_SID_UNKNOWN);
	}

	/**
	 * Channel-list category to string id, read by getChannelSupportTypeString; CHLIST_SATELLITE
	 * has an entry here, but that method returns the category's own name for satellite lists and
	 * never reads it.
	 */
	private static final HashMap<ChannelListSupportType, Integer> CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME = new HashMap<ChannelListSupportType, Integer>();

	static {	
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_ALL, R.string.COM_SID_ALL);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_ADDED, R.string.COM_SID_ADDED);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_TV, R.string.COM_SID_TV);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_RADIO, R.string.COM_SID_RADIO);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_DATA_OTHER, R.string.COM_SID_DATA_OTHER);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_ANALOG, R.string.COM_SID_ANALOG);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_FREE, R.string.COM_SID_FREE);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_SCRAMBLED, R.string.COM_SID_SCRAMBLED);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_SEARCHED, R.string.COM_SID_FOUND);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_FAVORITE, R.string.COM_TV_SID_FAVORITES);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_FAVORITE_ONE, R.string.COM_TV_SID_FAVORITES_1);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_FAVORITE_TWO, R.string.COM_TV_SID_FAVORITES_2);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_FAVORITE_THREE, R.string.COM_TV_SID_FAVORITES_3);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_FAVORITE_FOUR, R.string.COM_TV_SID_FAVORITES_4);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_FAVORITE_FIVE, R.string.COM_TV_SID_FAVORITES_5);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_SATELLITE, R.string.COM_SID_SATELLITE);
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.CHLIST_ASTRA_HDPLUS, R.string.COM_SID_ASTRA_HD_PLUS);
		// INPUT_PARAM falls back to the unknown-antenna text.
		CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.put(ChannelListSupportType.INPUT_PARAM, R.string.COM_TV_SID_UNKNOWN_ANTENNA);
	}

	/**
	 * Forward table for getChannelTypeString; CHANNEL_TYPE_PDTV has no entry because that method
	 * composes its label from two strings, and types missing from both fall back to the AIR
	 * string.
	 */
	private static final HashMap<ChannelType, Integer> CHANNEL_TYPE_FOR_TEXT_NAME = new HashMap<ChannelType, Integer>();

	static {	
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_ATV, R.string.COM_SID_AIR_ABBR_13);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_DTV, R.string.COM_SID_DTV_AIR);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_CATV, R.string.COM_SID_CABLE_KR_WIRED_ABBR_5);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_CDTV, R.string.COM_SID_DTV_CABLE);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_PATV, R.string.COM_TV_SID_POD);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_SDTV, R.string.COM_SID_SATELLITE);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_FREESAT, R.string.COM_SID_FREESAT);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_CANALDIGITALSAT, R.string.COM_SID_CANAL_DIGITAL_SAT);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_TIVUSAT, R.string.COM_SID_TIVU);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_CD_TVV, R.string.COM_SID_CD_TVV_TELESAT);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_BS, R.string.COM_SID_BS);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_CS, R.string.COM_SID_CS);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_ASTRA_HD_PLUS, R.string.COM_SID_ASTRA_HD_PLUS);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_TNTSAT, R.string.COM_SID_TNTSAT);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_DIGITAL_PLUS, R.string.COM_TV_SID_DIGITAL_PLUS);

		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_CYFRA_PLUS, R.string.COM_CYFRA_PLUS);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_DSMART, R.string.COM_TV_SID_DSMART);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_DIGITURK, R.string.COM_TV_SID_DIGITURK);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_FREEVIEWNZ_SAT, R.string.COM_TV_SID_FREEVIEW_SAT);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_FRANSAT, R.string.COM_TV_SID_FRANSAT);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_NNK, R.string.COM_TV_SID_NNK);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.CHANNEL_TYPE_ORF, R.string.COM_ORF);
		CHANNEL_TYPE_FOR_TEXT_NAME.put(ChannelType.UNKNOWN_CHANNEL_TYPE, R.string.COM_SID_UNKNOWN);						
	}

	/**
	 * Reverse of the channel-type table, keyed by resolved text rather than resource id, so
	 * getChannelType can turn a label back into a type; if two resources resolve to the same text,
	 * the later put wins and the earlier type can no longer be recovered.
	 */
	private static final HashMap<String, ChannelType> TEXT_NAME_FOR_CHANNEL_TYPE = new HashMap<String, ChannelType>();

	private static void fillTextNameForChannelType() {
		// Clearing first makes a refill drop keys built from earlier strings instead of holding
		// both old and new text.
		TEXT_NAME_FOR_CHANNEL_TYPE.clear();
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_AIR_ABBR_13), ChannelType.CHANNEL_TYPE_ATV);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_DTV_AIR), ChannelType.CHANNEL_TYPE_DTV);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_CABLE_KR_WIRED_ABBR_5), ChannelType.CHANNEL_TYPE_CATV);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_DTV_CABLE), ChannelType.CHANNEL_TYPE_CDTV);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_TV_SID_POD), ChannelType.CHANNEL_TYPE_PATV);
		
		// The PDTV key is DTV text, a space, then POD text, built the same way
		// getChannelTypeString builds its label, so that label maps back to CHANNEL_TYPE_PDTV;
		// changing the format in one place needs the same change in the other.
		StringBuilder DtvPodSrc = new StringBuilder();
		DtvPodSrc.append(ResUtil.getString(R.string.COM_SID_DTV)).append(" ").append(ResUtil.getString(R.string.COM_TV_SID_POD));
		TEXT_NAME_FOR_CHANNEL_TYPE.put(DtvPodSrc.toString(), ChannelType.CHANNEL_TYPE_PDTV);
		
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_SATELLITE), ChannelType.CHANNEL_TYPE_SDTV);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_FREESAT), ChannelType.CHANNEL_TYPE_FREESAT);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_CANAL_DIGITAL_SAT), ChannelType.CHANNEL_TYPE_CANALDIGITALSAT);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_TIVU), ChannelType.CHANNEL_TYPE_TIVUSAT);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_CD_TVV_TELESAT), ChannelType.CHANNEL_TYPE_CD_TVV);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_BS), ChannelType.CHANNEL_TYPE_BS);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_CS), ChannelType.CHANNEL_TYPE_CS);
		
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_ASTRA_HD_PLUS), ChannelType.CHANNEL_TYPE_ASTRA_HD_PLUS);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_TNTSAT), ChannelType.CHANNEL_TYPE_TNTSAT);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_TV_SID_DIGITAL_PLUS), ChannelType.CHANNEL_TYPE_DIGITAL_PLUS);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_CYFRA_PLUS), ChannelType.CHANNEL_TYPE_CYFRA_PLUS);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_TV_SID_DSMART), ChannelType.CHANNEL_TYPE_DSMART);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_TV_SID_DIGITURK), ChannelType.CHANNEL_TYPE_DIGITURK);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_TV_SID_FREEVIEW_SAT), ChannelType.CHANNEL_TYPE_FREEVIEWNZ_SAT);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_TV_SID_FRANSAT), ChannelType.CHANNEL_TYPE_FRANSAT);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_TV_SID_NNK), ChannelType.CHANNEL_TYPE_NNK);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_ORF), ChannelType.CHANNEL_TYPE_ORF);
		TEXT_NAME_FOR_CHANNEL_TYPE.put(ResUtil.getString(R.string.COM_SID_UNKNOWN), ChannelType.UNKNOWN_CHANNEL_TYPE);
	}
	
	static {
		// Static blocks run in textual order, so the map field must stay declared above this
		// block; the first use of MWUtil therefore already calls ResUtil.getString for every
		// channel-type label.
		fillTextNameForChannelType();
	}
	
	/**
	 * Player event codes to message ids for getInvalidMessage; several codes share one message,
	 * with 2, 8 and 9 giving the locked-channel text and 3 and 10 the not-available text, and only
	 * these ten codes are mapped.
	 */
	private static final HashMap<Integer, Integer> IVY_EVENTS_PLAYER_FOR_TEXT_NAME = new HashMap<Integer, Integer>();
	
	static {	
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(1, R.string.COM_SID_NO_SIGNAL);
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(8, R.string.COM_SID_THIS_CHANNEL_LOCKED_MSG);
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(2, R.string.COM_SID_THIS_CHANNEL_LOCKED_MSG);
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(9, R.string.COM_SID_THIS_CHANNEL_LOCKED_MSG);		
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(10, R.string.COM_SID_NOT_AVAILABLE);
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(3, R.string.COM_SID_NOT_AVAILABLE);
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(4, R.string.COM_TV_SID_3D_IS_NOT_SUPPORTED);
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(5, R.string.COM_SID_SCRAMBLED_CHANNELS);		
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(6, R.string.COM_TV_SID_DATA_SERVICE_CHANNEL);
		IVY_EVENTS_PLAYER_FOR_TEXT_NAME.put(7, R.string.COM_TV_SID_CHECK_CABLE_CONNECTION);
	}

	/**
	 * Antenna mode to string id for getAntennaModeString; the last five entries all use the
	 * unknown-antenna text, the same text that method returns for modes missing from the map.
	 */
	private static final HashMap<AntennaMode, Integer> ANTENNA_MODE_FOR_TEXT_NAME = new HashMap<AntennaMode, Integer>();

	static {		 
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.AIR, R.string.COM_SID_AIR);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.CABLE, R.string.COM_SID_CABLE);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.SATELLITE, R.string.COM_SID_SATELLITE);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.POD, R.string.COM_TV_SID_POD);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.FREESAT, R.string.COM_SID_FREESAT);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.CANALDIGITALSAT, R.string.COM_SID_CANAL_DIGITAL_SAT);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.TIVUSAT, R.string.COM_SID_TIVU);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.CD_TVV, R.string.COM_SID_CD_TVV_TELESAT);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.ASTRA_HD_PLUS, R.string.COM_SID_ASTRA_HD_PLUS);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.TNTSAT, R.string.COM_SID_TNTSAT);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.DIGITAL_PLUS, R.string.COM_TV_SID_DIGITAL_PLUS);

		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.CYFRA_PLUS, R.string.COM_CYFRA_PLUS);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.DSMART, R.string.COM_TV_SID_DSMART);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.BS, R.string.COM_SID_BS);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.CS, R.string.COM_SID_CS);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.DIGITURK, R.string.COM_TV_SID_DIGITURK);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.FREEVIEWNZ_SAT, R.string.COM_TV_SID_FREEVIEW_SAT);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.FRANSAT, R.string.COM_TV_SID_FRANSAT);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.NNK, R.string.COM_TV_SID_NNK);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.ORF, R.string.COM_ORF);
		
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.SKYLINK, R.string.COM_TV_SID_UNKNOWN_ANTENNA);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.CI_OP_1, R.string.COM_TV_SID_UNKNOWN_ANTENNA);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.CI_OP_2, R.string.COM_TV_SID_UNKNOWN_ANTENNA);
		
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.UNKNOWN_ANTENNA, R.string.COM_TV_SID_UNKNOWN_ANTENNA);
		ANTENNA_MODE_FOR_TEXT_NAME.put(AntennaMode.INPUT_PARAM, R.string.COM_TV_SID_UNKNOWN_ANTENNA);
	}
	
	/**
	 * Repeat type to string id for getRepeatTypeString; all five types that getRepeatTypeList
	 * offers have an entry.
	 */
	private static final HashMap<RepeatType, Integer> REPEAT_TYPE_FOR_TEXT_NAME = new HashMap<RepeatType, Integer>();

	static {		 
		REPEAT_TYPE_FOR_TEXT_NAME.put(RepeatType.ONCE, R.string.COM_SID_ONCE);
		REPEAT_TYPE_FOR_TEXT_NAME.put(RepeatType.MANUAL, R.string.COM_SID_MANUAL);
		REPEAT_TYPE_FOR_TEXT_NAME.put(RepeatType.MONFRI, R.string.COM_SID_MON_FRI);
		REPEAT_TYPE_FOR_TEXT_NAME.put(RepeatType.SATSUN, R.string.COM_SID_SAT_SUN);
		REPEAT_TYPE_FOR_TEXT_NAME.put(RepeatType.EVERYDAY, R.string.COM_SID_EVERYDAY);
	}

	/**
	 * Reverse of the repeat table keyed by resolved text; getRepeatType reads it and falls back to
	 * ONCE on a miss.
	 */
	private static final HashMap<String, RepeatType> TEXT_NAME_FOR_REPEAT_TYPE = new HashMap<String, RepeatType>();

	private static void fillTextNameForRepeatType() {
		TEXT_NAME_FOR_REPEAT_TYPE.clear();
		TEXT_NAME_FOR_REPEAT_TYPE.put(ResUtil.getString(R.string.COM_SID_ONCE), RepeatType.ONCE);
		TEXT_NAME_FOR_REPEAT_TYPE.put(ResUtil.getString(R.string.COM_SID_MANUAL), RepeatType.MANUAL);
		TEXT_NAME_FOR_REPEAT_TYPE.put(ResUtil.getString(R.string.COM_SID_MON_FRI), RepeatType.MONFRI);
		TEXT_NAME_FOR_REPEAT_TYPE.put(ResUtil.getString(R.string.COM_SID_SAT_SUN), RepeatType.SATSUN);
		TEXT_NAME_FOR_REPEAT_TYPE.put(ResUtil.getString(R.string.COM_SID_EVERYDAY), RepeatType.EVERYDAY);
	}
	
	static {
		fillTextNameForRepeatType();
	}
	
	/**
	 * The forward lookups resolve strings on every call, while the reverse maps keep the text from
	 * their last fill, so after the resource strings change this must run before getRepeatType or
	 * getChannelType can match newly produced labels.
	 */
	public static void refillTextNames() {
		fillTextNameForRepeatType();
		fillTextNameForChannelType();
	}
	
	/**
	 * Each call builds a new ICIvyError, so a caller can alter the one it gets without affecting
	 * others; the code is always UNKNOWN_ERROR.
	 */
	public static ICIvyError errorReturn() {
		Logger.v(CLASS_NAME, "errorReturn");

		ICIvyError mError = new ICIvyError();
		mError.SetErrorCode(ICIvyError.IvyErrorCodes.UNKNOWN_ERROR.value());
		return mError;
	}

	/**
	 * Only the codes listed in IVY_EVENTS_PLAYER_FOR_TEXT_NAME have a message; any other code
	 * passes a null id to ResUtil.getString.
	 */
	public static String getInvalidMessage(int invalidParam) {
		Logger.v(CLASS_NAME, "getInvalidMessage");

		return ResUtil.getString(IVY_EVENTS_PLAYER_FOR_TEXT_NAME.get(invalidParam));
	}
	
	/**
	 * As with getInvalidMessage, a source type missing from the table passes a null id on.
	 */
	public static String getSourceTypeName(SourceType sourceType) {
		Logger.v(CLASS_NAME, "getSourceTypeName");

		return ResUtil.getString(SOURCE_TYPE_FOR_TEXT_NAME.get(sourceType));
	}
	
	/**
	 * viewMode picks the settings: 1 and 2 give clone view with FORCEVIEW_NORMAL and
	 * FORCEVIEW_ADOFF, 3 and 4 give second-TV view, forced and normal, for the channel in object,
	 * and 5 gives external-source view for the source in object. For 3 to 5, object must be of the
	 * cast type or a ClassCastException is thrown, and 1 and 2 ignore it. Any other value returns
	 * a config with nothing set.
	 */
	public static ICViewConfig getICViewConfig(int viewMode, Object object) {
		Logger.v(CLASS_NAME, "getICViewConfig");

		ICViewConfig mConfig = new ICViewConfig();
		switch (viewMode) {	
		
			case 1:
				setViewConfigParams(mConfig, ForceViewType.FORCEVIEW_NORMAL, ViewMode.VIEWMODE_CLONE_VIEW);
				break;	
				
			case 2:									
				setViewConfigParams(mConfig, ForceViewType.FORCEVIEW_ADOFF, ViewMode.VIEWMODE_CLONE_VIEW);
				break;	
				
			case 3:
				mConfig.SetChannelPtr((IvyChannel)object);
				setViewConfigParams(mConfig, ForceViewType.FORCEVIEW_FORCED, ViewMode.VIEWMODE_SECOND_TV_VIEW);
				break;	
				
			case 4:
				mConfig.SetChannelPtr((IvyChannel)object);
				setViewConfigParams(mConfig, ForceViewType.FORCEVIEW_NORMAL, ViewMode.VIEWMODE_SECOND_TV_VIEW);
				break;	
				
			case 5:
				mConfig.SetSourcePtr((IvySource)object);
				setViewConfigParams(mConfig, ForceViewType.FORCEVIEW_NORMAL, ViewMode.VIEWMODE_EXTERNAL_SOURCE_VIEW);
				break;	
				
			default:	
				break;				
		}

		return mConfig;
	}

	/**
	 * Applies both settings and logs their numeric values; every case of getICViewConfig that sets
	 * a mode goes through here.
	 */
	private static void setViewConfigParams(ICViewConfig mConfig, ForceViewType forceView,ViewMode viewMode) {
		Logger.v(CLASS_NAME, "setViewConfigParams");

		mConfig.SetForceView(forceView);
		mConfig.SetViewMode(viewMode);
		Logger.i(CLASS_NAME, "ForceViewType = " + forceView.value());
		Logger.i(CLASS_NAME, "ViewMode = " + viewMode.value());
	}

	/**
	 * Builds an array parallel to channelCategory, where index i holds the label of element i, so
	 * a position chosen among these strings indexes the same category in the vector; an empty
	 * vector gives an empty array.
	 */
	public static String[] getAvailableCategoryListString(Vector<ChannelListType> channelCategory) {
		Logger.v(CLASS_NAME, "getAvailableCategoryListString");

		int mCountSize = channelCategory.size();
		String[] strChannelList = new String[mCountSize];
		for (int i = 0; i < mCountSize; i++) {
			strChannelList[i] = getChannelSupportTypeString(channelCategory.get(i));
		}

		return strChannelList;
	}

	/**
	 * Satellite categories return the name carried by the ChannelListType itself, so each
	 * satellite list shows its own name; every other type uses the fixed label from
	 * CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.
	 */
	public static String getChannelSupportTypeString(ChannelListType channelListType) {
		Logger.v(CLASS_NAME, "getChannelSupportTypeString");

		ChannelListSupportType mListType = channelListType.GetChannelListSupportType();
		if (mListType == ChannelListSupportType.CHLIST_SATELLITE) {
			return channelListType.GetChannelListTypeName();

		} else {
			return ResUtil.getString(CHANNEL_LIST_SUPPORT_TYPE_FOR_TEXT_NAME.get(mListType));
		}
	}
	
	/**
	 * Joins the type label and display number with one space; for example a CHANNEL_TYPE_DTV
	 * channel with display number 7 gives the DTV-air text followed by " 7".
	 */
	public static String getChannelString(IvyChannel mChannel) {
		Logger.v(CLASS_NAME, "getChannelString");

		StringBuilder strBrd = new StringBuilder();
		strBrd.append(getChannelTypeString(mChannel.GetChannelType())).append(" ").append(mChannel.GetDisplayNumber());
		return strBrd.toString();
	}
	
	/**
	 * Three-way choice: mapped types use the table; CHANNEL_TYPE_PDTV, which the table lacks, gets
	 * DTV text plus POD text, matching the reverse key built in fillTextNameForChannelType; every
	 * remaining type, such as CHANNEL_TYPE_AIR_EXTSRC, falls back to the AIR label.
	 */
	public static String getChannelTypeString(ChannelType channelType) {
		Logger.v(CLASS_NAME, "getChannelTypeString");

		if(CHANNEL_TYPE_FOR_TEXT_NAME.containsKey(channelType)) {
			return ResUtil.getString(CHANNEL_TYPE_FOR_TEXT_NAME.get(channelType));
			
		} else if (channelType == ChannelType.CHANNEL_TYPE_PDTV) {
			StringBuilder strBrd = new StringBuilder();
			strBrd.append(ResUtil.getString(R.string.COM_SID_DTV)).append(" ").append(ResUtil.getString(R.string.COM_TV_SID_POD));
			return strBrd.toString();
			
		} else {
			return ResUtil.getString(R.string.COM_SID_AIR);
		}
	}
	
	/**
	 * Inverse of getChannelTypeString for the texts in TEXT_NAME_FOR_CHANNEL_TYPE; any other text,
	 * including null, gives CHANNEL_TYPE_AIR_EXTSRC.
	 */
	public static ChannelType getChannelType(String strChannelType) {
		Logger.v(CLASS_NAME, "getChannelType");

		if(TEXT_NAME_FOR_CHANNEL_TYPE.containsKey(strChannelType)){
			return TEXT_NAME_FOR_CHANNEL_TYPE.get(strChannelType);
		} else 		
			return ChannelType.CHANNEL_TYPE_AIR_EXTSRC;
	}

	/**
	 * Two sources match when type, name type and ID all agree. Either argument null gives false,
	 * so two null sources are not the same here, unlike in isSameMbrSource. source1's srcID is
	 * dereferenced, so it must be non-null once both sources are.
	 */
	public static boolean isSameSource(IvySource source1, IvySource source2) {
		Logger.v(CLASS_NAME, "isSameSource");

		if (source1 == null || source2 == null) {
			return false;
		}

		if ((source1.srcType != source2.srcType) 
				|| (source1.srcNameType != source2.srcNameType)
				|| !source1.srcID.equals(source2.srcID)) {
			return false;
		}
		return true;
	}
	/**
	 * Same test applied to the sources held by two DeviceInfo objects; the devices themselves must
	 * be non-null, but a null mSourceInfo on either side gives false.
	 */
	public static boolean isSameSource(DeviceInfo device1, DeviceInfo device2) {
		Logger.v(CLASS_NAME, "isSameSource");

		IvySource source1 = device1.mSourceInfo;
		IvySource source2 = device2.mSourceInfo;
		if (source1 == null || source2 == null) {
			return false;
		}

		if ((source1.srcType != source2.srcType) 
				|| (source1.srcNameType != source2.srcNameType)
				|| !source1.srcID.equals(source2.srcID)) {
			return false;
		}
		return true;
	}
	
	/**
	 * A null source counts as not unknown, so the unknown-source fallback in defineMBRDeviceList
	 * does not fire when the current source is null.
	 */
	public static boolean isUnknownSource(IvySource source) {
		Logger.v(CLASS_NAME, "isUnknownSource");

		if (source == null ) {
			return false;
		}
		return (source.srcType == SourceType.UNKNOWN_SOURCE);
	}
	
	
	/**
	 * Null gives false, so the comparator in defineMBRDeviceList ranks only sources whose type is
	 * TV first.
	 */
	public static boolean isTVSource(IvySource source) {
		Logger.v(CLASS_NAME, "isTVSource");

		if (source == null ) {
			return false;
		}
		return (source.srcType == SourceType.TV);
	}
	

	/**
	 * Unlike isSameSource, two nulls are equal here and one null is not; otherwise all six fields
	 * must match by equals, and the first device's fields are the ones dereferenced.
	 */
	public static boolean isSameMbrSource(IvyMBRDeviceList mbrDevice1, IvyMBRDeviceList mbrDevice2) {
		Logger.v(CLASS_NAME, "isSameMbrSource");

		if (mbrDevice1 == null && mbrDevice2 == null) {
			return true;
		} else if ((mbrDevice1 == null) || (mbrDevice2 == null)) {
			return false;
		}
		if (mbrDevice1.deviceType.equals(mbrDevice2.deviceType)
		 && mbrDevice1.srcType.equals(mbrDevice2.srcType)
		 && mbrDevice1.GetActivityIndex().equals(mbrDevice2.GetActivityIndex())
		 && mbrDevice1.GetBrandName().equals(mbrDevice2.GetBrandName())
		 && mbrDevice1.GetID().equals(mbrDevice2.GetID())
		 && mbrDevice1.GetModelNumber().equals(mbrDevice2.GetModelNumber())) {
			return true;
		}
		return false;
	}

	/**
	 * A channel is valid only when present and its major number is nonzero; a major number of 0
	 * makes it invalid whatever its other fields hold.
	 */
	public static boolean isValidChannel(IvyChannel ivyChannel) {
		Logger.v(CLASS_NAME, "isValidChannel");

		if (ivyChannel == null ) {
			return false;
		}
		if (ivyChannel.GetMajorchannel() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Channel identity here is major number, minor number, nPTC and channel type value; names and
	 * display numbers are not compared, so two channels equal in those four values count as the
	 * same.
	 */
	public static boolean isSameChannel(IvyChannel channel1, IvyChannel channel2) {
		Logger.v(CLASS_NAME, "isSameChannel");

		if (channel1 == null || channel2 == null) {
			return false;
		}

		if (channel1.GetMajorchannel() != channel2.GetMajorchannel()
		 || channel1.GetMinorChannel() != channel2.GetMinorChannel()
		 || channel1.GetnPTC() != channel2.GetnPTC()
		 || channel1.GetChannelTypeValue() != channel2.GetChannelTypeValue()) {
			return false;
		}

		return true;
	}

	/**
	 * Title, channel display number and channel display name must match. Then only the first 16
	 * characters of the start times are compared, so times that differ only after character 16
	 * count as equal. Both start times must be at least 16 characters long, or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public static boolean isSameProgram(IvyProgram prog1, IvyProgram prog2) {
		Logger.v(CLASS_NAME, "isSameProgram");

		if (prog1 == null || prog2 == null) {
			return false;
		}
		if (!prog1.GetProgTitle().equals(prog2.GetProgTitle()) 
		 || !prog1.GetProgChannelDisplayNumber().equals(prog2.GetProgChannelDisplayNumber())
		 || !prog1.GetProgChannelDisplayName().equals(prog2.GetProgChannelDisplayName())) {
			return false;
		} else {
			String time1 = prog1.GetProgStartTime();
			String time2 = prog2.GetProgStartTime();
			
			if (!time1.substring(0, 16).equals(time2.substring(0, 16))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Turns a category into the property filter list for a channel query. Most types add one
	 * CHANNEL_FORMAT_ENUM property. CHLIST_FREE instead filters on the scrambled flag being false,
	 * and the last explicit case filters by channel type.
	 */
	public static Vector<IvyProperty> getChannelListProperty(
			ChannelListType category) {
		Logger.v(CLASS_NAME, "getChannelListProperty");

		Vector<IvyProperty> propertyList = new Vector<IvyProperty>();
		IvyProperty property = null;

		switch (category.GetChannelListSupportType()) {
		case CHLIST_ALL:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_ALL.value());
			break;
		case CHLIST_ADDED:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_ADDED.value());
			break;
		case CHLIST_TV:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_TV.value());
			break;
		case CHLIST_RADIO:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_RADIO.value());
			break;
		case CHLIST_DATA_OTHER:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_DATA_OTHER.value());
			break;
		case CHLIST_ANALOG:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_ANALOG.value());
			break;
		case CHLIST_FREE:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_SCRAMBLED_BOOL.value(), false);
			break;
		case CHLIST_SCRAMBLED:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_SCRAMBLED.value());
			break;
		case CHLIST_SEARCHED:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_SEARCHED.value());
			break;
		case CHLIST_FAVORITE:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_FAVORITE.value());
			break;
		case CHLIST_FAVORITE_ONE:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_MYCHANNEL_ONE.value());
			break;
		case CHLIST_FAVORITE_TWO:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_MYCHANNEL_TWO.value());
			break;
		case CHLIST_FAVORITE_THREE:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_MYCHANNEL_THREE.value());
			break;
		case CHLIST_FAVORITE_FOUR:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_MYCHANNEL_FOUR.value());
			break;
		case CHLIST_FAVORITE_FIVE:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.ChannelFormat.CHANNEL_MYCHANNEL_FIVE.value());
			break;
		// Satellite lists yield two properties: the satellite ID parsed from the category's type
		// ID, added here, then a CHANNEL_TYPE_SDTV type filter added after the switch. The ID must
		// be a decimal integer string, or Integer.parseInt throws NumberFormatException.
		case CHLIST_SATELLITE:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_SATELLITE_ID.value(),
					Integer.parseInt(category.GetChannelListTypeID()));
			propertyList.add(property);
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_TYPE_ENUM.value(),
					ICChannel.ChannelType.CHANNEL_TYPE_SDTV.value());
			break;
		case CHLIST_ASTRA_HDPLUS:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_TYPE_ENUM.value(),
					ICChannel.ChannelType.CHANNEL_TYPE_ASTRA_HD_PLUS.value());
			break;
		// Types without a case, such as INPUT_PARAM, still produce one CHANNEL_FORMAT_ENUM
		// property whose value is taken from AntennaMode.UNKNOWN_ANTENNA.
		default:
			property = new IvyProperty(
					ICChannel.Property.CHANNEL_FORMAT_ENUM.value(),
					ICChannel.AntennaMode.UNKNOWN_ANTENNA.value());
			break;
		}
		// Every path through the switch sets a property, so the returned list is never empty.
		propertyList.add(property);
		return propertyList;
	}

	/**
	 * Returns the first category in list order whose support type equals mType and whose type ID
	 * equals strSeteliteID; the ID is checked for every type, not just satellites. A category with
	 * a null ID never matches, and a null strSeteliteID matches nothing. A null list or no match
	 * gives null. mType is dereferenced for logging, so it must be non-null when the list is.
	 */
	public static ChannelListType getCurrentCategory(Vector<ChannelListType> categoryList,
			ChannelListSupportType mType,
			String strSeteliteID) {

		Logger.v(CLASS_NAME, "getCurrentCategory");
		if (categoryList != null) {
			Logger.d(CLASS_NAME, "getCurrentCategory", "mType" + mType.value());
			Logger.d(CLASS_NAME, "getCurrentCategory", "strSatelliteID"
					+ strSeteliteID);
			for (ChannelListType category : categoryList) {
				if (mType != category.GetChannelListSupportType()) {
					continue;
				}
				if (category.GetChannelListTypeID() != null
						&& category.GetChannelListTypeID().equals(strSeteliteID)) {
					Logger.d(CLASS_NAME, "getCurrentCategory", "nCategoryID"
							+ category.GetChannelListSupportType());
					Logger.d(CLASS_NAME, "getCurrentCategory", "strSatelliteID"
							+ category.GetChannelListTypeID());
					return category;
				}
			}
		}

		return null;
	}
	
	/**
	 * Turns the device's supportAntennaMode bit field into a list of modes in AntennaMode
	 * declaration order; a null device info gives an empty list.
	 */
	public static Vector<AntennaMode> getAntennaList(ICDeviceInfo icDeviceInfo) {
		Logger.v(CLASS_NAME, "getAntennaList");

		Vector<AntennaMode> antennaList = new Vector<AntennaMode>();

		if (icDeviceInfo != null) {
			int intSupport = icDeviceInfo.supportAntennaMode;
			Logger.d(CLASS_NAME, "supportAntennaMode = "+intSupport);
			for (AntennaMode mode : AntennaMode.values()) {
				if (hasAntennaMode(intSupport, mode)) {
					antennaList.add(mode);
				}
			}
		}
		return antennaList;
	}
	
	/**
	 * True when every bit of the mode's value is set in intSupport. For example, with intSupport 5
	 * (binary 101) a mode valued 4 passes since 4 & 5 is 4, while one valued 2 fails since 2 & 5
	 * is 0. A mode whose value is 0 always passes.
	 */
	private static boolean hasAntennaMode(int intSupport,
			ICChannel.AntennaMode value) {
		Logger.v(CLASS_NAME, "hasAntennaMode");

		boolean hasValue = false;
		if ((value.value() & intSupport) == value.value()) {
			hasValue = true;
		}
		return hasValue;
	}
	
	/**
	 * Unlike getSourceTypeName, a mode missing from the table does not pass null on but returns
	 * the unknown-antenna text.
	 */
	public static String getAntennaModeString(ICChannel.AntennaMode antennaMode) {
		Logger.v(CLASS_NAME, "getAntennaModeString");

		if(ANTENNA_MODE_FOR_TEXT_NAME.containsKey(antennaMode)) {
			return ResUtil.getString(ANTENNA_MODE_FOR_TEXT_NAME.get(antennaMode));
		} else {
			return ResUtil.getString(R.string.COM_TV_SID_UNKNOWN_ANTENNA);
		}
	} 
	
	/**
	 * Every RepeatType that getRepeatType or getRepeatTypeList returns has an entry; any other
	 * value passes a null id to ResUtil.getString.
	 */
	public static String getRepeatTypeString(RepeatType repeatTypeValue) {
		Logger.v(CLASS_NAME, "getRepeatTypeString");

		return ResUtil.getString(REPEAT_TYPE_FOR_TEXT_NAME.get(repeatTypeValue));
	}
	
	/**
	 * Matches a label from getRepeatTypeString back to its type; unmatched text, including null,
	 * defaults to ONCE instead of failing.
	 */
	public static RepeatType getRepeatType(String strRepeatType) {
		Logger.v(CLASS_NAME, "getRepeatType");

		if(TEXT_NAME_FOR_REPEAT_TYPE.containsKey(strRepeatType)){
			return TEXT_NAME_FOR_REPEAT_TYPE.get(strRepeatType);
			
		} else {
			return RepeatType.ONCE;
		}
	}
	
	/**
	 * Builds a new list on each call, in a fixed order that differs from the table's insertion
	 * order, so callers may change it without affecting later calls.
	 */
	public static ArrayList<RepeatType> getRepeatTypeList() {
		Logger.v(CLASS_NAME, "getRepeatTypeList");

		ArrayList<RepeatType> mRepeatList = new ArrayList<ICSchedule.RepeatType>();
		mRepeatList.add(RepeatType.ONCE);
		mRepeatList.add(RepeatType.EVERYDAY);
		mRepeatList.add(RepeatType.MONFRI);
		mRepeatList.add(RepeatType.SATSUN);
		mRepeatList.add(RepeatType.MANUAL);
		return mRepeatList;
	}
	
	/**
	 * Accepts Calendar's day constants, SUNDAY (1) through SATURDAY (7); any other value, such as
	 * 0, returns an empty string.
	 */
	public static String getDayOfWeekString(int dayOfWeek) {
		Logger.v(CLASS_NAME, "getDayOfWeekString");

		String retString = "";
		switch(dayOfWeek) {
		case Calendar.SUNDAY:
			retString = ResUtil.getString(R.string.COM_SID_SUN);
			break;
		case Calendar.MONDAY:
			retString = ResUtil.getString(R.string.COM_SID_MON);
			break;
		case Calendar.TUESDAY:
			retString = ResUtil.getString(R.string.COM_SID_TUE);
			break;
		case Calendar.WEDNESDAY:
			retString = ResUtil.getString(R.string.COM_SID_WED);
			break;
		case Calendar.THURSDAY:
			retString = ResUtil.getString(R.string.COM_SID_THU);
			break;
		case Calendar.FRIDAY:
			retString = ResUtil.getString(R.string.COM_SID_FRI);
			break;
		case Calendar.SATURDAY:
			retString = ResUtil.getString(R.string.COM_SID_SAT);
			break;
		}
		
		return retString;
	}
	
	/**
	 * Rebuilds the DeviceInfo list from the sources and publishes it to AppInfo, returning true
	 * only when the sorted result differs from AppInfo.mDeviceList by List.equals.
	 * AppInfo.tvCurSource and AppInfo.mobileCurSource should hold the current sources before the
	 * call, since the TV and mobile devices are chosen from them.
	 */
	public static boolean defineMBRDeviceList(List<IvyMBRDeviceList> mbrDeviceList, List<IvySource> ivySourceList) {
		Logger.v(CLASS_NAME, "defineMBRDeviceList");

		List<DeviceInfo> tmpDeviceList = new Vector<DeviceInfo>();
		DeviceInfo tmpDevice; 
		// One DeviceInfo per source, in the order of ivySourceList, with no MBR info yet.
		for (IvySource source : ivySourceList) {
			tmpDevice = new DeviceInfo();
			tmpDevice.mSourceInfo = source;
			tmpDevice.mMbrInfo = null;
			tmpDeviceList.add(tmpDevice);
		}
		
		// Attaches MBR devices through isMbrSource. Each source keeps at most one: if several MBR
		// devices match the same source, the last in mbrDeviceList wins, and one MBR device can
		// attach to several sources.
		for (IvyMBRDeviceList device : mbrDeviceList){
			for (DeviceInfo info : tmpDeviceList){
        		if (isMbrSource(device, info.mSourceInfo)) {
        			info.mMbrInfo = device;
        		}
        	}
		}
		
		// A device becomes the TV device when its source equals AppInfo.tvCurSource, or when the
		// current TV source is unknown and this device is the TV input; the mobile device is
		// chosen the same way from mobileCurSource. If several devices qualify, the last in the
		// list is kept; if none does, the previous AppInfo value stays.
		for (DeviceInfo device : tmpDeviceList) {
			if (isSameSource(device.mSourceInfo,  AppInfo.tvCurSource) || 
					(isUnknownSource(AppInfo.tvCurSource) && isTVSource(device.mSourceInfo))) {
				AppInfo.tvDevice = device;
			}
			if (isSameSource(device.mSourceInfo,  AppInfo.mobileCurSource)|| 
					(isUnknownSource(AppInfo.mobileCurSource) && isTVSource(device.mSourceInfo))) {
				AppInfo.mobileDevice = device;
			}
		}
		// When List.contains does not find the mobile device in the new list, including when it is
		// null, mobile falls back to the TV device and the TV source.
		if (!tmpDeviceList.contains(AppInfo.mobileDevice)) {
			AppInfo.mobileDevice = AppInfo.tvDevice;
			AppInfo.mobileCurSource = AppInfo.tvCurSource;
		}
		
		// Orders TV sources first, then devices with MBR info before those without, and compares
		// all else equal. Collections.sort is stable, so equal devices keep the source order. For
		// example sources [HDMI1 without MBR, HDMI2 with MBR, TV] sort to [TV, HDMI2, HDMI1].
		Comparator<DeviceInfo> myComparator = new Comparator<DeviceInfo>(){
            @Override
            public int compare(DeviceInfo deviceInfo1, DeviceInfo deviceInfo2) {
            	if(isTVSource(deviceInfo1.mSourceInfo)) {
            		return -1;
            	} else if(isTVSource(deviceInfo2.mSourceInfo)) {
            		return 1;
            	}
            	if (deviceInfo1.mMbrInfo == null && deviceInfo2.mMbrInfo == null) {
            		return 0;
            	} else if (deviceInfo1.mMbrInfo != null && deviceInfo2.mMbrInfo != null) {
            		return 0;
            	} else if (deviceInfo1.mMbrInfo == null) {
            		return 1;
            	}    
            	return -1;
            }
		};
		
		Collections.sort(tmpDeviceList, myComparator);
		boolean retVal = false;
		// The new list is assigned only when it differs, so an unchanged result leaves the
		// existing AppInfo.mDeviceList object in place and the method returns false.
		if (!tmpDeviceList.equals(AppInfo.mDeviceList)) {
			AppInfo.mDeviceList = tmpDeviceList;
			retVal = true;
		}
		return retVal;
	}
	
	/**
	 * Pairs an MBR device with a source. When AppInfo.deviceYear is 2, equal source type values
	 * suffice; otherwise the source ID must also equal the MBR device's ID. A null on either side
	 * gives false.
	 */
	public static boolean isMbrSource(IvyMBRDeviceList mbrDevice, IvySource source) {
		Logger.v(CLASS_NAME, "isMbrSource");

		boolean result = false;
		
		if (AppInfo.deviceYear == 2) {
			if (source !=null && mbrDevice != null && source.srcType.value() == mbrDevice.srcType.value()) {
				result = true;
			}
		} else if (source !=null && mbrDevice != null && source.srcType.value() == mbrDevice.srcType.value() && source.srcID.equals(mbrDevice.GetID())) {
			result = true;
		}
		return result;
	}
	
	/**
	 * True for the channel types listed in the switch; other types, such as CHANNEL_TYPE_ATV,
	 * CHANNEL_TYPE_CATV, CHANNEL_TYPE_PATV and CHANNEL_TYPE_PDTV, fall through with false. The
	 * channel must be non-null.
	 */
	public static boolean isDTVChannel(IvyChannel ivyChannel) {
		boolean retValue =false;
		ChannelType channelType = ivyChannel.GetChannelType();
		switch (channelType) {
		case CHANNEL_TYPE_DTV :
		case CHANNEL_TYPE_CDTV :
		case CHANNEL_TYPE_SDTV :
		case CHANNEL_TYPE_FREESAT :
		case CHANNEL_TYPE_CANALDIGITALSAT :
		case CHANNEL_TYPE_TIVUSAT :
		case CHANNEL_TYPE_CD_TVV :
		case CHANNEL_TYPE_BS :
		case CHANNEL_TYPE_CS :
		case CHANNEL_TYPE_ASTRA_HD_PLUS :
		case CHANNEL_TYPE_TNTSAT :
		case CHANNEL_TYPE_DIGITAL_PLUS :
		case CHANNEL_TYPE_CYFRA_PLUS :
		case CHANNEL_TYPE_DSMART :
		case CHANNEL_TYPE_DIGITURK:
		case CHANNEL_TYPE_FREEVIEWNZ_SAT:
		case CHANNEL_TYPE_FRANSAT:
		case CHANNEL_TYPE_CI_OP_1:
		case CHANNEL_TYPE_CI_OP_2:
		case CHANNEL_TYPE_NNK:
		case CHANNEL_TYPE_ORF:
			retValue = true;
			break;
		}
		return retValue;
	}

}
