package com.sec.android.jni.met.ivy;

/**
 * Java side of the calls about the TV's own access point.
 */
public class ICAPControl {

	public native boolean GetAPInformation(ICAPInfo apInfo, ICIvyError error,
			ICCallType callType);

	public native boolean DestroyGroupOwner(ICIvyError error, ICCallType callType);
}
