/*
 * Wraps a view-control interface so callers can read banner details and start or stop a view,
 * turning each outcome into an ICIvyError. Each control call is made with a SYNC call type, so the
 * error object it receives is filled by the time the call returns and is then handed back to the
 * caller. A volatile flag records whether a view is running: the two start methods set it and
 * stopView clears it, each only when the control reports SUCCESS_NOERROR. Any exception thrown
 * during a call or by the debug logging replaces the result with the generic error from
 * MWUtil.errorReturn().
 */
package com.samsung.smartview.mainui.dualview.info;

import com.samsung.application.jniwrappers.ivycore.ICViewControlInterface;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;

public class MobileInfo implements IMobileInfo {

    private static final String CLASS_NAME = MobileInfo.class.getSimpleName();
    /**
     * Every operation goes through this one control object, which the constructor stores as
     * passed.
     */
    private final ICViewControlInterface mICViewControl;
    /**
     * Volatile so that a value written by a start or stop call on one thread is seen by
     * isViewStarted on another; it changes only after a call that succeeded.
     */
    private volatile boolean mIsViewStarted;

    public MobileInfo(ICViewControlInterface ICViewControl) {
        mICViewControl = ICViewControl;
    }

    @Override
    public boolean isViewStarted() {
        Logger.d(CLASS_NAME, "isViewStarted", "Is view started? - " + mIsViewStarted);
        return mIsViewStarted;
    }

    /**
     * The control fills viewConfig in place. The log lines that follow read its channel and
     * source, so if either is null the catch returns a generic error even though the native call
     * itself succeeded.
     */
    @Override
    public ICIvyError getBannerInfo(ICViewConfig viewConfig) {
        Logger.v(CLASS_NAME, "getBannerInfo");
        ICIvyError err;
        try {
            err = new ICIvyError();
            ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
            mICViewControl.getBannerInformation(viewConfig, err, ictype);
            Logger.d(CLASS_NAME, "getBannerInfo", "ViewMode = " + viewConfig.GetViewMode().name());
            Logger.d(CLASS_NAME, "getBannerInfo", "Channel Number = " + viewConfig.GetChannelPtr().GetDisplayNumber());
            Logger.d(CLASS_NAME, "getBannerInfo", "Channel Name = " + viewConfig.GetChannelPtr().GetDisplayName());
            Logger.d(CLASS_NAME, "getBannerInfo", "Source = " + viewConfig.GetSourcePtr().srcType.name());
            Logger.d(CLASS_NAME, "getBannerInfo", "Source srcID = " + viewConfig.GetSourcePtr().GetSrcID());
            Logger.d(CLASS_NAME, "getBannerInfo", "ForceViewType = " + viewConfig.GetforceView().name());
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            // The error object the control filled is discarded here, so the caller sees only the
            // generic error and not the native code.
            err = MWUtil.errorReturn();
        }
        return err;
    }

    @Override
    public ICIvyError startCloneView(ICViewConfig viewConfig) {
        Logger.v(CLASS_NAME, "startCloneView");
        ICIvyError err;
        try {
            err = new ICIvyError();
            ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
            Logger.d(CLASS_NAME, "startCloneView", "ViewMode = " + viewConfig.GetViewMode().name());
            Logger.d(CLASS_NAME, "startCloneView", "Channel Number = " + viewConfig.GetChannelPtr().GetDisplayNumber());
            Logger.d(CLASS_NAME, "startCloneView", "Channel Name = " + viewConfig.GetChannelPtr().GetDisplayName());
            Logger.d(CLASS_NAME, "startCloneView", "Source = " + viewConfig.GetSourcePtr().srcType.name());
            Logger.d(CLASS_NAME, "startCloneView", "Source srcID = " + viewConfig.GetSourcePtr().GetSrcID());
            Logger.d(CLASS_NAME, "startCloneView", "ForceViewType = " + viewConfig.GetforceView().name());
            // The config's view mode is applied to the control before the start call.
            mICViewControl.setViewMode(viewConfig.GetViewMode());
            mICViewControl.startCloneView(viewConfig, err, ictype);
            // The flag is set only on success, so a failed start leaves it false and a later
            // stopView will not call the native stop.
            if (err.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                mIsViewStarted = true;
            }
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            err = MWUtil.errorReturn();
        }
        return err;
    }

    @Override
    public ICIvyError startSecondView(ICViewConfig viewConfig) {
        Logger.v(CLASS_NAME, "startSecondView");
        ICIvyError err;
        try {
            err = new ICIvyError();
            ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
            Logger.d(CLASS_NAME, "startSecondView", "ViewMode = " + viewConfig.GetViewMode().name());
            Logger.d(CLASS_NAME, "startSecondView", "Channel Number = " + viewConfig.GetChannelPtr().GetDisplayNumber());
            Logger.d(CLASS_NAME, "startSecondView", "Channel Name = " + viewConfig.GetChannelPtr().GetDisplayName());
            Logger.d(CLASS_NAME, "startSecondView", "Source = " + viewConfig.GetSourcePtr().srcType.name());
            Logger.d(CLASS_NAME, "startSecondView", "Source srcID = " + viewConfig.GetSourcePtr().GetSrcID());
            Logger.d(CLASS_NAME, "startSecondView", "ForceViewType = " + viewConfig.GetforceView().name());
            mICViewControl.setViewMode(viewConfig.GetViewMode());
            // Unlike startCloneView this calls startView, but it sets the same flag, so stopView
            // cannot tell the two kinds of view apart.
            mICViewControl.startView(viewConfig, err, ictype);
            if (err.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                mIsViewStarted = true;
            }
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            err = MWUtil.errorReturn();
        }
        return err;
    }

    @Override
    public ICIvyError stopView() {
        Logger.v(CLASS_NAME, "stopView");
        ICIvyError err;
        try {
            err = new ICIvyError();
            // When no view is running, the native call is skipped and success is reported, so
            // calling stopView twice is harmless.
            if (isViewStarted()) {
                ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
                // stopCloneView is used here whichever start method set the flag.
                mICViewControl.stopCloneView(err, ictype);
                // If the stop fails the flag stays true, so a later stopView tries again.
                if (err.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                    mIsViewStarted = false;
                }
            } else {
                err.SetErrorCode(ICIvyError.IvyErrorCodes.SUCCESS_NOERROR);
            }
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            err = MWUtil.errorReturn();
        }
        return err;
    }

}
