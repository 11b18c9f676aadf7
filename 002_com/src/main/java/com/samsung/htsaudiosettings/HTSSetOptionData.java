/*
 * Holds one snapshot of the speaker setup: the available and current sound effects, the channel
 * configuration, the LFE value, the maximum distance and level, and one distance struct and one
 * level struct per speaker set. Setters that take strings or ints turn them into enum constants
 * through SoundEffect.getSoundEffect and SpeakerChannel.valueOfM. The per-speaker getters read one
 * field from the held structs, so setAllSpeakerDistances and setAllSpeakerLevels must run first.
 * The static per-speaker setters instead write into whatever struct is passed in.
 * convertSoundEffectToString turns an effect into display text from string resources.
 */
package com.samsung.htsaudiosettings;

import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.HTSAllSpeakerDistance;
import com.sec.android.jni.met.ivy.HTSAllSpeakerLevel;
import com.sec.smartview.tz.R;

import java.util.Vector;

public class HTSSetOptionData {

	private static final String CLASS_NAME = HTSSetOptionData.class.getSimpleName();
	/**
	 * Built only by setAvailableSoundEffects, so it stays null until that runs and may hold null
	 * entries for unrecognised names.
	 */
	private Vector<SoundEffect> mAvailableSoundEffects;
	/**
	 * Null when the last value given to setSpeakerChannel was anything other than 2, 4, 5 or 7.
	 */
	private SpeakerChannel mSpeakerChannel;
	private int mSpeakerLFE;
	private int mMaxDistance;
	private int mMaxLevel;
	private SoundEffect mCurrentSoundEffect;
	private HTSAllSpeakerDistance mSpeakerDistances;
	private HTSAllSpeakerLevel mSpeakerLevels;

	public Vector<SoundEffect> getAvailableSoundEffects() {
		return mAvailableSoundEffects;
	}

	/**
	 * Replaces the whole list with a new Vector in input order. Each name is looked up
	 * case-sensitively, so "Hall1" or any unknown name becomes a null entry rather than being
	 * dropped.
	 */
	public void setAvailableSoundEffects(Vector<String> availableSoundEffects) {
		Vector<SoundEffect> tempSoundEffects = new Vector<SoundEffect>();
		for(String availableSoundEffect : availableSoundEffects) {
			tempSoundEffects.add(SoundEffect.getSoundEffect(availableSoundEffect));
		}
		this.mAvailableSoundEffects = tempSoundEffects;
	}

	public SpeakerChannel getSpeakerChannel() {
		return mSpeakerChannel;
	}

	public void setSpeakerChannel(int speakerChannel) {
		this.mSpeakerChannel = SpeakerChannel.valueOfM(speakerChannel);
	}

	public int getSpeakerLFE() {
		return mSpeakerLFE;
	}

	public void setSpeakerLFE(int speakerLFE) {
		this.mSpeakerLFE = speakerLFE;
	}

	public int getMaxDistance() {
		return mMaxDistance;
	}

	public void setMaxDistance(int maxDistance) {
		this.mMaxDistance = maxDistance;
	}

	public int getMaxLevel() {
		return mMaxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.mMaxLevel = maxLevel;
	}

	public SoundEffect getCurrentSoundEffect() {
		return mCurrentSoundEffect;
	}

	/**
	 * An unknown string stores null here, as in setAvailableSoundEffects.
	 */
	public void setCurrentSoundEffect(String soundEffect) {
		this.mCurrentSoundEffect = SoundEffect.getSoundEffect(soundEffect);
	}

	public void setCurrentSoundEffect(SoundEffect soundEffect) {
		this.mCurrentSoundEffect = soundEffect;
	}

	public HTSAllSpeakerDistance getAllSpeakerDistances() {
		return mSpeakerDistances;
	}

	public void setAllSpeakerDistances(HTSAllSpeakerDistance allSpeakerDistances) {
		this.mSpeakerDistances = allSpeakerDistances;
	}

	/**
	 * Reads from the struct last given to setAllSpeakerDistances; if none was set, the field
	 * access throws NullPointerException. Both front-top placements read the surroundBack fields.
	 * Every current SpeakerPlacement constant has a case, so -1 comes back only for a constant
	 * added without one. A null placement throws at the switch.
	 */
	public int getOneSpeakerDistance(SpeakerPlacement placement) {
		int whichDistance = -1;
		switch (placement) {
		case SOUND_EFFECT_CENTER:
			whichDistance = mSpeakerDistances.center;
			break;
		case SOUND_EFFECT_FRONT_LEFT:
			whichDistance = mSpeakerDistances.frontLeft;
			break;
		case SOUND_EFFECT_FRONT_RIGHT:
			whichDistance = mSpeakerDistances.frontRight;
			break;
		case SOUND_EFFECT_SURROUND_LEFT:
			whichDistance = mSpeakerDistances.surroundLeft;
			break;
		case SOUND_EFFECT_SURROUND_RIGHT:
			whichDistance = mSpeakerDistances.surroundRight;
			break;
		case SOUND_EFFECT_FRONT_TOP_LEFT:
			whichDistance = mSpeakerDistances.surroundBackLeft;
			break;
		case SOUND_EFFECT_FRONT_TOP_RIGHT:
			whichDistance = mSpeakerDistances.surroundBackRight;
			break;
		case SOUND_EFFECT_SUB_WOOFER:
			whichDistance = mSpeakerDistances.LFE;
			break;
		default:
			break;
		}
		return whichDistance;
	}

	/**
	 * Writes into the struct passed in, which is not mSpeakerDistances unless that same object is
	 * passed. It uses the same placement-to-field mapping as getOneSpeakerDistance, so a value
	 * written for SOUND_EFFECT_FRONT_TOP_LEFT reads back there. It returns false, leaving the
	 * struct untouched, only for a placement with no case.
	 */
	public static boolean setOneSpeakerDistance(HTSAllSpeakerDistance allSpeakerDistance, SpeakerPlacement placement, int distance) {
		boolean successFlag = true;
		switch (placement) {
		case SOUND_EFFECT_CENTER:
			allSpeakerDistance.center = distance;
			break;
		case SOUND_EFFECT_FRONT_LEFT:
			allSpeakerDistance.frontLeft = distance;
			break;
		case SOUND_EFFECT_FRONT_RIGHT:
			allSpeakerDistance.frontRight = distance;
			break;
		case SOUND_EFFECT_SURROUND_LEFT:
			allSpeakerDistance.surroundLeft = distance;
			break;
		case SOUND_EFFECT_SURROUND_RIGHT:
			allSpeakerDistance.surroundRight = distance;
			break;
		case SOUND_EFFECT_FRONT_TOP_LEFT:
			allSpeakerDistance.surroundBackLeft = distance;
			break;
		case SOUND_EFFECT_FRONT_TOP_RIGHT:
			allSpeakerDistance.surroundBackRight = distance;
			break;
		case SOUND_EFFECT_SUB_WOOFER:
			allSpeakerDistance.LFE = distance;
			break;
		default:
			successFlag = false;
			break;
		}
		return successFlag;
	}

	public HTSAllSpeakerLevel getAllSpeakerLevels() {
		return mSpeakerLevels;
	}

	public void setAllSpeakerLevels(HTSAllSpeakerLevel allSpeakerLevels) {
		this.mSpeakerLevels = allSpeakerLevels;
	}

	/**
	 * Uses the same mapping and -1 fallback as getOneSpeakerDistance, but reads the struct from
	 * setAllSpeakerLevels.
	 */
	public int getOneSpeakerLevel(SpeakerPlacement placement) {
		int whichLevel = -1;
		switch (placement) {
		case SOUND_EFFECT_CENTER:
			whichLevel = mSpeakerLevels.center;
			break;
		case SOUND_EFFECT_FRONT_LEFT:
			whichLevel = mSpeakerLevels.frontLeft;
			break;
		case SOUND_EFFECT_FRONT_RIGHT:
			whichLevel = mSpeakerLevels.frontRight;
			break;
		case SOUND_EFFECT_SURROUND_LEFT:
			whichLevel = mSpeakerLevels.surroundLeft;
			break;
		case SOUND_EFFECT_SURROUND_RIGHT:
			whichLevel = mSpeakerLevels.surroundRight;
			break;
		case SOUND_EFFECT_FRONT_TOP_LEFT:
			whichLevel = mSpeakerLevels.surroundBackLeft;
			break;
		case SOUND_EFFECT_FRONT_TOP_RIGHT:
			whichLevel = mSpeakerLevels.surroundBackRight;
			break;
		case SOUND_EFFECT_SUB_WOOFER:
			whichLevel = mSpeakerLevels.LFE;
			break;
		default:
			break;
		}
		return whichLevel;
	}

	/**
	 * Level counterpart of setOneSpeakerDistance, with the same field mapping and the same false
	 * result for an unhandled placement.
	 */
	public static boolean setOneSpeakerLevel(HTSAllSpeakerLevel allSpeakerLevel, SpeakerPlacement placement, int level) {
		boolean successFlag = true;
		switch (placement) {
		case SOUND_EFFECT_CENTER:
			allSpeakerLevel.center = level;
			break;
		case SOUND_EFFECT_FRONT_LEFT:
			allSpeakerLevel.frontLeft = level;
			break;
		case SOUND_EFFECT_FRONT_RIGHT:
			allSpeakerLevel.frontRight = level;
			break;
		case SOUND_EFFECT_SURROUND_LEFT:
			allSpeakerLevel.surroundLeft = level;
			break;
		case SOUND_EFFECT_SURROUND_RIGHT:
			allSpeakerLevel.surroundRight = level;
			break;
		case SOUND_EFFECT_FRONT_TOP_LEFT:
			allSpeakerLevel.surroundBackLeft = level;
			break;
		case SOUND_EFFECT_FRONT_TOP_RIGHT:
			allSpeakerLevel.surroundBackRight = level;
			break;
		case SOUND_EFFECT_SUB_WOOFER:
			allSpeakerLevel.LFE = level;
			break;
		default:
			successFlag = false;
			break;
		}
		return successFlag;
	}

	/**
	 * soundEffect must be non-null, because getValue is called for the log line before the switch.
	 * Each of the eleven constants has a resource string here; an effect without a case yields the
	 * empty string.
	 */
	public static String convertSoundEffectToString(SoundEffect soundEffect) {
		String effectText = "";
		Logger.d(CLASS_NAME, "convertSoundEffectToString", "soundEffect: " + soundEffect.getValue());
		switch (soundEffect) {
		case BDMWE_SOUND_EFFECT_OFF:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_OFF);
			break;
		case BDMWE_SOUND_EFFECT_HALL_1:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_HALL_1_TEXT);
			break;
		case BDMWE_SOUND_EFFECT_HALL_2:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_HALL_2_TEXT);
			break;
		case BDMWE_SOUND_EFFECT_JAZZ:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_MUSIC_GENRE_JAZZ);
			break;
		case BDMWE_SOUND_EFFECT_CHURCH:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_CHURCH_TEXT);
			break;
		case BDMWE_SOUND_EFFECT_ROCK:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_ROCK_TEXT);
			break;
		case BDMWE_SOUND_EFFECT_CLASSIC:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_CLASSIC_TEXT);
			break;
		case BDMWE_SOUND_EFFECT_LIVE:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_LIVE_TEXT);
			break;
		case BDMWE_SOUND_EFFECT_MOVIE:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_MOVIE_TEXT);
			break;
		case BDMWE_SOUND_EFFECT_CONCERT:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_CONCERT_TEXT);
			break;
		case BDMWE_SOUND_EFFECT_STADIUM:
			effectText = ResUtil.getString(R.string.COM_BDP_SID_RX_DPL_SFE_STADIUM_TEXT);
			break;
		default:
			break;
		}
		return effectText;
	}
}
