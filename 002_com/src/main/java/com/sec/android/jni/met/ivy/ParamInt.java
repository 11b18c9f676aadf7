package com.sec.android.jni.met.ivy;

/**
 * An int out-parameter, filled in place by the call it is passed to.
 */
public class ParamInt {
	private int intValue_;

	public ParamInt() {
	}

	public int GetIntValue() {
		return this.intValue_;
	}

	public void SetIntValue(int intValue) {
		this.intValue_ = intValue;
	}
}
