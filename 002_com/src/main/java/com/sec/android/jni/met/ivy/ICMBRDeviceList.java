/*
 * Declares two device and source enums that map to and from ints. Each getEnum scans the constants
 * in order and returns a catch-all constant when no value matches.
 */
package com.sec.android.jni.met.ivy;

public class ICMBRDeviceList {
	public static enum MBRDeviceType {
		/**
		 * The values run 0 to 3 and equal the ordinals.
		 */
		STB(0), BD(1), HTS(2), UNKNOWN_DEVICE(3);

		private final int value;

		// Constructor
		MBRDeviceType(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}

		/**
		 * Any int outside 0 to 3, for example 7 or -1, returns UNKNOWN_DEVICE, which is the same
		 * constant that 3 maps to.
		 */
		public static MBRDeviceType getEnum(int intVal) {
			for (MBRDeviceType devicetype : MBRDeviceType.values()) {
				if (devicetype.value() == intVal)
					return devicetype;
			}
			return UNKNOWN_DEVICE;
		}
	};

	/**
	 * The values are contiguous from 0 to 46 and match declaration order, so adding a constant
	 * anywhere but the end shifts the numbers.
	 */
	public static enum SourceType {
		TV(0),
		AV(1),
		AV1(2),
		AV2(3),
		AV3(4),
		SVIDEO(5),
		SVIDEO1(6),
		SVIDEO2(7),
		SVIDEO3(8),
		SVIDEO4(9),
		COMPONENT(10),
		COMPONENT1(11),
		COMPONENT2(12),
		COMPONENT3(13),
		COMPONENT4(14),
		PC(15),
		HDMI(16),
		HDMI1(17),
		HDMI2(18),
		HDMI3(19),
		HDMI4(20),
		HDMI_DVI(21),
		HDMI1_DVI(22),
		HDMI2_DVI(23),
		HDMI3_DVI(24),
		HDMI4_DVI(25),
		SCART(26),
		SCART1(27),
		SCART2(28),
		SCART3(29),
		SCART4(30),
		DVI(31),
		DISPLAY_PORT1(32),
		DISPLAY_PORT2(33),
		IPTV(34),
		BLUETOOTH(35),
		HDMI_CEC(36),
		USB(37),
		PVR(38),
		PTP(39),
		HDD(40),
		VOD(41),
		DLNA(42),
		RUI(43),
		RVU(44),
		MAX(45),
		UNKNOWN_SOURCE(46);
		
		private final int value;

		// Constructor
		SourceType(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}

		/**
		 * MAX(45) is an ordinary constant, so getEnum(45) returns MAX. Only an int outside 0 to 46
		 * returns UNKNOWN_SOURCE.
		 */
		public static SourceType getEnum(int intVal) {
			for (SourceType sourcetype : SourceType.values()) {
				if (sourcetype.value() == intVal)
					return sourcetype;
			}
			return UNKNOWN_SOURCE;
		}
	};
}
