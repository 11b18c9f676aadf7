package com.sec.android.jni.met.ivy;

/**
 * Java side of the disc player calls.
 */
public class ICBDControl {

	public native boolean GetBDVideoID(ParamString videoID, ICIvyError error,
			ICCallType callType);
}
