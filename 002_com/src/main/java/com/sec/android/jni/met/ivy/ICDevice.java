/*
 * Declares device-related enums for an ICElement subclass. Property uses plain ordinals. The other
 * four enums carry explicit ints, and only SupportChannelLock can turn an int back into a
 * constant.
 */
package com.sec.android.jni.met.ivy;

public class ICDevice extends ICElement {
	/**
	 * These constants have no explicit values, so their order alone sets their ordinals.
	 */
	public static enum Property {
		PROP_NULL,
		TV_NAME,
		TV_MAC_ADDRESS,
		TV_IP_ADDRESS,
		TV_UPNP_DEVICE_ID,
		TUNER_TYPE_ENUM,
		PVR_SUPPORT_BOOL,
	}

	public static enum TunerType {
		ONE_TUNER (0),
		TWO_TUNER (1);


		private final int value;
		// Constructor
		TunerType(int value) {
			this.value = value;
		}
		// Value
		public int value() {
			return this.value;
		}

	}

	public static enum SupportChannelLock {
		LOCKMODE_YES (0),
		LOCKMODE_NO (1),
		LOCKMODE_TIME (2),
		INPUT_PARAM(14602155); //input parameter

		private final int value;

		// Constructor
		SupportChannelLock(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}

		/**
		 * The scan checks every constant, INPUT_PARAM included, in declaration order. An int
		 * matching none of them, such as 3, yields INPUT_PARAM.
		 */
		public static SupportChannelLock getEnum(int val) {
			for (SupportChannelLock mode : SupportChannelLock.values()) {
				if (mode.value() == val)
					return mode;
			}
			return INPUT_PARAM;
		}
	}

	public static enum PossibleChannelInfo {
		CH_INFO_YES (0),
		CH_INFO_NO (1),
		CH_INFO_DTV_ONLY (2);


		private final int value;
		// Constructor
		PossibleChannelInfo(int value) {
			this.value = value;
		}
		// Value
		public int value() {
			return this.value;
		}

	}

	/**
	 * Apart from EDIT_NO_NONE, each value is a distinct bit (1, 2, 4, 8). No getEnum is defined
	 * here, and a sum such as 3 matches no single constant.
	 */
	public static enum EditChannelNoType {
		EDIT_NO_NONE (0),
		DIGITAL_SWAP (1),		/* Digital Swap (Digital + Digital) */
		DIGITAL_INSERT (2),	/* Digital Insert (Digital + Empty) */
		ANALOG_INSERT (4),	/* Analog Insert (Analog + Empty) */
		CHANNEL_COPY (8);	/* Channel Copy */

		private final int value;

		// Constructor
		EditChannelNoType(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}
	}
}
