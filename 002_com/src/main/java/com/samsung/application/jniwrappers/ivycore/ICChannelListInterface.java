/*
 * Declares the channel list operations callers depend on, numbered [01] to [24] to pair with the
 * bracketed markers in ICChannelListImpl. Most take an ICIvyError and an ICCallType last and
 * return a boolean. getAntennaMode and getChannelLockInformation return a value instead, sortList
 * and searchSimilarStringList return nothing, and entries [06] to [10] take only their single
 * argument.
 */
package com.samsung.application.jniwrappers.ivycore;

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

/**
 * Entries [07] and [10] overload getSupportChannelListType, one with ParamInt and one with Vector,
 * so the caller's argument type picks which runs; a bare null argument is ambiguous between them
 * and fails to compile unless cast. Vector parameters are raw, so element types are not checked at
 * compile time. [13] names its fourth parameter time, though only position matters to
 * implementers. Any change here must be mirrored in ICChannelListImpl, which overrides every
 * method.
 */
public interface ICChannelListInterface {
	// [01]
	boolean getList(
			Vector getProperties, 
			Vector outElements, 
			ICIvyError ivyError, 
			ICCallType callType);
	
	// [02]
	void sortList(
			Vector sortProperty,
			Vector inoutElements);
	
	//[03]
	void searchSimilarStringList(
			IvyProperty searchProperty,
			Vector inElements,
			Vector outElements);
	
	//[04]
	boolean setAntennaMode(
			ICChannel.AntennaMode mode,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[05]
	ICChannel.AntennaMode getAntennaMode(
			ICIvyError ivyError,
			ICCallType callType);
	
	//[06]
	boolean getAllChannelsCachedSize(
			ParamInt sizeofChannels);
	
	//[07]
	boolean getSupportChannelListType(
			ParamInt supportType);
	
	//[08]
	boolean getCurrentMainTVChannelListType(
			ChannelListType CurrentChType);
	
	//[09]
	boolean getSatelliteID(
			ParamString satelliteID);
	
	//[10]
	boolean getSupportChannelListType(
			Vector suportType);
	
	//[11]
	boolean getRegionalVariantList( 
			IvyChannel channel, 
			Vector regionalVariants,
			ICIvyError ivyError, 
			ICCallType callType);
	
	//[12]
	boolean setRegionalVariantList( 
			IvyChannel channel, 
			ICChannelList.RegionalVariant regionalVariant,
			ICIvyError ivyError, 
			ICCallType callType);
	
	//[13]
	boolean setChannelsLock(
			String password,
			Vector channels,
			ICChannelList.ChannelLockMode mode,
			String time,
			String endTime,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[14]
	boolean editChannelNumber(
			IvyChannel from,
			IvyChannel to,
			ParamInt num,
			ICChannelList.ForceEditFlag flag,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[15]
	boolean startInstantRecording(
			IvyChannel channel,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[16]
	boolean setRecordDuration(
			IvyChannel channel,
			String duration,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[17]
	boolean stopRecord(
			IvyChannel channel,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[18]
	boolean modifyDisplayName(
			IvyChannel channel,
			String name,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[19]
	boolean deleteChannels(
			Vector channels,
			ICIvyError ivyError,
			ICCallType callType);
			
	//[20]
	boolean deleteChannelsPIN(
			Vector channels,
			String password,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[21]
	boolean detailChannelInformation(
			IvyChannel channel,
			ICChannelDetailedInfo detailInfo,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[22]
	ICChannelList.ChannelLockMode getChannelLockInformation(
			IvyChannel channel,
			ParamString startTime,
			ParamString endTime,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[23]
	boolean getRecordChannel(
			IvyChannel recordChannel1,
			IvyChannel recordChannel2,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[24]
	boolean checkPIN(
			String password,
			ICIvyError ivyError,
			ICCallType callType);
}
