/*
 * Declares the speaker query and setting operations that ICHTSControlImpl forwards. Getters take
 * mutable holders such as ParamInt, ParamString and the all-speaker distance and level tables as
 * parameters. Every method returns a boolean and takes an ICIvyError and an ICCallType as its last
 * two arguments.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.HTSAllSpeakerDistance;
import com.sec.android.jni.met.ivy.HTSAllSpeakerLevel;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamInt;
import com.sec.android.jni.met.ivy.ParamString;

import java.util.Vector;

public interface ICHTSControlInterface {

    /**
     * Takes two ParamInt holders, speakerChannel and speakerLFE, in that order; swapping them at a
     * call site still compiles, because both have the same type.
     */
    boolean getHTSSpeakerConfig(ParamInt speakerChannel, ParamInt speakerLFE, ICIvyError ivyError, ICCallType ivyCallType);

    boolean getHTSAllSpeakerDistance(ParamInt maxDistance, HTSAllSpeakerDistance allSpeakerDistance, ICIvyError ivyError, ICCallType ivyCallType);

    boolean getHTSAllSpeakerLevel(ParamInt maxLevel, HTSAllSpeakerLevel allSpeakerLevel, ICIvyError ivyError, ICCallType ivyCallType);

    boolean getCurrentHTSSpeakerLayout(ParamString speakerLayout, ICIvyError ivyError, ICCallType ivyCallType);

    boolean getHTSSoundEffect(ParamString soundEffect, Vector<String> vSoundEffect, ICIvyError ivyError, ICCallType ivyCallType);

    boolean setHTSAllSpeakerDistance(HTSAllSpeakerDistance allSpeakerDistance, ICIvyError ivyError, ICCallType ivyCallType);

    boolean setHTSAllSpeakerLevel(HTSAllSpeakerLevel allSpeakerLevel, ICIvyError ivyError, ICCallType ivyCallType);

    boolean setHTSSoundEffect(String soundEffect, ICIvyError ivyError, ICCallType ivyCallType);

}
