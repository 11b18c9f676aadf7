package com.sec.android.jni.met.ivy;

/**
 * A String out-parameter, filled in place by the call it is passed to. It starts empty, not null.
 */
public class ParamString {
	private String string_ = "";

	public ParamString() {
	}

	public String GetString() {
		return this.string_;
	}

	public void SetString(String string) {
		this.string_ = string;
	}
}
