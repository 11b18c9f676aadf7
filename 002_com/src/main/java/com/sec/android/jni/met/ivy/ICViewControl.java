package com.sec.android.jni.met.ivy;

/**
 * Java side of the view calls: the picture the phone shows (clone view of the TV, a second TV
 * channel or an external source) and the channel or source of that view.
 */
public class ICViewControl {

	public native void SetViewMode(ViewMode mode);

	public native boolean StartView(ICViewConfig viewConfig, ICIvyError error,
			ICCallType callType);

	public native boolean StopView(ICIvyError error, ICCallType callType);

	/**
	 * viewConfig is in and out: the call fills in the view it started.
	 */
	public native boolean StartCloneView(ICViewConfig viewConfig,
			ICIvyError error, ICCallType callType);

	public native boolean StopCloneView(ICIvyError error, ICCallType callType);

	public native boolean GetBannerInformation(ICViewConfig viewConfig,
			ICIvyError error, ICCallType callType);

	public native boolean GetChannel(IvyChannel chInfo, ICIvyError error,
			ICCallType callType);

	public native boolean SetChannel(IvyChannel chInfo, ICIvyError error,
			ICCallType callType);

	/**
	 * chInfo is filled with the channel the view moved to.
	 */
	public native boolean SetNextChannelReturnChannel(IvyChannel chInfo,
			ICIvyError error, ICCallType callType);

	public native boolean SetPreviousChannelReturnChannel(IvyChannel chInfo,
			ICIvyError error, ICCallType callType);

	public native boolean GetSource(IvySource source, ICIvyError error,
			ICCallType callType);

	public native boolean SetSource(IvySource source, ICIvyError error,
			ICCallType callType);

	public native boolean EnforceAKE(ICIvyError error, ICCallType callType);

	public static native void TSPacketFilter(int pid, byte[] data);

	public static native int GetTSPacketFilterPointer();
}
