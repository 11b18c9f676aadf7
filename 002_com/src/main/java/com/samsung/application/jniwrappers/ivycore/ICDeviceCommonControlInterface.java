/*
 * Declares fifteen device-wide operations, numbered [01] to [15] to match the markers in
 * ICDeviceCommonControlImpl. Every one takes ICIvyError and ICCallType as its final two arguments.
 * All return a boolean except GetAVOffStatus and getCurrentBrowserMode, which return AVOffStatus
 * and BrowserMode.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.AVOffStatus;
import com.sec.android.jni.met.ivy.BrowserCommand;
import com.sec.android.jni.met.ivy.BrowserMode;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.android.jni.met.ivy.ParamString;

/**
 * GetAVOffStatus keeps its capital G, so callers and implementers must use that exact spelling.
 * The last three entries name the call-type parameter pcallType; Java matches arguments by
 * position, so implementers may use any name.
 */
public interface ICDeviceCommonControlInterface {
	//[01]
	boolean getChannel(
			IvyChannel channel,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[02]
	boolean setChannelWithSupportType(
			IvyChannel channel,
			ICChannel.ChannelListSupportType type,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[03]
	boolean getSource(
			IvySource source,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[04]
	boolean setSource(
			IvySource source,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[05]
	boolean setAVOff(
			AVOffStatus status,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[06]
	boolean runBrowser(
			String url,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[07]
	boolean getCurrentBrowserURL(
			ParamString url,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[08]
	boolean stopBrowser(
			ICIvyError ivyError,
			ICCallType callType);
	
	//[09]
	AVOffStatus GetAVOffStatus(
			ICIvyError ivyError,
			ICCallType callType);
	
	//[10]
	BrowserMode getCurrentBrowserMode(
			ICIvyError ivyError,
			ICCallType callType);
	
	//[11]
	boolean sendBrowserCommand(
			BrowserCommand command,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[12]
	boolean getCurrentTime(
			ParamString CurrentTime,
			ICIvyError ivyError,
			ICCallType callType);
	
	//[13]
	boolean getACRCurrentChannelName(
			ParamString channelName,
			ICIvyError ivyError,
			ICCallType pcallType);
	
	//[14]
	boolean getACRCurrentProgramName(
			ParamString programName,
			ICIvyError ivyError,
			ICCallType pcallType);
	
	//[15]
	boolean getACRMessage(
			ParamString Message,
			ICIvyError ivyError,
			ICCallType pcallType);
}
