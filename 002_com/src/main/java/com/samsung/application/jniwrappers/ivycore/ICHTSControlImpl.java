/*
 * Forwards speaker queries and settings to the wrapped ICHTSControl, logging each method name
 * before the call. Getters take ParamInt, ParamString, vector and all-speaker table objects from
 * the caller and hand those same objects to the native method, so whatever it writes lands in the
 * caller's objects. Setters pass in a filled table or a plain string. Every method passes the
 * caller's ICIvyError and ICCallType along last and returns the wrapped call's boolean unchanged.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.HTSAllSpeakerDistance;
import com.sec.android.jni.met.ivy.HTSAllSpeakerLevel;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICHTSControl;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamInt;
import com.sec.android.jni.met.ivy.ParamString;

import java.util.Vector;

class ICHTSControlImpl implements ICHTSControlInterface {

    public static final String CLASS_NAME = ICHTSControlImpl.class.getSimpleName();
    /**
     * Final and set only in the constructor; getHTSControl creates one instance per factory.
     */
    private final ICHTSControl mHtsControl;

    public ICHTSControlImpl(ICHTSControl htsControl) {
        mHtsControl = htsControl;
    }

    /**
     * speakerChannel and speakerLFE are both ParamInt, so only their position decides which native
     * slot each one fills.
     */
    @Override
    public boolean getHTSSpeakerConfig(ParamInt speakerChannel, ParamInt speakerLFE, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "getHTSSpeakerConfig");
        return mHtsControl.GetHTSSpeakerConfig(speakerChannel, speakerLFE, ivyError, ivyCallType);
    }

    @Override
    public boolean getHTSAllSpeakerDistance(ParamInt maxDistance, HTSAllSpeakerDistance allSpeakerDistance, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "getHTSAllSpeakerDistance");
        return mHtsControl.GetHTSAllSpeakerDistance(maxDistance, allSpeakerDistance, ivyError, ivyCallType);
    }

    /**
     * Java parameter names do not bind across an interface, so this first ParamInt is the same
     * slot the interface calls maxLevel; it goes to GetHTSAllSpeakerLevel as the first argument.
     */
    @Override
    public boolean getHTSAllSpeakerLevel(ParamInt maxDistance, HTSAllSpeakerLevel allSpeakerLevel, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "getHTSAllSpeakerLevel");
        return mHtsControl.GetHTSAllSpeakerLevel(maxDistance, allSpeakerLevel, ivyError, ivyCallType);
    }

    @Override
    public boolean getCurrentHTSSpeakerLayout(ParamString speakerLayout, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "getCurrentHTSSpeakerLayout");
        return mHtsControl.GetCurrentHTSSpeakerLayout(speakerLayout, ivyError, ivyCallType);
    }

    @Override
    public boolean getHTSSoundEffect(ParamString soundEffect, Vector<String> vSoundEffect, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "getHTSSoundEffect");
        return mHtsControl.GetHTSSoundEffect(soundEffect, vSoundEffect, ivyError, ivyCallType);
    }

    @Override
    public boolean setHTSAllSpeakerDistance(HTSAllSpeakerDistance allSpeakerDistance, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "setHTSAllSpeakerDistance");
        return mHtsControl.SetHTSAllSpeakerDistance(allSpeakerDistance, ivyError, ivyCallType);
    }

    @Override
    public boolean setHTSAllSpeakerLevel(HTSAllSpeakerLevel allSpeakerLevel, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "setHTSAllSpeakerLevel");
        return mHtsControl.SetHTSAllSpeakerLevel(allSpeakerLevel, ivyError, ivyCallType);
    }

    /**
     * Unlike the other setters, this one takes a plain String rather than a holder object.
     */
    @Override
    public boolean setHTSSoundEffect(String soundEffect, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "setHTSSoundEffect");
        return mHtsControl.SetHTSSoundEffect(soundEffect, ivyError, ivyCallType);
    }

}
