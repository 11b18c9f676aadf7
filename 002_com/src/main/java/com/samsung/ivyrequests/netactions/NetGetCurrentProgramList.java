/*
 * Asks the core manager's channel info for the current program list and reacts to the outcome.
 * buildRequest makes the call and returns its error in a one-element list. parseRequest reads that
 * error and, when it says the time must be set first, shows a popup whose text depends on whether
 * the app runs as a TV.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class NetGetCurrentProgramList extends NetHandler {

    public NetGetCurrentProgramList(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface)
    {
        super(ivyCoreManager, ivyObjectFactoryInterface);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        ArrayList<Object> output = new ArrayList<>();
        ICIvyError ivyError = mIvyCoreManager.getChannelInfo().requestProgramList();
        // parseRequest casts index 0 to ICIvyError, so the error must stay the first element.
        output.add(ivyError);
        return output;
    }

    @Override
    public void parseRequest(ArrayList<Object> output) {
        ICIvyError ivyError = (ICIvyError)output.get(0);
        Logger.d(CLASS_NAME, "parseRequest", ivyError.GetErrorCode().toString());
        switch (ivyError.GetErrorCode()) {
            case NOTOK_SetTimeFirst:
                showDefaultPopup(AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV?R.string.COM_SET_CURRENT_TIME_DATE_IN_THE_TV_FIRST:R.string.COM_SET_IN_THE_CONNECTED_DEVICE_FIRST);
                break;
            // Every other code, success included, is ignored here.
            default:
                break;
        }
    }
}
