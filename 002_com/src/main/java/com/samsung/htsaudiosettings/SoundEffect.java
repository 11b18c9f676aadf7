/*
 * Lists the sound effects and translates in both directions between each constant and its text
 * name.
 */
package com.samsung.htsaudiosettings;

import java.util.HashMap;
import java.util.Map;

public enum SoundEffect {
	BDMWE_SOUND_EFFECT_OFF("OFF"),
	BDMWE_SOUND_EFFECT_HALL_1("HALL1"),
	BDMWE_SOUND_EFFECT_HALL_2("HALL2"),
	BDMWE_SOUND_EFFECT_JAZZ("JAZZ"),
	BDMWE_SOUND_EFFECT_CHURCH("CHURCH"),
	BDMWE_SOUND_EFFECT_ROCK("ROCK"),
	BDMWE_SOUND_EFFECT_CLASSIC("CLASSIC"),
	BDMWE_SOUND_EFFECT_LIVE("LIVE"),
	BDMWE_SOUND_EFFECT_MOVIE("MOVIE"),
	BDMWE_SOUND_EFFECT_CONCERT("CONCERT"),
	BDMWE_SOUND_EFFECT_STADIUM("STADIUM");

	private final String mSoundEffect;
	/**
	 * Filled in the static block, which runs after all constants exist. Its keys repeat the
	 * constructor strings, so a new constant needs an entry in both places or getSoundEffect
	 * cannot find it.
	 */
	private static Map<String, SoundEffect> soundEffectMap = new HashMap<String, SoundEffect>();
	
	static {
		soundEffectMap.put("OFF", BDMWE_SOUND_EFFECT_OFF);
		soundEffectMap.put("HALL1", BDMWE_SOUND_EFFECT_HALL_1);
		soundEffectMap.put("HALL2", BDMWE_SOUND_EFFECT_HALL_2);
		soundEffectMap.put("JAZZ", BDMWE_SOUND_EFFECT_JAZZ);
		soundEffectMap.put("CHURCH", BDMWE_SOUND_EFFECT_CHURCH);
		soundEffectMap.put("ROCK", BDMWE_SOUND_EFFECT_ROCK);
		soundEffectMap.put("CLASSIC", BDMWE_SOUND_EFFECT_CLASSIC);
		soundEffectMap.put("LIVE", BDMWE_SOUND_EFFECT_LIVE);
		soundEffectMap.put("MOVIE", BDMWE_SOUND_EFFECT_MOVIE);
		soundEffectMap.put("CONCERT", BDMWE_SOUND_EFFECT_CONCERT);
		soundEffectMap.put("STADIUM", BDMWE_SOUND_EFFECT_STADIUM);
	} 

	SoundEffect(String soundEffect) {
		mSoundEffect = soundEffect;
	}

	public String getValue() {
		return mSoundEffect;
	}
	/**
	 * Exact, case-sensitive lookup: "JAZZ" gives BDMWE_SOUND_EFFECT_JAZZ, while "jazz" or null
	 * gives null.
	 */
	public static SoundEffect getSoundEffect(String soundEffectStr){
		SoundEffect model = soundEffectMap.get(soundEffectStr);
		return model;
	}
}
