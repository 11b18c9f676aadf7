/*
 * Asks the core manager's second-TV info to fill a fresh view configuration and returns the error
 * and the configuration together in one list. parseRequest reads that list back and updates shared
 * static state in AppInfo. On success it stores the configuration on the player info, records the
 * mobile source, and picks the TV and mobile devices from AppInfo.mDeviceList. On any other error
 * code it only re-picks the TV device.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;

import java.util.ArrayList;

public class NetGetBannerInfo extends NetHandler {

    public NetGetBannerInfo(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> paramsList) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");

        // The empty config is filled in by getBannerInfo, and the filled config is returned
        // alongside the error.
        ICViewConfig mViewConfig = new ICViewConfig();
        ICIvyError mError = mIvyCoreManager.getSecondTVInfo().getBannerInfo(mViewConfig);
        ArrayList<Object> result = new ArrayList<>();
        // parseRequest depends on this order: the error at index 0 and the config at index 1.
        result.add(mError);
        result.add(mViewConfig);

        return result;
    }

    @Override
    public void parseRequest(ArrayList<Object> objectsArray) {
        Logger.d(CLASS_NAME, "parseRequest");

        ICIvyError mError = (ICIvyError) objectsArray.get(0);
        ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();

        switch (mErrorCodes) {
            case SUCCESS_NOERROR:

                ICViewConfig mConfig = (ICViewConfig) objectsArray.get(1);
                mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(mConfig);

                AppInfo.mobileCurSource = mConfig.GetSourcePtr();
                // The program is cleared first, so it stays empty unless the loop matches a
                // TV-source device for the mobile source.
                AppInfo.mobileCurProgram = "";

                // Device filtering
                for (AppInfo.DeviceInfo deviceInfo : AppInfo.mDeviceList) {
                    // A device matches when its source equals the current source, or when that
                    // source is unknown and the device is a TV source. A later match in the list
                    // overwrites an earlier one, so the last match wins.
                    if (MWUtil.isSameSource(deviceInfo.mSourceInfo, AppInfo.tvCurSource)
                            || (MWUtil.isUnknownSource(AppInfo.tvCurSource) && MWUtil.isTVSource(deviceInfo.mSourceInfo))) {
                        AppInfo.tvDevice = deviceInfo;
                    }

                    if (MWUtil.isSameSource(deviceInfo.mSourceInfo, AppInfo.mobileCurSource)
                            || (MWUtil.isUnknownSource(AppInfo.mobileCurSource) && MWUtil.isTVSource(deviceInfo.mSourceInfo))) {
                        AppInfo.mobileDevice = deviceInfo;

                        // Channel and program title come from the config only when the matched
                        // mobile device is a TV source.
                        if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)) {
                            AppInfo.mobileCurChannel = mConfig.GetChannelPtr();
                            AppInfo.mobileCurProgram = mConfig.GetProgramTitle();
                        }
                    }
                }

                break;

            // The config at index 1 is not read here. Only the TV device is re-picked, so the
            // mobile fields keep their previous values.
            default:
                for (AppInfo.DeviceInfo deviceInfo : AppInfo.mDeviceList) {
                    if (MWUtil.isSameSource(deviceInfo.mSourceInfo, AppInfo.tvCurSource)
                            || (MWUtil.isUnknownSource(AppInfo.tvCurSource) && MWUtil.isTVSource(deviceInfo.mSourceInfo))) {
                        AppInfo.tvDevice = deviceInfo;
                    }
                }
        }
    }
}
