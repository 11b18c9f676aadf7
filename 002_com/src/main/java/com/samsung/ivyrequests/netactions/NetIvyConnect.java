/*
 * Connects the core to the device described by a TVINFO on a worker thread and returns the
 * connection error as the only element. It records the device's address, year, type and view
 * support in static AppInfo fields. availableFeature runs only when the core reports a connection.
 * The error becomes NOTOK_NotSupport whenever AppInfo.isSupportIvyCore is false, whatever the
 * connect result. This class leaves network error toasts on.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MODEL;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetIvyConnect extends NetHandler {

    public NetIvyConnect(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface objectFactory) {
        super(ivyCoreManager, objectFactory);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");

        TVINFO ti = (TVINFO) params.get(0);
        ICIvyError error = mIvyCoreManager.ivyCoreConnectTV(ti.m_szIP);
        ArrayList<Object> obj = new ArrayList<Object>();
        if (mIvyCoreManager.isIvyCoreConnectTV()) {
            mIvyCoreManager.availableFeature();
        }

        // AppInfo is updated whether or not the connection succeeded.
        setConnectedDeviceInfo(ti);
        checkUHDDevice(ti);

        if (!AppInfo.isSupportIvyCore) {
            error.SetErrorCode(ICIvyError.IvyErrorCodes.NOTOK_NotSupport);
        }

        obj.add(error);

        return obj;
    }

    @Override
    public void parseRequest(ArrayList<Object> obj) {

    }

    private void setConnectedDeviceInfo(TVINFO ti) {
        AppInfo.tvIpAddress = ti.m_szIP;
        AppInfo.deviceYear = ti.m_nModelYear;

        AppInfo.isSupportTigger = ti.m_nSupportFunction >= 2;

        // device type 0 is a TV
        if (ti.m_nDeviceType == 0) {
            AppInfo.deviceType = AppInfo.DeviceType.TYPE_TV;
        } else if (AppInfo.isSupportRecording ||
                (MODEL.defineDeviceProductType(ti.m_nType) == AppInfo.DeviceType.TYPE_BD_PVR)) {
            AppInfo.deviceType = AppInfo.DeviceType.TYPE_BD_PVR;
        } else {
            AppInfo.deviceType = MODEL.defineDeviceProductType(ti.m_nType);
        }
    }

    /**
     * @param ti
     */
    private void checkUHDDevice(TVINFO ti) {
        // product type 197 is a UHD device without view support
        if (AppInfo.isCheckUHDDeviceNeeded && ti.m_nType == 197) {
            // This only clears the three view flags and never sets them back to true.
            AppInfo.isSupportExtSourceView = false;
            AppInfo.isSupportSecondTVView = false;
            AppInfo.isSupportCloneView = false;
        }
    }
}
