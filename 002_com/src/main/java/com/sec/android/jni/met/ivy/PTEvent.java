package com.sec.android.jni.met.ivy;

/**
 * An event from the middleware: type, two int parameters and an optional text. The ints are read
 * directly.
 */
public class PTEvent {
	public int type;
	public int param1;
	public int param2;
	private String string_ = "";

	public PTEvent() {
	}

	public String GetString() {
		return this.string_;
	}

	public void SetString(String string) {
		this.string_ = string;
	}
}
