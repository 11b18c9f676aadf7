package com.sec.android.jni.met.ivy;

/**
 * ForceViewType
 * How a view is started: normally, with the TV's picture turned off, or forced.
 */
public enum ForceViewType {
	FORCEVIEW_NORMAL(0x00),
	FORCEVIEW_ADOFF(0x01),
	FORCEVIEW_FORCED(0x02),

	INPUT_PARAM(0xDECFAB);

	private final int value;
	private ForceViewType(int value) {
		this.value = value;
	}
	public int value() {
		return value;
	}
}
