/*
 * Eight native calls in two groups, each returning a boolean and ending with ICIvyError and
 * ICCallType. The getters take holder objects to receive values: ParamInt, ParamString, the two
 * all-speaker types and a Vector. The setters take those same types as input.
 */
package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * Java side of the home-theatre audio calls: speaker set-up, distances, levels and sound effect.
 */
public class ICHTSControl {

	public native boolean GetHTSSpeakerConfig(ParamInt speakerChannel,
			ParamInt speakerLFE, ICIvyError error, ICCallType callType);

	public native boolean GetHTSAllSpeakerDistance(ParamInt maxDistance,
			HTSAllSpeakerDistance allSpeakerDistance, ICIvyError error,
			ICCallType callType);

	public native boolean GetHTSAllSpeakerLevel(ParamInt maxLevel,
			HTSAllSpeakerLevel allSpeakerLevel, ICIvyError error,
			ICCallType callType);

	public native boolean GetCurrentHTSSpeakerLayout(ParamString speakerLayout,
			ICIvyError error, ICCallType callType);

	public native boolean GetHTSSoundEffect(ParamString currentEffect,
			Vector<String> availableEffects, ICIvyError error,
			ICCallType callType);

	/**
	 * Takes the same HTSAllSpeakerDistance type that GetHTSAllSpeakerDistance fills, so a value
	 * read there can be changed and passed back here.
	 */
	public native boolean SetHTSAllSpeakerDistance(
			HTSAllSpeakerDistance allSpeakerDistance, ICIvyError error,
			ICCallType callType);

	public native boolean SetHTSAllSpeakerLevel(
			HTSAllSpeakerLevel allSpeakerLevel, ICIvyError error,
			ICCallType callType);

	public native boolean SetHTSSoundEffect(String soundEffect,
			ICIvyError error, ICCallType callType);
}
