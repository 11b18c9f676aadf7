/*
 * Groups string key constants into nested interfaces by area. Fields of an interface are
 * implicitly public, static and final, and member interfaces are implicitly public and static, so
 * the explicit public on Ivy changes nothing and every group is reachable wherever SVBundleKeys
 * is. Keys are plain strings, so two constants are interchangeable exactly when their string
 * values are equal, whatever their names. Each group uses its own prefix so keys from different
 * groups do not collide.
 */
package com.samsung.smartview.util;

public interface SVBundleKeys {

	public interface Ivy {
	    /**
	     * Every key in this group shares the same package-style prefix, followed by a name that
	     * mostly repeats the constant name.
	     */
	    String CHANNEL_FAVORITE_FOLDER_LIST = "com.sec.android.jni.met.ivy.CHANNEL_FAVORITE_FOLDER_LIST";

		String SCHEDULE_PARAMS = "com.sec.android.jni.met.ivy.SCHEDULE_PARAMS";

		/**
		 * The string ends in IVY_DEVICE_ONE rather than the constant name, so code should refer to
		 * the constant instead of rebuilding the string from its name.
		 */
		String IVY_DEVICE = "com.sec.android.jni.met.ivy.IVY_DEVICE_ONE";

		String IVY_DEVICE_LIST = "com.sec.android.jni.met.ivy.IVY_DEVICE_LIST";

		String MBR_IR_KEY = "com.sec.android.jni.met.ivy.MBR_IR_KEY";

		String IVY_MBR_DEVICE_LIST = "com.sec.android.jni.met.ivy.IVY_MBR_DEVICE_LIST";

		String IC_IVY_ERROR = "com.sec.android.jni.met.ivy.IC_IVY_ERROR";

		String IC_SCHEDULE_RECORD_TYPE = "com.sec.android.jni.met.ivy.IC_SCHEDULE_RECORD_TYPE";

		String IC_SCHEDULE_REPEAT_TYPE = "com.sec.android.jni.met.ivy.IC_SCHEDULE_REPEAT_TYPE";

		String IC_SCHEDULE_MANUAL_CYCLE_LIST = "com.sec.android.jni.met.ivy.IC_SCHEDULE_MANUAL_CYCLE_LIST";

		String IC_SCHEDULE_LIST = "com.sec.android.jni.met.ivy.IC_SCHEDULE_LIST";

		String IVY_PROGRAM_LIST = "com.sec.android.jni.met.ivy.IVY_PROGRAM_LIST";

		String IVY_SCHEDULE = "com.sec.android.jni.met.ivy.IVY_SCHEDULE";

		String IVY_SCHEDULE_LIST = "com.sec.android.jni.met.ivy.IVY_SCHEDULE_LIST";

		String IVY_CHANNEL = "com.sec.android.jni.met.ivy.IVY_CHANNEL";

		String IC_AP_INFO = "com.sec.android.jni.met.ivy.IC_AP_INFO";

		String IVY_SOURCE = "com.sec.android.jni.met.ivy.IVY_SOURCE";
		
		String IC_CHANNEL_ANTENNA_MODE = "com.sec.android.jni.met.ivy.IC_CHANNEL_ANTENNA_MODE";
		
		String IC_VIEW_CONFIG = "com.sec.android.jni.met.ivy.IC_VIEW_CONFIG";
	}

	/**
	 * Single key for the TV information entry under its own prefix.
	 */
	interface RcCore {
		String TV_INFO = "com.sec.android.app.qwertyremocon.rccore.TV_INFO";
	}

	/**
	 * IR_INFO uses a different prefix from the other three keys in this group.
	 */
	interface Connectivity {
		String WIFI_NETWORK_STATUS = "com.samsung.connectivity.action.wifi.NETWORK_STATUS";
		String WIFI_ACCESS_POINT = "com.samsung.connectivity.action.wifi.ACCESS_POINT";
		String IR_INFO = "com.samsung.smartview.mainui.dualview.info.IR_INFO";
		String MANUAL_WIFI_AP_STATE = "com.samsung.connectivity.action.wifi.manual.AP_STATE";
	}

	/**
	 * Keys are grouped by the path segment after netactions: common, schedule, source, channel,
	 * player and recording, with separate MOBILE and TV variants for source and channel.
	 */
	interface NetActions {
		String TV_IP = "com.samsung.ivyrequests.netactions.common.TV_IP";
		String ACTIVITY_INSTANCE = "com.samsung.ivyrequests.netactions.common.ACTIVITY_INSTANCE";
		String SETTINGS_PROVIDER = "com.samsung.ivyrequests.netactions.common.SETTINGS_PROVIDER";

		String START_TIME = "com.samsung.ivyrequests.netactions.schedule.START_TIME";
		String END_TIME = "com.samsung.ivyrequests.netactions.schedule.END_TIME";

		String SOURCE_MOBILE = "com.samsung.ivyrequests.netactions.source.SOURCE_MOBILE";
		String SOURCE_TV = "com.samsung.ivyrequests.netactions.source.SOURCE_TV";

		String CHANNEL_MOBILE = "com.samsung.ivyrequests.netactions.channel.CHANNEL_MOBILE";
		String CHANNEL_TV = "com.samsung.ivyrequests.netactions.channel.CHANNEL_TV";
		String CHANNEL_USED_FORCED = "com.samsung.ivyrequests.netactions.channel.USED_FORCED";

	    
		String DUAL_TV_PLAYER = "com.samsung.ivyrequests.netactions.player.DUAL_TV_PLAYER";
	    String DUAL_TV_PLAYER_RESULT = "com.samsung.ivyrequests.netactions.player.DUAL_TV_PLAYER_RESULT";
		String DUAL_TV_PLAYER_DN_RESULT = "com.samsung.ivyrequests.netactions.player.DUAL_TV_PLAYER_DN_RESULT";
		String DUAL_TV_PLAYER_URL = "com.samsung.ivyrequests.netactions.player.DUAL_TV_PLAYER_URL";
		String DUAL_TV_PLAYER_SURFACE = "com.samsung.ivyrequests.netactions.player.DUAL_TV_PLAYER_SURFACE";

		String RECORD_DURATION = "com.samsung.ivyrequests.netactions.recording.RECORD_DURATION";
		String RECORD_IVY_CHANNEL_1 = "com.samsung.ivyrequests.netactions.recording.RECORD_IVY_CHANNEL_1";
		String RECORD_IVY_CHANNEL_2 = "com.samsung.ivyrequests.netactions.recording.RECORD_IVY_CHANNEL_2";

		/**
		 * These two schedule-filter keys share the schedule segment with START_TIME and END_TIME.
		 */
		String FILTERED_SCHEDULE_IS_RESULT  = "com.samsung.ivyrequests.netactions.schedule.FILTERED_SCHEDULE_IS_RESULT";
		String FILTERED_SCHEDULE_LIST  = "com.samsung.ivyrequests.netactions.schedule.FILTERED_SCHEDULE_LIST";
	}
}
