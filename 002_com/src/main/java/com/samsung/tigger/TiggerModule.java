package com.samsung.tigger;

import com.samsung.module.SVAppModule;

/**
 * Module for the internet service screen.
 */
public class TiggerModule implements SVAppModule<InternetServiceFragment, TiggerInitialData> {

    private InternetServiceFragment mModuleFragment;
    private TiggerInitialData mModuleInitialData;

    /**
     * Each call stores the data and creates a new fragment linked back to this module.
     */
    @Override
    public InternetServiceFragment init(TiggerInitialData initialData) {
        mModuleInitialData = initialData;

        mModuleFragment = new InternetServiceFragment();
        mModuleFragment.setModule(this);
        return mModuleFragment;
    }

    /**
     * Null until init has been called.
     */
    @Override
    public TiggerInitialData getInitialData() {
        return mModuleInitialData;
    }

    @Override
    public InternetServiceFragment getModuleFragment() {
        return mModuleFragment;
    }

}
