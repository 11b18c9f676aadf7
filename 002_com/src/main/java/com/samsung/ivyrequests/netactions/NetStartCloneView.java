/*
 * Starts a clone view on the second TV from a caller-supplied view config and reacts to the
 * result. buildRequest passes element 0 of its input to startCloneView and returns the error
 * together with the same config, which parseRequest then reads. On success it fires a banner-info
 * request, stores the config as the player's current one and, in dual-view mode with no player
 * running, starts playback on the shared surface. When the error is NOTOK_UseADOff it shows a
 * dialog whose listener can issue a fresh NetStartCloneView with a rebuilt config.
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
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class NetStartCloneView extends NetHandler {


    public NetStartCloneView(IIvyCoreManager ivyCoreManager,
                             ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {

        super(ivyCoreManager, ivyObjectFactoryInterface);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> obj) throws InterruptedException {

        Logger.d(CLASS_NAME, "buildRequest");

        // Element 0 must be an ICViewConfig: any other type throws ClassCastException, and an
        // empty list throws IndexOutOfBoundsException.
        ICViewConfig icViewConfig = (ICViewConfig) obj.get(0);
        ICIvyError mError = mIvyCoreManager.getSecondTVInfo().startCloneView(
                icViewConfig);

        // The layout is fixed, with the error at index 0 and the config at index 1, the order
        // parseRequest reads them back.
        ArrayList<Object> obj1 = new ArrayList<Object>();
        obj1.add(mError);
        obj1.add(icViewConfig);
        return obj1;
    }

    @Override
    public void parseRequest(ArrayList<Object> obj) {
        Logger.d(CLASS_NAME, "parseRequest");

        ICIvyError mError = (ICIvyError) obj.get(0);
        ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();

        switch (mErrorCodes) {

            case SUCCESS_NOERROR:
                ICViewConfig mViewConfig = (ICViewConfig) obj.get(1);
                NetHandler netGetInfo = new NetGetBannerInfo(mIvyCoreManager,
                        mIvyObjectFactory);
                // The banner request reports through this handler's own response handler, so both
                // requests share one listener.
                netGetInfo.setNetResponseHandler(mNetResponseHandler);
                netGetInfo.netRequest();

                mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(
                        mViewConfig);

                // The isPlayerStarted check means startPlayer is requested only when the player
                // info reports no player already started.
                if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE && !mIvyCoreManager.getPlayerInfo().isPlayerStarted()) {
                    NetHandler netStartPlayer = new NetStartPlayer(mIvyCoreManager, mIvyObjectFactory);
                    // The URL and surface go in the order NetStartPlayer.buildRequest reads them:
                    // URL at index 0, then surface.
                    netStartPlayer.netRequest(mViewConfig.GetViewURL(), AppInfo.mSurfaceHolder.getSurface());
                }
                break;

            case NOTOK_UseADOff:
                ISVDialog dialog = IvyActionSvDialogProxy.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
                dialog.setDialogListener(svDialogListener_NOTOK_UseADOff);
                dialog.showTextDialog(0, R.string.COM_TV_SID_AUDIO_DESCRIPTION_ON_START_MDISPLAY_MSG, 2);
                break;

            // Any other error code is dropped here with no dialog or follow-up request.
            default:
                break;
        }
    }

    /**
     * The anonymous listener reads the enclosing handler's fields, so the retry reuses the same
     * core manager, object factory and response handler.
     */
    private SVDialogListenerAdapter svDialogListener_NOTOK_UseADOff = new SVDialogListenerAdapter() {

        @Override
        public void onButtonClick(SVFragmentDialog aDialog, int aButtonId) {
            switch (aButtonId) {
                // Only button 0 starts a new clone-view request; every other button id does
                // nothing here.
                case 0:
                    ICViewConfig mConfig = MWUtil.getICViewConfig(2, null);
                    NetHandler netADOffStartCloneView = new NetStartCloneView(
                            mIvyCoreManager
                            , mIvyObjectFactory);

                    netADOffStartCloneView.setNetResponseHandler(mNetResponseHandler);
                    netADOffStartCloneView.netRequest(mConfig);

                    break;

                default:
                    break;
            }
        }
    };
}
