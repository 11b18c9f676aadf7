/*
 * Fetches the TV's source list and current TV source. On success, it stores the current source in
 * shared AppInfo state and rebuilds the MBR device list against the source list. buildRequest
 * returns a list holding the error and then the source, and parseRequest reads them back by
 * position. checkSource copies the TV source to the mobile source when external source view is
 * unsupported or no view is active.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.android.jni.met.ivy.ViewMode;

import java.util.ArrayList;
import java.util.List;

public class NetGetSourceList extends NetHandler {

    public NetGetSourceList(final IIvyCoreManager ivyCoreManager, final ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
        ignoreNetworkErrorDialog = true;
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> objects) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");

        ICIvyError mError = mIvyCoreManager.getSourceInfo().requestSourceList();

        IvySource mainSource = new IvySource();
        ICIvyError mError1 = mIvyCoreManager.getSourceInfo().getTVSource(mainSource);
        // A UPnP control-point failure while reading the TV source overrides the source-list
        // result, so parseRequest sees it even if requestSourceList succeeded. Other getTVSource
        // errors are dropped.
        if (mError1.GetErrorCode() == IvyErrorCodes.UPNP_CP_ERROR){
            mError.SetErrorCode(IvyErrorCodes.UPNP_CP_ERROR);
        }

        ArrayList<Object> resultList = new ArrayList<>();
        // Order matters: parseRequest reads the error at index 0 and the source at index 1.
        resultList.add(mError);
        resultList.add(mainSource);

        return resultList;
    }

    @Override
    public void parseRequest(ArrayList<Object> objects) {
        Logger.d(CLASS_NAME, "parseRequest");

        ICIvyError mError = (ICIvyError)objects.get(0);

        IvyErrorCodes mErrorCodes = mError.GetErrorCode();
        // Any code other than SUCCESS_NOERROR leaves AppInfo and objects unchanged.
        switch (mErrorCodes) {
        case SUCCESS_NOERROR:
            AppInfo.tvCurSource = (IvySource) objects.get(1);
            // Must run after tvCurSource is set, since checkSource may copy it into
            // mobileCurSource.
            checkSource();
            List<IvySource> sourceList = mIvyCoreManager.getSourceInfo().getSourceVector();
            List<IvyMBRDeviceList> mbrList = mIvyCoreManager.getMbrInfo().getMBRDeviceListVector();
            final boolean isChanged = MWUtil.defineMBRDeviceList(mbrList, sourceList);
            // Appended after the existing entries, so it lands at index 2 when objects is the list
            // from buildRequest.
            objects.add(Boolean.valueOf(isChanged));
            break;
        default:
            break;
        }
    }

    private void checkSource(){
        ICViewConfig config = mIvyCoreManager.getPlayerInfo().getCurrentViewConfig();
        // With no view config stored yet, no view is active.
        ViewMode viewMode = config == null ? ViewMode.VIEWMODE_NO_VIEW : config.GetViewMode();

        if(!AppInfo.isSupportExtSourceView || viewMode == ViewMode.VIEWMODE_NO_VIEW) {
            AppInfo.mobileCurSource = AppInfo.tvCurSource;
        }

    }
}
