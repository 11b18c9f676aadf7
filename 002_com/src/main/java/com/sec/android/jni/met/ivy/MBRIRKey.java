package com.sec.android.jni.met.ivy;

/**
 * MBRIRKey
 * The IR keys sent to a set-top box or player.
 */
public enum MBRIRKey {
	KEY_CHANNEL_UP(0x01),
	KEY_CHANNEL_DOWN(0x02),

	INPUT_PARAM(0xDECFAB);

	private final int value;
	private MBRIRKey(int value) {
		this.value = value;
	}
	public int value() {
		return value;
	}
	/**
	 * Unknown codes map to INPUT_PARAM.
	 */
	public static MBRIRKey getEnum(int val) {
		for (MBRIRKey elem : MBRIRKey.values()) {
			if (elem.value() == val) {
				return elem;
			}
		}
		
		return INPUT_PARAM;
	}
}
