/*
 * Declares the manager for the ivy core link. It covers subscribe and unsubscribe, connecting to a
 * TV by IP and disconnecting, feature availability, and initialize, deinitialize and reset. It
 * also has getters for the main TV, second TV, mbr, IR, player, source and channel info objects.
 */
package com.samsung.application.providers;

import com.samsung.smartview.mainui.dualview.info.IChannelInfo;
import com.samsung.smartview.mainui.dualview.info.IIRInfo;
import com.samsung.smartview.mainui.dualview.info.IMbrInfo;
import com.samsung.smartview.mainui.dualview.info.IMobileInfo;
import com.samsung.smartview.mainui.dualview.info.IPlayerInfo;
import com.samsung.smartview.mainui.dualview.info.ISourceInfo;
import com.samsung.smartview.mainui.dualview.info.ITVInfo;
import com.sec.android.jni.met.ivy.ICIvyError;

public interface IIvyCoreManager {
    void subscribeIvyCoreManager();

    void unSubscribeIvyCoreManager();

    boolean isIvyCoreConnectTV();

    /**
     * Connect, disconnect and availableFeature report their outcome as an ICIvyError, while
     * isIvyCoreConnectTV gives a plain boolean.
     */
    ICIvyError ivyCoreConnectTV(final String ip);

    ICIvyError ivyCoreDisconnectTV();

    ICIvyError availableFeature();

    void initializeIvyCore();

    void deInitializeIvyCore();

    void resetIvyCoreInfo();

    ITVInfo getMainTVInfo();

    /**
     * The name says second TV, but the return type is IMobileInfo, not ITVInfo.
     */
    IMobileInfo getSecondTVInfo();

    IMbrInfo getMbrInfo();

    IIRInfo getIRInfo();

    IPlayerInfo getPlayerInfo();

    ISourceInfo getSourceInfo();

    IChannelInfo getChannelInfo();
}
