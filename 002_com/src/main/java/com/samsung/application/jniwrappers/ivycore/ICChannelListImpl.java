/*
 * Adapts an ICChannelList object to ICChannelListInterface. Every method calls Logger.v with
 * CLASS_NAME and its own name, then hands its arguments unchanged to the matching ICChannelList
 * method and returns that result as-is. Vector, ParamInt and ParamString arguments are the
 * caller's own objects, so anything the delegate writes into them reaches the caller. No state is
 * kept beyond the wrapped object.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICChannelDetailedInfo;
import com.sec.android.jni.met.ivy.ICChannelList;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.ParamInt;
import com.sec.android.jni.met.ivy.ParamString;

import java.util.Vector;

class ICChannelListImpl implements ICChannelListInterface{
	/**
	 * Log tag for every entry below; it resolves to "ICChannelListImpl".
	 */
	public static final String CLASS_NAME = ICChannelListImpl.class.getSimpleName();
	
	/**
	 * The only instance state; final, so each wrapper stays bound to one ICChannelList for its
	 * lifetime.
	 */
	private final ICChannelList mChannelList;
	
	/**
	 * Accepts null without complaint; a null would surface as a NullPointerException on the first
	 * call that uses mChannelList, after that call's log line.
	 */
	public ICChannelListImpl(ICChannelList channelList){
		mChannelList = channelList;
	}
	
	/*** [01] ***/
	@Override
	public boolean getList(Vector getProperties, Vector outElements,
			ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "getList");
		// Returns the delegate's boolean untouched; outElements is the caller's Vector, so any
		// elements the delegate adds are visible after return.
		return mChannelList.GetList(getProperties, outElements, ivyError, callType);
	}
	/*** [02] ***/
	@Override
	public void sortList(Vector sortProperty, Vector inoutElements) {
		Logger.v(CLASS_NAME, "sortList");
		// Calls the static ICChannelList.SortList, so mChannelList is not touched here and this
		// works even if the wrapped object is null; inoutElements is passed by reference, so any
		// reordering lands in the caller's Vector.
		ICChannelList.SortList(sortProperty, inoutElements);
	}
	/*** [03] ***/
	@Override
	public void searchSimilarStringList(IvyProperty searchProperty,
			Vector inElements, Vector outElements) {
		Logger.v(CLASS_NAME, "searchSimilarStringList");
		// Also static: inElements and outElements go straight through and the wrapped instance
		// plays no part.
		ICChannelList.SearchSimilarStringList(searchProperty, inElements, outElements);
	}
	/*** [04] ***/
	@Override
	public boolean setAntennaMode(ICChannel.AntennaMode mode, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "setAntennaMode");
		return mChannelList.SetAntennaMode(mode, ivyError, callType);
	}
	/*** [05] ***/
	@Override
	public ICChannel.AntennaMode getAntennaMode(ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "getAntennaMode");
		// Unlike most methods here the result is an ICChannel.AntennaMode, returned exactly as the
		// delegate gives it.
		return mChannelList.GetAntennaMode(ivyError, callType);
	}
	/*** [06] ***/
	@Override
	public boolean getAllChannelsCachedSize(ParamInt sizeofChannels) {
		Logger.v(CLASS_NAME, "getAllChannelsCachedSize");
		// Like entries 07 to 10, this takes no ICIvyError or ICCallType, so only the boolean and
		// sizeofChannels carry the outcome.
		return mChannelList.GetAllChannelsCachedSize(sizeofChannels);
	}
	/*** [07] ***/
	@Override
	public boolean getSupportChannelListType(ParamInt supportType) {
		Logger.v(CLASS_NAME, "getSupportChannelListType");
		// Overloaded with the Vector version below; Java picks by the static argument type,
		// ParamInt here, and both log the same text, so the log cannot tell them apart.
		return mChannelList.GetSupportChannelListType(supportType);
	}
	/*** [08] ***/
	@Override
	public boolean getCurrentMainTVChannelListType(
			ChannelListType CurrentChType) {
		Logger.v(CLASS_NAME, "getCurrentMainTVChannelListType");
		return mChannelList.GetCurrentMainTVChannelListType(CurrentChType);
	}
	/*** [09] ***/
	@Override
	public boolean getSatelliteID(ParamString satelliteID) {
		Logger.v(CLASS_NAME, "getSatelliteID");
		return mChannelList.GetSatelliteID(satelliteID);
	}
	/*** [10] ***/
	@Override
	public boolean getSupportChannelListType(Vector suportType) {
		Logger.v(CLASS_NAME, "getSupportChannelListType");
		return mChannelList.GetSupportChannelListType(suportType);
	}
	/*** [11] ***/
	@Override
	public boolean getRegionalVariantList(IvyChannel channel,
			Vector regionalVariants, ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "getRegionalVariantList");
		return mChannelList.GetRegionalVariantList(channel, regionalVariants, ivyError, callType);
	}
	/*** [12] ***/
	@Override
	public boolean setRegionalVariantList(IvyChannel channel,
			ICChannelList.RegionalVariant regionalVariant, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "setRegionalVariantList");
		return mChannelList.SetRegionalVariantList(channel, regionalVariant, ivyError, callType);
	}
	/*** [13] ***/
	@Override
	public boolean setChannelsLock(String password, Vector channels,
			ICChannelList.ChannelLockMode mode, String startTime, String endTime,
			ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "setChannelsLock");
		// Password, lock mode and both time strings pass through untouched; the interface calls
		// the fourth parameter time, but Java binds by position, so it arrives here as startTime.
		return mChannelList.SetChannelsLock(password, channels, mode, startTime, endTime, ivyError, callType);
	}
	/*** [14] ***/
	@Override
	public boolean editChannelNumber(IvyChannel from, IvyChannel to,
			ParamInt num, ICChannelList.ForceEditFlag flag, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "editChannelNumber");
		// The order must match EditChannelNumber's, since from and to share a type and a swap
		// would still compile.
		return mChannelList.EditChannelNumber(from, to, num, flag, ivyError, callType);
	}
	/*** [15] ***/
	@Override
	public boolean startInstantRecording(IvyChannel channel,
			ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "startInstantRecording");
		return mChannelList.StartInstantRecording(channel, ivyError, callType);
	}
	/*** [16] ***/
	@Override
	public boolean setRecordDuration(IvyChannel channel, String duration,
			ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "setRecordDuration");
		return mChannelList.SetRecordDuration(channel, duration, ivyError, callType);
	}
	/*** [17] ***/
	@Override
	public boolean stopRecord(IvyChannel channel, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "stopRecord");
		return mChannelList.StopRecord(channel, ivyError, callType);
	}
	/*** [18] ***/
	@Override
	public boolean modifyDisplayName(IvyChannel channel, String name,
			ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "modifyDisplayName");
		return mChannelList.ModifyDisplayName(channel, name, ivyError, callType);
	}
	/*** [19] ***/
	@Override
	public boolean deleteChannels(Vector channels, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "deleteChannels");
		return mChannelList.DeleteChannels(channels, ivyError, callType);
	}
	/*** [20] ***/
	@Override
	public boolean deleteChannelsPIN(Vector channels, String password,
			ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "deleteChannelsPIN");
		return mChannelList.DeleteChannelsPIN(channels, password, ivyError, callType);
	}
	/*** [21] ***/
	@Override
	public boolean detailChannelInformation(IvyChannel channel,
			ICChannelDetailedInfo detailInfo, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "detailChannelInformation");
		return mChannelList.DetailChannelInformation(channel, detailInfo, ivyError, callType);
	}
	/*** [22] ***/
	@Override
	public ICChannelList.ChannelLockMode getChannelLockInformation(IvyChannel channel,
			ParamString startTime, ParamString endTime, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "getChannelLockInformation");
		// Returns the lock mode itself, while startTime and endTime are caller-owned ParamString
		// objects forwarded unchanged.
		return mChannelList.GetChannelLockInformation(channel, startTime, endTime, ivyError, callType);
	}
	/*** [23] ***/
	@Override
	public boolean getRecordChannel(IvyChannel recordChannel1,
			IvyChannel recordChannel2, ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "getRecordChannel");
		return mChannelList.GetRecordChannel(recordChannel1, recordChannel2, ivyError, callType);
	}
	/*** [24] ***/
	@Override
	public boolean checkPIN(String password, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "checkPIN");
		// The password goes to CheckPIN exactly as given; no trimming or transformation happens in
		// this layer.
		return mChannelList.CheckPIN(password, ivyError, callType);
	}

}
