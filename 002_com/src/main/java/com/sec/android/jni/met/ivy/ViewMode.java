package com.sec.android.jni.met.ivy;

/**
 * ViewMode
 * What the phone shows: nothing, the TV's own picture, another TV channel (forced or not) or
 * an external source.
 */
public enum ViewMode {
	VIEWMODE_NO_VIEW(0x00),
	VIEWMODE_CLONE_VIEW(0x01),
	VIEWMODE_SECOND_TV_VIEW(0x02),
	VIEWMODE_FORCED_SECOND_TV_VIEW(0x03),
	VIEWMODE_EXTERNAL_SOURCE_VIEW(0x04),

	INPUT_PARAM(0xDECFAB);

	private final int value;
	private ViewMode(int value) {
		this.value = value;
	}
	public int value() {
		return value;
	}
}
