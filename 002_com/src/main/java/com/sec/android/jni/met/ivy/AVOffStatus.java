/*
 * Maps AV power codes 0x01 to 0x04 to constants; getEnum scans values() and returns INPUT_PARAM
 * for any code that matches none of them.
 */
package com.sec.android.jni.met.ivy;

/**
 * AVOffStatus
 *
 */
public enum AVOffStatus {
	AV_TOGGLE(0x01), 
	AV_ON(0x02), 
	AV_OFF(0x03),
	AV_UNKNOWN(0x04),
			
	INPUT_PARAM(0xDECFAB);

	private final int value;
	private AVOffStatus(int value) {
		this.value = value;
	}
	public int value() {
		return value;
	}
	public static AVOffStatus getEnum(int val) {
		for (AVOffStatus elem : AVOffStatus.values()) {
			if (elem.value() == val) {
				return elem;
			}
		}
		
		return INPUT_PARAM;
	}
}
