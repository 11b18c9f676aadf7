/*
 * Wraps an ICViewControl behind ICViewControlInterface to start and stop normal and clone views,
 * read and change the channel and source, and filter transport-stream packets. Each method logs
 * its name with Logger.v and passes its arguments on unchanged, returning the boolean or int it
 * gets back. Most calls go through the held instance, but the two packet-filter methods are static
 * calls that never touch it. Per the interface contract, setViewMode is meant to be called before
 * each startView.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.ICViewControl;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.android.jni.met.ivy.ViewMode;

class ICViewControlImpl implements ICViewControlInterface {

    public static final String CLASS_NAME = ICViewControlImpl.class.getSimpleName();
    /**
     * A final reference fixed by the constructor; only the two static packet-filter methods work
     * without it.
     */
    private final ICViewControl mICViewControl;

    public ICViewControlImpl(ICViewControl mObjectViewControl) {
        mICViewControl = mObjectViewControl;
    }

    @Override
    public void setViewMode(ViewMode mode) {
        Logger.v(CLASS_NAME, "setViewMode");
        // This call returns nothing and takes no ICIvyError, so the wrapper gives callers no way
        // to see whether SetViewMode succeeded.
        mICViewControl.SetViewMode(mode);
    }

    @Override
    public boolean startView(ICViewConfig viewConfig, ICIvyError ivyError,
                             ICCallType callType) {
        Logger.v(CLASS_NAME, "startView");
        return mICViewControl.StartView(viewConfig, ivyError, callType);
    }

    @Override
    public boolean stopView(ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "stopView");

        return mICViewControl.StopView(ivyError, callType);
    }

    @Override
    public boolean startCloneView(ICViewConfig inoutViewConfig,
                                  ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "startCloneView");
        // inoutViewConfig is both input and output, so the caller's object may be changed by the
        // call.
        return mICViewControl.StartCloneView(inoutViewConfig, ivyError, callType);
    }

    @Override
    public boolean stopCloneView(ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "stopCloneView");
        return mICViewControl.StopCloneView(ivyError, callType);
    }


    @Override
    public boolean getBannerInformation(ICViewConfig info, ICIvyError ivyError,
                                        ICCallType callType) {
        Logger.v(CLASS_NAME, "getBannerInformation");
        return mICViewControl.GetBannerInformation(info, ivyError, callType);
    }

    @Override
    public boolean getChannel(IvyChannel channel, ICIvyError ivyError,
                              ICCallType callType) {
        Logger.v(CLASS_NAME, "getChannel");
        return mICViewControl.GetChannel(channel, ivyError, callType);
    }

    @Override
    public boolean setChannel(IvyChannel channel, ICIvyError ivyError,
                              ICCallType callType) {
        Logger.v(CLASS_NAME, "setChannel");
        return mICViewControl.SetChannel(channel, ivyError, callType);
    }

    /**
     * The channel argument is passed on as given; per the interface it carries the resulting
     * channel information back to the caller.
     */
    @Override
    public boolean setNextChannelReturnChannel(IvyChannel channel,
                                               ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "setNextChannelReturnChannel");
        return mICViewControl.SetNextChannelReturnChannel(channel, ivyError,
                callType);
    }

    @Override
    public boolean setPreviousChannelReturnChannel(IvyChannel channel,
                                                   ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "setPreviousChannelReturnChannel");
        return mICViewControl.SetPreviousChannelReturnChannel(channel, ivyError,
                callType);
    }

    @Override
    public boolean getSource(IvySource source, ICIvyError ivyError,
                             ICCallType callType) {
        Logger.v(CLASS_NAME, "getSource");
        return mICViewControl.GetSource(source, ivyError, callType);
    }

    @Override
    public boolean setSource(IvySource source, ICIvyError ivyError,
                             ICCallType callType) {
        Logger.v(CLASS_NAME, "setSource");
        return mICViewControl.SetSource(source, ivyError, callType);
    }

    @Override
    public boolean enforceAKE(ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "enforceAKE");
        return mICViewControl.EnforceAKE(ivyError, callType);
    }

    @Override
    public void tSPacketFilter(int iPID, byte[] data) {
        Logger.v(CLASS_NAME, "tSPacketFilter");
        // A static call that does not depend on mICViewControl; iPID and data are passed through
        // with no bounds or null checks in this wrapper.
        ICViewControl.TSPacketFilter(iPID, data);
    }

    @Override
    public int getTSPacketFilterPointer() {
        Logger.v(CLASS_NAME, "getTSPacketFilterPointer");
        // Also static; the int comes back unchanged from GetTSPacketFilterPointer and is not
        // interpreted here.
        return ICViewControl.GetTSPacketFilterPointer();
    }

}
