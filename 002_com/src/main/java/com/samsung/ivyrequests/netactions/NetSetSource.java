/*
 * Asks the Ivy core to switch the mobile source and then acts on the result code. buildRequest
 * passes the source from the input list to the core manager's source info and returns the error
 * followed by that source; parseRequest expects that same two-item layout. On success it records
 * the source in the static AppInfo fields and looks for the matching device. Two failure codes
 * lead to starting a clone view, either straight away or after a dialog.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.dialogs.ISVDialog;
import com.samsung.dialogs.IvyActionSvDialogProxy;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

/**
 * Net app request that sets the current source.
 */
public class NetSetSource extends NetHandler {

    /**
     * Handles the dialog raised for NOTOK_UseADOff. Only button id 0 does anything; other ids are
     * ignored. The new clone-view request reports to this handler's own response handler.
     */
    private SVDialogListenerAdapter svDialogListener_NOTOK_UseADOff = new SVDialogListenerAdapter() {
        @Override
        public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
            switch (aButtonId) {
                case 0:
                    // restart the clone view with audio description off
                    ICViewConfig mADOffConfig = MWUtil.getICViewConfig(2, null);
                    NetStartCloneView netADOffStartCloneView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
                    netADOffStartCloneView.setNetResponseHandler(mNetResponseHandler);
                    netADOffStartCloneView.netRequest(mADOffConfig);
                    break;
            }
        }
    };

    public NetSetSource(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> objects) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        IvySource mSource = (IvySource) objects.get(0);

        ICIvyError mError = mIvyCoreManager.getSourceInfo().setMobileSource(mSource);

        ArrayList<Object> resultList = new ArrayList<>();
        resultList.add(mError);
        resultList.add(mSource);

        return resultList;
    }

    @Override
    public void parseRequest(ArrayList<Object> objects) {
        Logger.d(CLASS_NAME, "parseRequest");
        ICIvyError mError = (ICIvyError) objects.get(0);
        // Only the error code picks the branch; the source at index 1 is read only on success.
        ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();
        switch (mErrorCodes) {
            case SUCCESS_NOERROR:
                AppInfo.mobileCurSource = (IvySource) objects.get(1);
                // Takes the first device in list order whose source matches. If the mobile source
                // is unknown, the first TV-source device also qualifies. When nothing matches,
                // mobileDevice keeps its previous value.
                for (AppInfo.DeviceInfo deviceInfo : AppInfo.mDeviceList) {
                    if (MWUtil.isSameSource(deviceInfo.mSourceInfo, AppInfo.mobileCurSource)
                            || (MWUtil.isUnknownSource(AppInfo.mobileCurSource) && //for the case of mobile TV outputs 'unknown' as source
                            MWUtil.isTVSource(deviceInfo.mSourceInfo))) {
                        AppInfo.mobileDevice = deviceInfo;
                        break;
                    }
                }
                break;
            case NOTOK_UseADOff:
                ISVDialog dialog = IvyActionSvDialogProxy.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
                // The listener has to be set before the dialog is shown so that button 0 can
                // restart the clone view.
                dialog.setDialogListener(svDialogListener_NOTOK_UseADOff);
                dialog.showTextDialog(0, R.string.COM_TV_SID_AUDIO_DESCRIPTION_ON_START_MDISPLAY_MSG, 2);
                break;
            case NOTOK_UseCloneView:
                // Unlike the audio-description case, this starts the clone view without asking the
                // user, with a different view config argument.
                ICViewConfig mCloneConfig = MWUtil.getICViewConfig(1, null);
                NetStartCloneView netNormalStartCloneView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
                netNormalStartCloneView.setNetResponseHandler(mNetResponseHandler);
                netNormalStartCloneView.netRequest(mCloneConfig);
                break;
            // Any other error code leaves AppInfo and the views untouched.
            default:
                break;
        }
    }
}
