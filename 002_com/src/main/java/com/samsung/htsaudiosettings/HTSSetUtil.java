/*
 * Static helpers that turn speaker settings into display values: a unit conversion, a grid width,
 * effect labels and per-item arrays. The array builders map each display name through a
 * name-to-placement map into the HTSSetOptionData that an HTSSetDataManager holds. They keep input
 * order, so index i of each result belongs to htsAudioSettingsItems[i].
 */
package com.samsung.htsaudiosettings;

import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HTSSetUtil {

	public static final String COLON = ": ";
	public static final String DESIBEL_LOWER = " db";
	public static final String METER = " m";
	public static final String FEET = " ft";
	public static final double METER_PER_FEET = 0.3;
	public static final int DEFAULT_DISTANCE = 1;
	public static boolean mIsInSimpleMode;

	/**
	 * Multiplies by 0.3 and rounds to one decimal, which also clears floating-point noise. For
	 * example, 11 ft gives 3.3000000000000003; times 10 that rounds to 33, so 3.3 is returned.
	 */
	public static double convertFeetToMeter(int feet) {
		double tempMeter = feet*METER_PER_FEET;
		double meter = (double)(Math.round(tempMeter*10))/10;
		return meter;
	}

	/**
	 * The width is n badge widths plus n-1 gaps plus two edge paddings; for 3 badges that is 3
	 * widths, 2 gaps and 2 paddings. With 0 badges the gap term becomes minus one gap.
	 */
	protected static int calulateWidthHtsGridView(int badgesNumber) {
		int gridBadgeWidth = ResUtil.getDimension(R.dimen.dimen_212dp_w, R.dimen.dimen_163dp_w);
		int gridHorizontalSpace = ResUtil.getDimension(R.dimen.dimen_37dp_h, R.dimen.dimen_0dp);
		int gridWidth = (badgesNumber*gridBadgeWidth)+((badgesNumber-1)*gridHorizontalSpace)+ResUtil.getDimension(R.dimen.dimen_23dp_w, R.dimen.dimen_0dp)+ResUtil.getDimension(R.dimen.dimen_23dp_w, R.dimen.dimen_0dp);
		return gridWidth;
	}

	/**
	 * Every item must be a key of configHashMap. A missing key gives a null placement, and
	 * getOneSpeakerLevel throws when it switches on null. The same holds for arrayOfHtsDistances.
	 */
	protected static int[] arrayOfHtsSoundLevels(String[] htsAudioSettingsItems, HTSSetDataManager aHTSInterface, Map<String, SpeakerPlacement> configHashMap) {
		int[] tempHtsSoundLevels = new int[htsAudioSettingsItems.length];
		for(int i=0; i<htsAudioSettingsItems.length; i++) {
			tempHtsSoundLevels[i] = aHTSInterface.getHTSOptionData().getOneSpeakerLevel(configHashMap.get(htsAudioSettingsItems[i]));
		}
		return tempHtsSoundLevels;
	}

	protected static int[] arrayOfHtsDistances(String[] htsAudioSettingsItems, HTSSetDataManager aHTSInterface, Map<String, SpeakerPlacement> configHashMap) {
		int[] tempHtsDistances = new int[htsAudioSettingsItems.length];
		for(int i=0; i<htsAudioSettingsItems.length; i++) {
			tempHtsDistances[i] = aHTSInterface.getHTSOptionData().getOneSpeakerDistance(configHashMap.get(htsAudioSettingsItems[i]));
		}
		return tempHtsDistances;
	}

	/**
	 * Unlike the level and distance builders, a missing key leaves a null element here instead of
	 * throwing.
	 */
	protected static SpeakerPlacement[] arrayOfHtsSpeakerPlacements(String[] htsAudioSettingsItems, Map<String, SpeakerPlacement> configHashMap) {
		SpeakerPlacement[] tempHtsSpeakerPlacements = new SpeakerPlacement[htsAudioSettingsItems.length];
		for(int i=0; i<htsAudioSettingsItems.length; i++) {
			tempHtsSpeakerPlacements[i] = configHashMap.get(htsAudioSettingsItems[i]);
		}
		return tempHtsSpeakerPlacements;
	}

	/**
	 * A null effect list yields a single "off" label, while an empty list yields an empty result.
	 * Labels keep the order of the available effects.
	 */
	protected static List<String> getEffectModeNames(HTSSetDataManager aHTSInterface) {
		Vector<SoundEffect> tempSoundEffect = aHTSInterface.getHTSOptionData().getAvailableSoundEffects();
		List<String> effectModeNames = new ArrayList<String>();
		if(tempSoundEffect == null) {
			effectModeNames.add(HTSSetOptionData.convertSoundEffectToString(SoundEffect.BDMWE_SOUND_EFFECT_OFF));
		} else {
			int effectModeNum = tempSoundEffect.size();
			for(int i=0; i<effectModeNum; i++) {
				effectModeNames.add(i, HTSSetOptionData.convertSoundEffectToString(tempSoundEffect.get(i)));
			}
		}
		return effectModeNames;
	}

	/**
	 * Treats each int as a string resource id; an empty call returns an empty array.
	 */
	protected static String[] intArrayToStringArray(int... intArray) {
		String[] tempStringArray = new String[intArray.length];
		if(intArray.length != 0) {
			for(int i=0; i<intArray.length; i++) {
				tempStringArray[i] = ResUtil.getString(intArray[i]);
			}
		}
		return tempStringArray;
	}
}
