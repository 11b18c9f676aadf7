/*
 * Holds the dependencies the Home Theater audio settings module needs: a dialog, a loader, the
 * IvyCore actions and event provider, and the HTS control interface. Callers fill them through the
 * setters, and check reports whether all of them were set. Each getter returns whatever its setter
 * last stored, or null if that setter was never called.
 */
package com.samsung.htsaudiosettings;

import com.samsung.application.jniwrappers.ivycore.ICHTSControlInterface;
import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.dialogs.SVDialog;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.module.SVAppModuleInitialData;
import com.samsung.smartview.CommonLoader;

/**
 * Initial data for Home Theater Settings module.
 */
public class HTSAudioSettingsInitialData implements SVAppModuleInitialData {

    private SVDialog mSVDialog;

    private CommonLoader mSVLoader;

    private IIvyCoreActions mIvyCoreActions;

    private IIvyCoreEventProvider mIvyCoreEventProvider;

    private ICHTSControlInterface mHTSControl;

    @Override
    public boolean check() {
        // Returns true only when all five dependencies are non-null; a single missing one makes
        // check return false.
        if (mSVDialog == null || mSVLoader == null || mIvyCoreActions == null || mIvyCoreEventProvider == null
                || mHTSControl == null) {
            return false;
        } else {
            return true;
        }
    }

    public void setSVDialog(SVDialog svDialog) {
        this.mSVDialog = svDialog;
    }

    public SVDialog getSVDialog() {
        return mSVDialog;
    }

    public void setSVLoader(CommonLoader svLoader) {
        this.mSVLoader = svLoader;
    }

    public CommonLoader getSVLoader() {
        return mSVLoader;
    }

    public void setIvyCoreActions(IIvyCoreActions ivyCoreActions) {
        this.mIvyCoreActions = ivyCoreActions;
    }

    public IIvyCoreActions getIvyCoreActions() {
        return mIvyCoreActions;
    }

    public void setIvyCoreEventProvider(IIvyCoreEventProvider ivyCoreEventProvider) {
        this.mIvyCoreEventProvider = ivyCoreEventProvider;
    }

    public IIvyCoreEventProvider getIvyCoreEventProvider() {
        return mIvyCoreEventProvider;
    }

    /**
     * Replaces the control that getHTSControl returns; passing null makes check return false.
     */
    public void setHTSControl(ICHTSControlInterface mCHTSControl) {
        this.mHTSControl = mCHTSControl;
    }

     public ICHTSControlInterface getHTSControl() {
        return mHTSControl;
    }

}
