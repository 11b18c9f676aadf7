/*
 * Gives each IR key a fixed int code through value(); the key codes run from 0x01 to 0x2C with no
 * gaps, in declaration order.
 */
package com.sec.android.jni.met.ivy;

/**
 * MBRIRKey
 * The IR keys sent to a set-top box or player.
 */
public enum MBRIRKey {
	KEY_CHANNEL_UP(0x01),
	KEY_CHANNEL_DOWN(0x02),
	KEY_POWER(0x03),
	KEY_PRE_CHANNEL(0x04),
	KEY_PLAY(0x05),
	KEY_PAUSE(0x06),
	KEY_STOP(0x07),
	KEY_REWIND(0x08),
	KEY_FAST_FORWARD(0x09),
	KEY_PREVIOUS(0x0A),
	KEY_NEXT(0x0B),
	KEY_RECORD(0x0C),
	KEY_POPUP_MENU(0x0D),
	KEY_MENU(0x0E),
	KEY_TITLE_MENU(0x0F),
	KEY_DISC_MENU(0x10),
	KEY_HOME(0x11),
	KEY_GUIDE(0x12),
	KEY_INFO(0x13),
	KEY_TOOLS(0x14),
	KEY_SUBTITLE(0x15),
	KEY_AUDIO(0x16),
	KEY_RETURN(0x17),
	KEY_EXIT(0x18),
	KEY_RED(0x19),
	KEY_GREEN(0x1A),
	KEY_YELLOW(0x1B),
	KEY_BLUE(0x1C),
	KEY_UP(0x1D),
	KEY_DOWN(0x1E),
	KEY_LEFT(0x1F),
	KEY_RIGHT(0x20),
	KEY_ENTER(0x21),
	/**
	 * Digits map by offset: value() minus 0x22 is the digit, for example KEY_7 gives 0x29 - 0x22 =
	 * 7.
	 */
	KEY_0(0x22),
	KEY_1(0x23),
	KEY_2(0x24),
	KEY_3(0x25),
	KEY_4(0x26),
	KEY_5(0x27),
	KEY_6(0x28),
	KEY_7(0x29),
	KEY_8(0x2A),
	KEY_9(0x2B),
	KEY_DASH(0x2C),

	INPUT_PARAM(0xDECFAB);

	private final int value;
	private MBRIRKey(int value) {
		this.value = value;
	}
	/**
	 * For every key, value() equals ordinal() + 1 (KEY_DASH: ordinal 43, value 0x2C = 44);
	 * INPUT_PARAM breaks that rule.
	 */
	public int value() {
		return value;
	}
}
