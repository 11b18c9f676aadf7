package com.sec.android.jni.met.ivy;

/**
 * MBRDongleStatus
 * Whether the IR dongle is connected to the TV.
 */
public enum MBRDongleStatus {
	DONGLE_CONNECTED(0x01),
	DONGLE_DISCONNECTED(0x02),

	INPUT_PARAM(0xDECFAB);

	private final int value;
	private MBRDongleStatus(int value) {
		this.value = value;
	}
	public int value() {
		return value;
	}
}
