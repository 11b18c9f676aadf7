/*
 * Adapts an ICDeviceCommonControl object to ICDeviceCommonControlInterface, covering channel,
 * source, AV-off, browser, time and ACR text queries. Each method logs its name under CLASS_NAME,
 * then forwards its arguments in order to the same-named capitalised delegate method and returns
 * the result unchanged. No state beyond the wrapped object is kept.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.AVOffStatus;
import com.sec.android.jni.met.ivy.BrowserCommand;
import com.sec.android.jni.met.ivy.BrowserMode;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICDeviceCommonControl;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.android.jni.met.ivy.ParamString;

class ICDeviceCommonControlImpl implements ICDeviceCommonControlInterface {
	public static final String CLASS_NAME = ICDeviceCommonControlImpl.class
			.getSimpleName();

	/**
	 * Final and set only by the constructor, so one instance always talks to the same delegate; no
	 * null check is made.
	 */
	private final ICDeviceCommonControl mDeviceCommonControl;

	public ICDeviceCommonControlImpl(
			ICDeviceCommonControl ICDeviceCommonControl) {
		// The parameter shares its name with its type; inside this constructor the name refers to
		// the parameter.
		mDeviceCommonControl = ICDeviceCommonControl;
	}

	/*** [01] ***/
	@Override
	public boolean getChannel(IvyChannel channel, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "getChannel");
		return mDeviceCommonControl.GetChannel(channel, ivyError, callType);
	}

	/*** [02] ***/
	@Override
	public boolean setChannelWithSupportType(IvyChannel channel,
			ICChannel.ChannelListSupportType type, ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "setChannelWithSupportType");
		// The extra ChannelListSupportType is forwarded unchanged between channel and ivyError,
		// matching the delegate's argument order.
		return mDeviceCommonControl.SetChannelWithSupportType(channel, type,
				ivyError, callType);
	}

	/*** [03] ***/
	@Override
	public boolean getSource(IvySource source, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "getSource");
		return mDeviceCommonControl.GetSource(source, ivyError, callType);
	}

	/*** [04] ***/
	@Override
	public boolean setSource(IvySource source, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "setSource");
		return mDeviceCommonControl.SetSource(source, ivyError, callType);
	}

	/*** [05] ***/
	@Override
	public boolean setAVOff(AVOffStatus status, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "setAVOff");
		return mDeviceCommonControl.SetAVOff(status, ivyError, callType);
	}

	/*** [06] ***/
	@Override
	public boolean runBrowser(String url, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "runBrowser");
		// The url string is forwarded with no validation or encoding, so whatever the caller
		// builds reaches RunBrowser verbatim.
		return mDeviceCommonControl.RunBrowser(url, ivyError, callType);
	}

	/*** [07] ***/
	@Override
	public boolean getCurrentBrowserURL(ParamString url, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "getCurrentBrowserURL");
		return mDeviceCommonControl
				.GetCurrentBrowserURL(url, ivyError, callType);
	}

	/*** [08] ***/
	@Override
	public boolean stopBrowser(ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "stopBrowser");
		return mDeviceCommonControl.StopBrowser(ivyError, callType);
	}

	/*** [09] ***/
	@Override
	public AVOffStatus GetAVOffStatus(ICIvyError ivyError, ICCallType callType) {
		// Unlike its neighbours, this method name starts with a capital letter, matching the
		// interface, and the log text uses that spelling too; it returns an AVOffStatus, not a
		// boolean.
		Logger.v(CLASS_NAME, "GetAVOffStatus");
		return mDeviceCommonControl.GetAVOffStatus(ivyError, callType);
	}

	/*** [10] ***/
	@Override
	public BrowserMode getCurrentBrowserMode(ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "getCurrentBrowserMode");
		// Returns a BrowserMode value straight from the delegate rather than a success flag.
		return mDeviceCommonControl.GetCurrentBrowserMode(ivyError, callType);
	}

	/*** [11] ***/
	@Override
	public boolean sendBrowserCommand(BrowserCommand command,
			ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "sendBrowserCommand");
		return mDeviceCommonControl.SendBrowserCommand(command, ivyError,
				callType);
	}

	/*** [12] ***/
	@Override
	public boolean getCurrentTime(ParamString CurrentTime, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "getCurrentTime");
		// CurrentTime is the caller's ParamString, passed by reference, so the caller sees
		// whatever the delegate stores in it.
		return mDeviceCommonControl.GetCurrentTime(CurrentTime, ivyError,
				callType);
	}

	/*** [13] ***/
	@Override
	public boolean getACRCurrentChannelName(ParamString channelName,
			ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "getACRCurrentChannelName");
		// The three ACR getters share one pattern: a ParamString plus the error and call-type
		// objects, forwarded in that order.
		return mDeviceCommonControl.GetACRCurrentChannelName(channelName, ivyError, callType);
	}

	/*** [14] ***/
	@Override
	public boolean getACRCurrentProgramName(ParamString programName, ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "getACRCurrentProgramName");
		return mDeviceCommonControl.GetACRCurrentProgramName(programName, ivyError, callType);
	}

	/*** [15] ***/
	@Override
	public boolean getACRMessage(ParamString Message, ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "getACRMessage");
		return mDeviceCommonControl.GetACRMessage(Message, ivyError, callType);
	}
}
