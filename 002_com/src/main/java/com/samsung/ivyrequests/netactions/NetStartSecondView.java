/*
 * Starts a second view through the core manager's second-TV info and reacts to the error code it
 * returns. buildRequest makes the call and returns the error together with the requested view
 * config. parseRequest reads that list back by position. On success it stores the config, may
 * start the player in dual-view mode, and requests banner info; other codes reset the view, show a
 * dialog, or chain a follow-up request. mIsOtherMode is written in buildRequest and read in
 * parseRequest, so the two must run in that order on the same instance.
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
import com.sec.android.jni.met.ivy.ViewMode;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class NetStartSecondView extends NetHandler {

    /**
     * Kept between calls on this instance; it changes only when buildRequest receives a second
     * element.
     */
    private boolean mIsOtherMode = false;

    public NetStartSecondView(IIvyCoreManager aIvyCoreManager,
                              ICIvyObjectFactoryInterface aIvyObjectFactory) {
        super(aIvyCoreManager, aIvyObjectFactory);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> objects)
            throws InterruptedException {
        ICIvyError mError;
        Logger.d(CLASS_NAME, "buildRequest");
        // Element 0 must be an ICViewConfig. An optional Boolean at index 1 sets the mode; without
        // it the previous value, initially false, stays.
        ICViewConfig icViewConfig = (ICViewConfig) objects.get(0);
        if (objects.size() > 1) {
            mIsOtherMode = (Boolean) objects.get(1);
        }
        mError = mIvyCoreManager.getSecondTVInfo().startSecondView(icViewConfig);

        // The order error then config is what parseRequest depends on when it reads indexes 0 and
        // 1.
        ArrayList<Object> obj = new ArrayList<>();
        obj.add(mError);
        obj.add(icViewConfig);
        return obj;
    }

    @Override
    public void parseRequest(ArrayList<Object> objects) {
        Logger.d(CLASS_NAME, "parseRequest");

        ICIvyError mError = (ICIvyError) (objects.get(0));
        ICViewConfig mViewConfig1 = (ICViewConfig) (objects.get(1));

        ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();
        // Error codes not listed here fall through with no action.
        switch (mErrorCodes) {
            case SUCCESS_NOERROR:
                mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(mViewConfig1);

                // The player is only started in dual-view mode when it is not already running, so
                // a repeated success does not start it twice.
                if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE
                        && !mIvyCoreManager.getPlayerInfo().isPlayerStarted()) {
                    NetStartPlayer netStartPlayer = new NetStartPlayer(mIvyCoreManager,
                            mIvyObjectFactory);
                    netStartPlayer.netRequest(mViewConfig1.GetViewURL(), AppInfo.mSurfaceHolder.getSurface());
                }

                // The banner request is given this handler's response handler, so its result
                // reaches the same receiver.
                NetGetBannerInfo netGetInfo = new NetGetBannerInfo(mIvyCoreManager, mIvyObjectFactory);
                netGetInfo.setNetResponseHandler(mNetResponseHandler);
                netGetInfo.netRequest();
                break;
            case NOTOK_InvalidArgs:
            case INVALID_INPUT_ARGUMENTS:
                // Invalid-argument codes store a fresh no-view config instead of the rejected one.
                ICViewConfig mViewConfig = new ICViewConfig();
                mViewConfig.SetViewMode(ViewMode.VIEWMODE_NO_VIEW);
                mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(mViewConfig);
                break;
            case NOTOK_UseADOff:
                ISVDialog dialog = IvyActionSvDialogProxy.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
                // The listener is attached before the dialog is shown, so its button click is
                // routed to svDialogListener_NOTOK_UseADOff.
                dialog.setDialogListener(svDialogListener_NOTOK_UseADOff);
                dialog.showTextDialog(0, R.string.COM_TV_SID_AUDIO_DESCRIPTION_ON_START_MDISPLAY_MSG, 2);
                break;
            case NOTOK_UseCloneView:
                // Outside other mode, the start is retried as a clone view with a config built by
                // MWUtil; in other mode, the flag is appended to the caller's list as a third
                // element.
                if (!mIsOtherMode) {
                    ICViewConfig mViewConfig2 = MWUtil.getICViewConfig(
                            1, null);
                    NetStartCloneView netNormalStartView = new NetStartCloneView(
                            mIvyCoreManager, mIvyObjectFactory);
                    netNormalStartView.setNetResponseHandler(mNetResponseHandler);
                    netNormalStartView.netRequest(mViewConfig2);
                } else {
                    objects.add(mIsOtherMode);
                }
                break;
            case NOTOK_UseForced:
                ICViewConfig mViewConfig4 = MWUtil.getICViewConfig(
                        3,
                        mViewConfig1.GetChannelPtr());
                // A fresh instance is used, and its request carries only the config, so its own
                // mIsOtherMode stays false.
                NetStartSecondView netForceStartView = new NetStartSecondView(
                        mIvyCoreManager, mIvyObjectFactory);
                netForceStartView.setNetResponseHandler(mNetResponseHandler);
                netForceStartView.netRequest(mViewConfig4);
                break;
        }
    }

    /**
     * Only button id 0 starts the clone view with an MWUtil config; every other button id is
     * ignored.
     */
    private SVDialogListenerAdapter svDialogListener_NOTOK_UseADOff = new SVDialogListenerAdapter() {
        @Override
        public void onButtonClick(SVFragmentDialog aSVDialog, int aButtonId) {
            switch (aButtonId) {
                case 0:
                    ICViewConfig mADoffConfig = MWUtil.getICViewConfig(2, null);
                    NetStartCloneView netADOffStartView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
                    netADOffStartView.setNetResponseHandler(mNetResponseHandler);
                    netADOffStartView.netRequest(mADoffConfig);
                    break;
            }
        }
    };
}
