package com.sec.android.jni.met.ivy;

/**
 * ICSource Element: the enums of the TV's inputs.
 */
public class ICSource extends ICElement {

	public static enum Property {
		PROP_NULL(0x00),
		SOURCE_CONNECTED_BOOL(0x01);

		private final int value;

		// Constructor
		Property(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}
	};

	/**
	 * Numbered as ICMBRDeviceList.SourceType, so the two compare by value().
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

	};

	/**
	 * What else the TV does while its picture is cloned; NONE means nothing.
	 */
	public static enum CloneViewOtherModeType {
		CLONEVIEW_OTHERMODE_NONE(0);

		private final int value;

		// Constructor
		CloneViewOtherModeType(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}
	};
}
