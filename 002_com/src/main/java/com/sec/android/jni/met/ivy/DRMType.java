/*
 * Maps DRM type codes 0x01, 0x02 and 0x04 to constants. getEnum returns DRMTYPE_HDCP for any other
 * code, so an unknown code looks the same as 0x01.
 */
package com.sec.android.jni.met.ivy;

/**
 * DRMType
 *
 */
public enum DRMType {
	DRMTYPE_HDCP(0x01), 
	DRMTYPE_PRIVATE(0x02), 
	DRMTYPE_PRIVATE_TZ(0x04);

	private final int val;
	private DRMType(int val) {
		this.val = val;
	}
	public int value() {
		return val;
	}
	public static DRMType getEnum(int val) {
		for (DRMType elem : DRMType.values()) {
			if (elem.value() == val) {
				return elem;
			}
		}
		
		return DRMTYPE_HDCP;
	}
}
