/*
 * Changes home theater speaker settings through the HTS control interface and mirrors the accepted
 * values in an HTSSetOptionData. Each setter edits the affected value, sends it with a synchronous
 * call and stores the result on success. On failure the edited value is written back to its old
 * value, so the stored data follows what the device accepted. The unit flag is only stored and
 * returned here.
 */
package com.samsung.htsaudiosettings;

import com.samsung.application.jniwrappers.ivycore.ICHTSControlInterface;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.HTSAllSpeakerDistance;
import com.sec.android.jni.met.ivy.HTSAllSpeakerLevel;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;

/**
 * HTSSet preferences data Manager class.
 */

public class HTSSetDataManager {

    private static final String CLASS_NAME = HTSSetDataManager.class.getSimpleName();
    private ICHTSControlInterface mICHTSControl;
    private HTSSetOptionData mHTSOptionData = new HTSSetOptionData();

    /**
     * Starts false; only setCurrentUnit changes it, and no method here reads it for any
     * conversion.
     */
    private boolean mIsUnitMeter;

    public HTSSetDataManager(ICHTSControlInterface iCHTSControlInterface) {
        mICHTSControl = iCHTSControlInterface;
    }

    public boolean getCurrentUnit() {
        return mIsUnitMeter;
    }

    public void setCurrentUnit(boolean changedUnit) {
        this.mIsUnitMeter = changedUnit;
    }

    public HTSSetOptionData getHTSOptionData() {
        return mHTSOptionData;
    }

    /**
     * Updates one speaker's distance but sends the distances of all speakers in one call. The old
     * value is read first so it can be put back if the call fails. For example, changing the
     * center from 10 to 12 and getting an error sets the center in tempDistances back to 10.
     */
    public ICIvyError setEffectDistance(SpeakerPlacement speakerLocation, int changedDistanceValue) {
        ICIvyError resultCode;
        HTSAllSpeakerDistance tempDistances = mHTSOptionData.getAllSpeakerDistances();
        int oldDistance = mHTSOptionData.getOneSpeakerDistance(speakerLocation);
        HTSSetOptionData.setOneSpeakerDistance(tempDistances, speakerLocation, changedDistanceValue);
        // The whole set is read again from the option data for this call, while tempDistances is
        // what gets stored on success.
        resultCode = setAllSpeakerDistanceToIvy(mHTSOptionData.getAllSpeakerDistances());

        if (resultCode.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
            mHTSOptionData.setAllSpeakerDistances(tempDistances);
        } else { // the refused value is taken back out of the stored speakers
            HTSSetOptionData.setOneSpeakerDistance(tempDistances, speakerLocation, oldDistance);
        }

        return resultCode;
    }

    private ICIvyError setAllSpeakerDistanceToIvy(HTSAllSpeakerDistance allSpeakerDistance) {
        Logger.d(CLASS_NAME, "setAllSpeakerDistanceToIvy " + "CenterDistance: " + allSpeakerDistance.center);
        // Requests a SYNC call; mIvyError is passed in to be filled and is checked right after the
        // call returns.
        ICCallType ivyCallType = new ICCallType(ICCallType.ECallType.SYNC);
        ICIvyError mIvyError = new ICIvyError();
        mICHTSControl.setHTSAllSpeakerDistance(allSpeakerDistance, mIvyError, ivyCallType);
        // Errors are only logged here; the returned error object lets the caller decide what to
        // do.
        if (mIvyError.GetErrorCode() != ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
            Logger.d(CLASS_NAME, "setAllSpeakerDistanceToIvy " + "Error: " + mIvyError.GetErrorCode() + " // "
                    + mIvyError.GetErrorDesc());
        }

        return mIvyError;
    }

    public ICIvyError setEffectLevel(SpeakerPlacement speakerLocation, int changedLevelValue) {

        ICIvyError resultCode;
        HTSAllSpeakerLevel tempLevels = mHTSOptionData.getAllSpeakerLevels();
        int oldLevel = mHTSOptionData.getOneSpeakerLevel(speakerLocation);
        HTSSetOptionData.setOneSpeakerLevel(tempLevels, speakerLocation, changedLevelValue);
        // Unlike the distance path, the edited tempLevels object itself is what gets sent.
        resultCode = setAllSpeakerLevelToIvy(tempLevels);

        if (resultCode.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
            mHTSOptionData.setAllSpeakerLevels(tempLevels);
        } else { // the refused value is taken back out of the stored speakers
            HTSSetOptionData.setOneSpeakerLevel(tempLevels, speakerLocation, oldLevel);
        }

        return resultCode;
    }

    private ICIvyError setAllSpeakerLevelToIvy(HTSAllSpeakerLevel allSpeakerLevel) {

        Logger.d(CLASS_NAME, "setAllSpeakerLevelToIvy" + "CenterLEVEL: " + allSpeakerLevel.center);
        ICCallType ivyCallType = new ICCallType(ICCallType.ECallType.SYNC);
        ICIvyError mIvyError = new ICIvyError();
        mICHTSControl.setHTSAllSpeakerLevel(allSpeakerLevel, mIvyError, ivyCallType);
        if (mIvyError.GetErrorCode() != ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
            Logger.d(CLASS_NAME, "setAllSpeakerLevelToIvy" + "Error: " + mIvyError.GetErrorCode() + " // "
                    + mIvyError.GetErrorDesc());
        }

        return mIvyError;
    }

    public ICIvyError setEffectMode(SoundEffect soundEffect) {

        ICIvyError resultCode;
        // Only the effect's string value is sent; the stored current effect changes only on
        // success, so a failure leaves nothing to roll back.
        resultCode = setEffectModeToIvy(soundEffect.getValue());

        if (resultCode.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
            mHTSOptionData.setCurrentSoundEffect(soundEffect);
        }

        return resultCode;
    }

    private ICIvyError setEffectModeToIvy(String soundEffect) {

        ICCallType ivyCallType = new ICCallType(ICCallType.ECallType.SYNC);
        ICIvyError mIvyError = new ICIvyError();
        mICHTSControl.setHTSSoundEffect(soundEffect, mIvyError, ivyCallType);
        if (mIvyError.GetErrorCode() != ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
            Logger.d(CLASS_NAME, "SetHTSSoundEffect " + "Error: " + mIvyError.GetErrorCode() + " // "
                    + mIvyError.GetErrorDesc());
        }

        return mIvyError;
    }

    /**
     * Returns the available sound effect at effectPos; the element there must be a SoundEffect, or
     * the cast throws a ClassCastException.
     */
    public SoundEffect getOtherEffectMode(int effectPos) {
        return (SoundEffect) mHTSOptionData.getAvailableSoundEffects().get(effectPos);
    }

}
