/*
 * Declares native calls to the TV middleware. Each call takes an ICIvyError and an ICCallType. The
 * boolean calls report success, and their results come back through out-parameters such as
 * IvyChannel, IvySource or ParamString. With SYNC these are filled before the call returns, while
 * POST returns at once.
 */
package com.sec.android.jni.met.ivy;

/**
 * Java side of the calls that act on the main TV itself: its channel, source, AV off state and
 * browser.
 */
public class ICDeviceCommonControl {

	public native boolean GetChannel(IvyChannel chInfo, ICIvyError error,
			ICCallType callType);

	/**
	 * The channel is set together with the channel list type it belongs to.
	 */
	public native boolean SetChannelWithSupportType(IvyChannel chInfo,
			ICChannel.ChannelListSupportType supportType, ICIvyError error,
			ICCallType callType);

	public native boolean GetSource(IvySource source, ICIvyError error,
			ICCallType callType);

	public native boolean SetSource(IvySource source, ICIvyError error,
			ICCallType callType);

	public native boolean SetAVOff(AVOffStatus status, ICIvyError error,
			ICCallType callType);

	public native boolean RunBrowser(String url, ICIvyError error,
			ICCallType callType);

	/**
	 * The address is written into the given ParamString rather than returned.
	 */
	public native boolean GetCurrentBrowserURL(ParamString url,
			ICIvyError error, ICCallType callType);

	public native boolean StopBrowser(ICIvyError error, ICCallType callType);

	/**
	 * This call and GetCurrentBrowserMode return the value itself instead of a success flag.
	 */
	public native AVOffStatus GetAVOffStatus(ICIvyError error,
			ICCallType callType);

	public native BrowserMode GetCurrentBrowserMode(ICIvyError error,
			ICCallType callType);

	public native boolean SendBrowserCommand(BrowserCommand command,
			ICIvyError error, ICCallType callType);

	public native boolean GetCurrentTime(ParamString currentTime,
			ICIvyError error, ICCallType callType);

	/**
	 * This call and the two below it each fill one ParamString.
	 */
	public native boolean GetACRCurrentChannelName(ParamString channelName,
			ICIvyError error, ICCallType callType);

	public native boolean GetACRCurrentProgramName(ParamString programName,
			ICIvyError error, ICCallType callType);

	public native boolean GetACRMessage(ParamString message, ICIvyError error,
			ICCallType callType);
}
