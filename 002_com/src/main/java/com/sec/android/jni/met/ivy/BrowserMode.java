package com.sec.android.jni.met.ivy;

/**
 * BrowserMode
 * The TV browser's input mode (see BrowserCommand).
 */
public enum BrowserMode {
	TabMode(0x00),
	PointerMode(0x01),

	INPUT_PARAM(0xDECFAB);

	private final int value;
	private BrowserMode(int value) {
		this.value = value;
	}
	public int value() {
		return value;
	}
}
