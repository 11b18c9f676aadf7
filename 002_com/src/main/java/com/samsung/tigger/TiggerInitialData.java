/*
 * Carries the six dependencies the internet service module needs. A caller fills each one through
 * its setter, and check then confirms that none is null. TiggerModule.init stores this object, and
 * getInitialData returns it. The getters return exactly what was set, or null before then. Setting
 * a field again replaces the earlier value, and nothing here validates the arguments.
 */
package com.samsung.tigger;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.module.SVAppModuleInitialData;
import com.samsung.smartview.CommonLoader;
import com.samsung.smartview.IMetadataLoader;
import com.samsung.smartview.mainui.remotecontrol.controllers.ISensorWatcher;
import com.samsung.smartview.util.ICommandInfo;

/**
 * Initial data for the internet service module.
 */
public class TiggerInitialData implements SVAppModuleInitialData {

    /**
     * Each of the six fields is null until its setter runs.
     */
    private IAppCoreManager mAppCoreManager;

    private IAppCoreEventProvider mAppCoreEventProvider;

    private ICommandInfo mCommandInfo;

    private CommonLoader mCommonLoader;

    private ISensorWatcher mSensorWatcher;

    private IMetadataLoader mMetadataLoader;

    /**
     * Passes only when all six dependencies have been set.
     */
    @Override
    public boolean check() {
        // The order of the setters does not matter. Any field left unset, or set to null, makes
        // this false.
        return mAppCoreManager != null && mAppCoreEventProvider != null && mCommandInfo != null
                && mCommonLoader != null && mSensorWatcher != null && mMetadataLoader != null;
    }

    /**
     * Passing null is accepted here and only shows up later as a failed check.
     */
    public void setAppCoreManager(IAppCoreManager appCoreManager) {
        mAppCoreManager = appCoreManager;
    }

    public IAppCoreManager getAppCoreManager() {
        return mAppCoreManager;
    }

    public void setAppCoreEventProvider(IAppCoreEventProvider appCoreEventProvider) {
        mAppCoreEventProvider = appCoreEventProvider;
    }

    public IAppCoreEventProvider getAppCoreEventProvider() {
        return mAppCoreEventProvider;
    }

    public void setCommandInfo(ICommandInfo commandInfo) {
        mCommandInfo = commandInfo;
    }

    public ICommandInfo getCommandInfo() {
        return mCommandInfo;
    }

    public void setCommonLoader(CommonLoader commonLoader) {
        mCommonLoader = commonLoader;
    }

    public CommonLoader getCommonLoader() {
        return mCommonLoader;
    }

    /**
     * As with every setter here, a later call overwrites the earlier value.
     */
    public void setSensorWatcher(ISensorWatcher sensorWatcher) {
        mSensorWatcher = sensorWatcher;
    }

    public ISensorWatcher getSensorWatcher() {
        return mSensorWatcher;
    }

    public void setMetadataLoader(IMetadataLoader metadataLoader) {
        mMetadataLoader = metadataLoader;
    }

    /**
     * If the loader was never set, this returns null, so call check first to rule that out.
     */
    public IMetadataLoader getMetadataLoader() {
        return mMetadataLoader;
    }

}
