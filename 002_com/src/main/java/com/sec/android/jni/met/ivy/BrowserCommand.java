/*
 * Maps browser control codes 0x00 to 0x09 to constants. getEnum scans values() in order and falls
 * back to INPUT_PARAM for an unmatched code such as 0x0A.
 */
package com.sec.android.jni.met.ivy;

/**
 * BrowserCommand
 *
 */
public enum BrowserCommand {
	SetTabMode(0x00),
	SetPointerMode(0x01),
	SetZoomIn(0x02),
	SetZoomOut(0x03),
	SetZoomDefault(0x04),
	GoBack(0x05),
	GoForward(0x06),
	Refresh(0x07),
	Stop(0x08),
	GoHomepage(0x09),
	
	INPUT_PARAM(0xDECFAB);

	private final int value;
	private BrowserCommand(int value) {
		this.value = value;
	}
	public int value() {
		return value;
	}
	public static BrowserCommand getEnum(int intVal) {
		for (BrowserCommand elem : BrowserCommand.values()) {
			if (elem.value() == intVal) {
				return elem;
			}
		}

		return INPUT_PARAM;
	}
}
