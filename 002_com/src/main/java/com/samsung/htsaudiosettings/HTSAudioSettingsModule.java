/*
 * Ties the audio settings fragment to its initial data: init stores the data, creates a new
 * fragment and passes this module to it, so the fragment holds a link back to this module.
 */
package com.samsung.htsaudiosettings;

import com.samsung.module.SVAppModule;

/**
 * Module for Home Theater settings.
 */
public class HTSAudioSettingsModule implements SVAppModule<HTSAudioSettingsFragment, HTSAudioSettingsInitialData> {

    private HTSAudioSettingsFragment mModuleFragment;
    private HTSAudioSettingsInitialData mModuleInitialData;

    @Override
    public HTSAudioSettingsFragment init(HTSAudioSettingsInitialData initialData) {
        mModuleInitialData = initialData;

        mModuleFragment = new HTSAudioSettingsFragment();
        mModuleFragment.setModule(this);
        return mModuleFragment;
    }

    @Override
    public HTSAudioSettingsInitialData getInitialData() {
        return mModuleInitialData;
    }

    /**
     * Returns null before init has run; each later init call replaces both the fragment and the
     * data.
     */
    @Override
    public HTSAudioSettingsFragment getModuleFragment() {
        return mModuleFragment;
    }

}
