/*
 * Reads the TV's current channel and source from the core manager and stores them in the shared
 * static fields of AppInfo. buildRequest packs an error, the channel and the source at indexes 0,
 * 1 and 2, and parseRequest reads back that same layout, so the two must stay in step. On success,
 * when neither second-TV view nor external-source view is supported, parseRequest also copies the
 * TV state into the mobile fields.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySource;

import java.util.ArrayList;

public class NetGetTVInfo extends NetHandler{
    public NetGetTVInfo(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> requestData) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        IvyChannel mainChannel = new IvyChannel();
        mIvyCoreManager.getChannelInfo().getTVChannel(mainChannel);

        IvySource mainSource = new IvySource();
        // The error placed at index 0 is the one returned by the source query; getTVChannel's
        // return value is not read.
        ICIvyError mError = mIvyCoreManager.getSourceInfo().getTVSource(mainSource);

        ArrayList<Object> resultList = new ArrayList<>();
        resultList.add(mError);
        resultList.add(mainChannel);
        resultList.add(mainSource);
        return resultList;
    }

    @Override
    public void parseRequest(ArrayList<Object> data) {
        Logger.d(CLASS_NAME, "parseRequest");
        ICIvyError mError = (ICIvyError) data.get(0);

        // Both branches store the channel and source and look up the TV device; only
        // SUCCESS_NOERROR goes on to mirror that state into the mobile fields.
        switch (mError.GetErrorCode()) {
        case SUCCESS_NOERROR:
            AppInfo.tvCurChannel = (IvyChannel)data.get(1);
            AppInfo.tvCurSource = (IvySource)data.get(2);
            // The first device whose source equals the TV's current source wins. If the TV's
            // source is unknown, the first device with a TV source wins instead. If nothing
            // matches, tvDevice keeps its earlier value.
            for (AppInfo.DeviceInfo deviceInfo : AppInfo.mDeviceList) {
                if ((MWUtil.isSameSource(deviceInfo.mSourceInfo, AppInfo.tvCurSource))||
                    (MWUtil.isUnknownSource(AppInfo.tvCurSource) && MWUtil.isTVSource(deviceInfo.mSourceInfo))) {
                    AppInfo.tvDevice = deviceInfo;
                    break;
                }
            }
            if (!AppInfo.isSupportSecondTVView && !AppInfo.isSupportExtSourceView) {
                Logger.d(CLASS_NAME, "parseRequest", "isSupportSecondTVView = " + AppInfo.isSupportSecondTVView);
                Logger.d(CLASS_NAME, "parseRequest", "isSupportExtSourceView = " + AppInfo.isSupportExtSourceView);
                AppInfo.mobileCurSource = AppInfo.tvCurSource;
                AppInfo.mobileCurChannel = AppInfo.tvCurChannel;
                AppInfo.mobileCurProgram = "";
                AppInfo.mobileDevice = AppInfo.tvDevice;
            }
            break;
        default:
            AppInfo.tvCurChannel = (IvyChannel)data.get(1);
            AppInfo.tvCurSource = (IvySource)data.get(2);
            for (AppInfo.DeviceInfo deviceInfo : AppInfo.mDeviceList) {
                if ((MWUtil.isSameSource(deviceInfo.mSourceInfo, AppInfo.tvCurSource)) ||
                    (MWUtil.isUnknownSource(AppInfo.tvCurSource) && MWUtil.isTVSource(deviceInfo.mSourceInfo))) {
                    AppInfo.tvDevice = deviceInfo;
                    break;
                }
            }
        }
    }
}
