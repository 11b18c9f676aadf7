/*
 * Speaker positions numbered 0 to 7 in declaration order. HTSSetOptionData switches on the
 * constants themselves, not on these ints.
 */
package com.samsung.htsaudiosettings;

public enum SpeakerPlacement {
	SOUND_EFFECT_CENTER(0),
	SOUND_EFFECT_FRONT_LEFT(1),
	SOUND_EFFECT_FRONT_RIGHT(2),
	SOUND_EFFECT_SURROUND_LEFT(3),
	SOUND_EFFECT_SURROUND_RIGHT(4),
	SOUND_EFFECT_FRONT_TOP_LEFT(5),
	SOUND_EFFECT_FRONT_TOP_RIGHT(6),
	SOUND_EFFECT_SUB_WOOFER(7);

	private final int mSpeakerPlacement;

	SpeakerPlacement(int speakerPlacement) {
		mSpeakerPlacement = speakerPlacement;
	}

	public int getValue() {
		return mSpeakerPlacement;
	}
}
