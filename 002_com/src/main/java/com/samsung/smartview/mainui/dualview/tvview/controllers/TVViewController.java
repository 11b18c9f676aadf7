/*
 * Drives the TV side of a dual-view player by turning core events into network actions against the
 * TV and choosing, from shared AppInfo state, between a clone view and a second view. A foreground
 * listener and a background listener both react to core events by requesting TV info, source lists
 * or MBR device lists. Only foreground requests pass mNetResponseHandler, so only their results
 * reach netResponseHandler. Those callbacks re-read AppInfo and the player's saved view config and
 * often call startPlayer again, which holds the main choice between the two views. Failures are
 * shown with showCenterMsg and usually hand over to the inherited auto-restart process.
 */
package com.samsung.smartview.mainui.dualview.tvview.controllers;

import android.app.LoaderManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetChannelDown;
import com.samsung.ivyrequests.netactions.NetChannelUp;
import com.samsung.ivyrequests.netactions.NetGetBannerInfo;
import com.samsung.ivyrequests.netactions.NetGetMBRDeviceList;
import com.samsung.ivyrequests.netactions.NetGetSourceList;
import com.samsung.ivyrequests.netactions.NetGetTVInfo;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetSetChannel;
import com.samsung.ivyrequests.netactions.NetSetSource;
import com.samsung.ivyrequests.netactions.NetSetTVSource;
import com.samsung.ivyrequests.netactions.NetStartCloneView;
import com.samsung.ivyrequests.netactions.NetStartSecondView;
import com.samsung.ivyrequests.netactions.NetStopPlayer;
import com.samsung.ivyrequests.netactions.NetStopStreaming;
import com.samsung.ivyrequests.netactions.NetStopView;
import com.samsung.smartview.mainui.MBRSourceController;
import com.samsung.smartview.mainui.dualview.common.DualViewController;
import com.samsung.smartview.mainui.dualview.tvview.mainscreen.TVViewFragment;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.android.jni.met.ivy.ViewMode;
import com.sec.smartview.tz.R;

import java.util.List;

/**
 * TVViewController class<br>
 * Controller of the <code>TVViewFragment</code> that handles business logic of the TV View as a source.<br>
 * This controller contains logic which unites the user actions and UI according to them.
 * <p>
 *
 * @see com.samsung.smartview.mainui.dualview.tvview.mainscreen.TVViewFragment
 */
public class TVViewController extends DualViewController {
    // ================== Private Members ================== //
    private MBRSourceController mMBRSourceController;

    /**
     * Set when a successful source list no longer contains the TV device and the TV is told to
     * switch to the first listed source. A later successful source-list response that reaches the
     * final branch reads it, clears it and calls startPlayer once.
     */
    private boolean isSwitchToTV;

    /**
     * Listener attached by subscribeBackground and detached by unSubscribeBackground or onDestroy.
     * It requests fresh data without a response handler, so its results never pass through
     * netResponseHandler. Instead it marks the source controller's update flags so the data can be
     * picked up later.
     */
    private IvyCoreEventListener mBackgroundIvyCoreEventListener = new IvyCoreEventListener() {
        @Override
        public void onReceiver(PTEvent event) {
            switch (event.type) {
                // Only this event type is acted on here; every other type falls through to the
                // empty default.
                case 19810712:
                    onBackgroundIVYTVView(event);
                    break;

                default:
                    break;
            }
        }

        // Maps param1 to one refresh request plus the matching "updated" flags. For example,
        // param1 21 requests the MBR device list and sets both the main-source and source-list
        // flags, while 1 and 5 set only the main-source flag.
        private void onBackgroundIVYTVView(PTEvent event) {
            Logger.d(CLASS_NAME, "onBackgroundIVYTVView: param1[" + event.param1 + "]; param2 [" + event.param2 + "]");
            switch (event.param1) {
                case 1:
                case 5:
                    mIvyCoreActions.executeNetAction(NetGetTVInfo.class);
                    // The source controller can be null, since the constructor takes it as given
                    // and onDestroy clears it, so the flags are set only when it exists.
                    if (null != mMBRSourceController) {
                        mMBRSourceController.setMainSourceUpdated(true);
                    }
                    break;
                case 7:
                    mIvyCoreActions.executeNetAction(NetGetSourceList.class, false);
                    if (null != mMBRSourceController) {
                        mMBRSourceController.setSourceListUpdated(true);
                    }
                    break;
                case 21:
                    mIvyCoreActions.executeNetAction(NetGetMBRDeviceList.class);
                    if (null != mMBRSourceController) {
                        mMBRSourceController.setMainSourceUpdated(true);
                        mMBRSourceController.setSourceListUpdated(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // ================== Constructor ================== //
    public TVViewController(Context context, LoaderManager loaderManager, View overlayScreen,
            MBRSourceController sourceViewController) {
        // Instance field initializers run after super(...) returns, so netResponseHandler is
        // already built when setNetResponseHandler is called on the next line.
        super(context, loaderManager, overlayScreen);
        mMBRSourceController = sourceViewController;
        // Publishes netResponseHandler as mNetResponseHandler. Every foreground request and every
        // startPlayer branch passes that field, so their responses land in the handler below.
        setNetResponseHandler();
    }

    // ================== Protected Methods ================== //
    @Override
    protected void setIvyCoreEventListener() {
        // Foreground listener that sends player events to the inherited onIVYPlayer, TV-view
        // events to onIVYTVView, and handles the third event type inline by param1. Event types
        // not listed are ignored.
        mIvyCoreEventListener = new IvyCoreEventListener() {
            @Override
            public void onReceiver(PTEvent event) {
                switch (event.type) {
                    case 19810711:
                        onIVYPlayer(event);
                        break;
                    case 19810712:
                        onIVYTVView(event);
                        break;
                    case 19810714:
                        switch (event.param1) {
                            case 3:
                            case 4:
                                // Both param1 values restart the clone view directly, without
                                // going through the startPlayer decision tree.
                                startCloneView();
                                break;
                            case 5:
                                mIvyCoreActions.executeNetAction(NetGetTVInfo.class, mNetResponseHandler);
                                break;
                            case 6:
                                // This call reads mMBRSourceController without the null check the
                                // background listener uses.
                                mMBRSourceController.returnPreviousSource();
                                break;
                            default:
                                // do nothing
                                break;
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void setNetResponseHandler() {
        // Always installs the same final handler instance, so repeated calls do not change which
        // callbacks run.
        mNetResponseHandler = netResponseHandler;
    }

    @Override
    protected void onIVYTVView(PTEvent event) {
        // The base class handles the event first. The requests below then carry
        // mNetResponseHandler, so a TV-info result goes to handleNetGetTVInfoResponse and may
        // restart the player.
        super.onIVYTVView(event);
        Logger.d(CLASS_NAME, " :: onIVYTVView:param1[" + event.param1 + "] param2 [" + event.param2 + "]");
        switch (event.param1) {
            case 5:
                mIvyCoreActions.executeNetAction(NetGetTVInfo.class, mNetResponseHandler);
                break;
            case 7:
                mIvyCoreActions.executeNetAction(NetGetSourceList.class, false, mNetResponseHandler);
                break;
            case 6:
            case 13:
                // Both param1 values refresh banner info, whose response re-checks the current
                // source and updates the fragment's channel text.
                mIvyCoreActions.executeNetAction(NetGetBannerInfo.class, mNetResponseHandler);
                break;
            case 21:
                mIvyCoreActions.executeNetAction(NetGetMBRDeviceList.class, mNetResponseHandler);
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    protected void startPlayer() {
        // Any pending auto-restart is stopped first, so the view chosen below is not overtaken by
        // it.
        stopProcessAutoRestartView();
        // Without second-TV-view or external-source support, only the clone view is possible,
        // whatever the saved config says.
        if (!AppInfo.isSupportSecondTVView && !AppInfo.isSupportExtSourceView) {
            startCloneView();
        } else {
            // The saved config is the current view config from mPlayerInfo. Its view mode picks
            // the branch below, and the last branch may pass it back to the TV after mutating it.
            ICViewConfig savedViewConfig = mPlayerInfo.getCurrentViewConfig();

            Logger.i(CLASS_NAME, "startPlayer :: mobileCurSource=" + AppInfo.mobileCurSource.srcType);
            Logger.i(CLASS_NAME, "startPlayer :: tvCurSource=" + AppInfo.tvCurSource.srcType);
            Logger.i(CLASS_NAME, "startPlayer :: mobileCurChannel=" + AppInfo.mobileCurChannel.GetDisplayNumber());
            Logger.i(CLASS_NAME, "startPlayer :: tvCurChannel=" + AppInfo.tvCurChannel.GetDisplayNumber());

            // With no saved config this builds the same clone config that startCloneView builds,
            // inline.
            if (null == savedViewConfig) {
                Logger.i(CLASS_NAME, "startPlayer :: savedViewConfig=NULL");
                ICViewConfig mConfig = MWUtil.getICViewConfig(1, null);
                Logger.i(CLASS_NAME, "startPlayer :: GetViewMode=" + mConfig.GetViewMode());
                mIvyCoreActions.executeNetAction(NetStartCloneView.class, true, mNetResponseHandler, mConfig);
            } else {
                Logger.i(CLASS_NAME, "startPlayer :: GetViewMode=" + savedViewConfig.GetViewMode());
                boolean sameSource = MWUtil.isSameSource(AppInfo.mobileDevice, AppInfo.tvDevice);
                // Saved clone mode: keep cloning only when mobile and TV show the same thing or a
                // second TV view is unsupported. Otherwise start a second view on the mobile's own
                // channel or source.
                if (savedViewConfig.GetViewMode() == ViewMode.VIEWMODE_CLONE_VIEW) {
                    if (sameSource || MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)) {
                        // && binds tighter than ||, so this reads (same source and same channel)
                        // or no second-TV-view support. For example, same source on channels 5 and
                        // 7 with support present takes the else branch and forces a second TV
                        // view.
                        if (sameSource && MWUtil.isSameChannel(AppInfo.mobileCurChannel, AppInfo.tvCurChannel)
                                || !AppInfo.isSupportSecondTVView) {
                            startCloneView();
                        } else {
                            // The config is built from the mobile's current channel, and its view
                            // mode is then overwritten with the forced second TV view mode before
                            // sending.
                            ICViewConfig mConfig = MWUtil.getICViewConfig(3,
                                    AppInfo.mobileCurChannel);
                            mConfig.SetViewMode(ViewMode.VIEWMODE_FORCED_SECOND_TV_VIEW);
                            mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler,
                                    mConfig);
                        }
                    } else {
                        // Reached when the sources differ and the mobile device's source is not a
                        // TV source, so the second view is built from the mobile's current source
                        // rather than a channel.
                        ICViewConfig mConfig = MWUtil.getICViewConfig(5,
                                AppInfo.mobileCurSource);
                        mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler, mConfig);
                    }
                } else if (savedViewConfig.GetViewMode() == ViewMode.VIEWMODE_NO_VIEW) {
                    // No-view mode. If the TV is on a TV source with an empty channel list and
                    // there are at least two devices, the second view uses the device at index 1;
                    // the size check makes that index valid.
                    if (MWUtil.isTVSource(AppInfo.tvDevice.mSourceInfo)
                            && mIvyCoreManager.getChannelInfo().getChannelList().isEmpty()
                            && AppInfo.mDeviceList.size() > 1) {
                        ICViewConfig mConfig = MWUtil.getICViewConfig(5,
                                AppInfo.mDeviceList.get(1).mSourceInfo);
                        mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler, mConfig);
                    } else if (!AppInfo.mobileDevice.mSourceInfo.srcConnected && AppInfo.isSupportSecondTVView) {
                        // Taken when the mobile device's source is not connected and second TV
                        // view is supported, so the view is built from the mobile's current
                        // channel.
                        ICViewConfig mConfig = MWUtil.getICViewConfig(4,
                                AppInfo.mobileCurChannel);
                        mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler, mConfig);
                    } else {
                        // In all remaining no-view cases the clone view is started.
                        startCloneView();
                    }
                } else if (MWUtil.isUnknownSource(AppInfo.tvCurSource)
                        && MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo) && AppInfo.isSupportSecondTVView) {
                    // The TV's current source is unknown while the mobile is on a TV source, so
                    // defineSecondTVChannel picks the channel instead of trusting the saved
                    // config.
                    startSecondViewForChannel(savedViewConfig);
                } else if (sameSource && (!MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)
                        || MWUtil.isSameChannel(AppInfo.mobileCurChannel, AppInfo.tvCurChannel))) {
                    // Same source, plus either a non-TV source or the same channel, means both
                    // screens match, so cloning is enough.
                    startCloneView();
                } else {
                    // The saved config is reused, but if it points at a TV source on a different
                    // channel and the mobile's channel is valid, its channel is replaced. This
                    // mutates the object held by mPlayerInfo, not a copy made here.
                    if (null != savedViewConfig.GetSourcePtr()
                            && MWUtil.isTVSource(savedViewConfig.GetSourcePtr())
                            && !MWUtil.isSameChannel(savedViewConfig.GetChannelPtr(), AppInfo.mobileCurChannel)
                            && MWUtil.isValidChannel(AppInfo.mobileCurChannel)) {
                        savedViewConfig.SetChannelPtr(AppInfo.mobileCurChannel);
                    }
                    // Sends the saved config, possibly updated above, so the second view resumes
                    // in the previously saved mode.
                    mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler,
                            savedViewConfig);
                }

            }
        }
    }

    // ================== Private Methods ================== //
    private void startCloneView() {
        // Builds a fresh clone config each time and sends it through mNetResponseHandler, so the
        // result is handled by handleNetStartCloneViewResponse.
        Logger.v(CLASS_NAME, "startCloneView");
        ICViewConfig mConfig = MWUtil.getICViewConfig(1, null);
        Logger.i(CLASS_NAME, "startCloneView :: GetViewMode=" + mConfig.GetViewMode());
        mIvyCoreActions.executeNetAction(NetStartCloneView.class, true, mNetResponseHandler, mConfig);
    }

    /**
     * Starts a second view on the channel chosen by defineSecondTVChannel, using the same config
     * builder argument as the no-view channel branch of startPlayer.
     */
    private void startSecondViewForChannel(ICViewConfig savedViewConfig) {
        Logger.v(CLASS_NAME, "startSecondViewForChannel");
        IvyChannel ivyChannel = defineSecondTVChannel(savedViewConfig);
        ICViewConfig mConfig = MWUtil.getICViewConfig(4, ivyChannel);
        Logger.i(CLASS_NAME, "startSecondViewForChannel :: GetViewMode=" + mConfig.GetViewMode());
        mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler, mConfig);
    }

    /**
     * Picks the second view's channel. If the mobile channel differs from the saved one and is
     * valid, the mobile channel wins. If it differs but is invalid, the saved channel is kept. If
     * both match, the TV's current channel is used. For example, saved 5, mobile 9 and valid gives
     * 9; saved 5, mobile 9 and invalid gives 5; saved 5, mobile 5 gives the TV's channel.
     */
    private IvyChannel defineSecondTVChannel(ICViewConfig savedViewConfig) {
        Logger.v(CLASS_NAME, "defineSecondTVChannel");
        IvyChannel ivyChannel;
        if (!MWUtil.isSameChannel(savedViewConfig.GetChannelPtr(), AppInfo.mobileCurChannel)
                && MWUtil.isValidChannel(AppInfo.mobileCurChannel)) {
            ivyChannel = AppInfo.mobileCurChannel;
        } else if (!MWUtil.isSameChannel(savedViewConfig.GetChannelPtr(), AppInfo.mobileCurChannel)) {
            ivyChannel = savedViewConfig.GetChannelPtr();
        } else {
            ivyChannel = AppInfo.tvCurChannel;
        }
        Logger.d(CLASS_NAME, "defineSecondTVChannel", "channel = " + ivyChannel.GetDisplayNumber() + " "
                + ivyChannel.GetDisplayName());
        return ivyChannel;
    }

    // ================== Public Methods ================== //
    /**
     * Returns the player to the previous source.
     */
    public void makeReturnAction() {
        // The auto-restart process is stopped before reverting, the same order
        // handleNetSetSourceResponse uses for failed source changes.
        stopProcessAutoRestartView();
        mMBRSourceController.returnPreviousSource();
    }

    @Override
    public void subscribeBackground() {
        // Adds the background listener to the event provider; unSubscribeBackground removes the
        // same instance.
        mIvyCoreEventProvider.subscribeIvyCoreEventListener(mBackgroundIvyCoreEventListener);
    }

    @Override
    public void unSubscribeBackground() {
        mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mBackgroundIvyCoreEventListener);
    }

    // ================== Inner Classes ================== //
    private final DefaultNetResponseHandler netResponseHandler = new DefaultNetResponseHandler() {
        // Receives results only for requests that passed mNetResponseHandler. It routes by the
        // sender's runtime type, and senders matching none of the tests are ignored.
        @Override
        public void handleSuccessNetResponse(NetHandler sender, List<Object> objects) {
            // Every response list must carry the ICIvyError at index 0. Index 1 or 2 may hold a
            // Boolean flag that some handlers read.
            ICIvyError error = (ICIvyError) objects.get(0);
            if (sender instanceof NetStartCloneView) {
                handleNetStartCloneViewResponse(error);
            } else if (sender instanceof NetStartSecondView) {
                handleNetStartSecondViewResponse(error, objects);
            } else if (sender instanceof NetStopStreaming) {
                handleNetStopStreamingResponse(error);
            } else if (sender instanceof NetStopView) {
                handleNetStopViewResponse(error);
            } else if (sender instanceof NetStopPlayer) {
                handleNetStopPlayerResponse(error);
            } else if (sender instanceof NetGetTVInfo) {
                handleNetGetTVInfoResponse(error);
            } else if (sender instanceof NetGetMBRDeviceList) {
                handleNetGetMBRDeviceListResponse(error, objects);
            } else if (sender instanceof NetGetSourceList) {
                handleNetGetSourceListResponse(error, objects);
            } else if (sender instanceof NetChannelDown) {
                // Channel up and channel down share one handler.
                handleNetChannelChanged(error);
            } else if (sender instanceof NetChannelUp) {
                handleNetChannelChanged(error);
            } else if (sender instanceof NetSetSource) {
                handleNetSetSourceResponse(error);
            } else if (sender instanceof NetSetChannel) {
                // Set-channel responses use the set-source handler, so channel failures also
                // revert to the previous source.
                handleNetSetSourceResponse(error);
            } else if (sender instanceof NetGetBannerInfo) {
                handleNetGetBannerInfoResponse(error);
            }
        }

        @Override
        public void handleNetworkErrorNetResponse(NetHandler sender, List<Object> objects) {
            // Only source-list and MBR-device-list requests are retried, passing this handler
            // again, so each network error for them sends a new request. Network errors for other
            // actions are dropped.
            if (sender instanceof NetGetSourceList) {
                mIvyCoreActions.executeNetAction(NetGetSourceList.class, false, this);
            } else if (sender instanceof NetGetMBRDeviceList) {
                mIvyCoreActions.executeNetAction(NetGetMBRDeviceList.class, false, this);
            }
        }

        // Re-checks the current source, then refreshes the fragment's channel text. The cast
        // requires mViewFragment to be a TVViewFragment.
        private void handleNetGetBannerInfoResponse(ICIvyError error) {
            Logger.d(CLASS_NAME, "handleNetGetBannerInfoResponse" + error.GetErrorCode().name());
            mMBRSourceController.checkCurrentSource();
            ((TVViewFragment) mViewFragment).setChannelText();
        }

        // Source-change failures either show a 3D-mode message or stop auto-restart and revert to
        // the previous source. All other codes, including success, do nothing.
        private void handleNetSetSourceResponse(ICIvyError error) {
            Logger.d(CLASS_NAME, "handleNetSetSourceResponse" + error.GetErrorCode().name());
            ICIvyError.IvyErrorCodes errorCodes = error.GetErrorCode();
            switch (errorCodes) {
                case NOTOK_3D:
                    showCenterMsg(ResUtil.getString(R.string.DREAM_SMARTREMOTE_CANNOT_CHANGE_SOURCE_IN_3D_VIEWMODE));
                    break;
                case NOTOK_InvalidArgs:
                case NOTOK_InvalidDevice:
                case NOTOK_NotConnected:
                case NOTOK_SourceConflict:
                    stopProcessAutoRestartView();
                    mMBRSourceController.returnPreviousSource();
                    break;
                default:
                    break;
            }
        }

        // Only logs the error code; neither the success case nor the default takes any action.
        private void handleNetChannelChanged(ICIvyError icIvyError) {
            Logger.d(CLASS_NAME, "handleNetChannelChanged" + icIvyError.GetErrorCode().name());
            ICIvyError.IvyErrorCodes errorCodes = icIvyError.GetErrorCode();
            switch (errorCodes) {
                case SUCCESS_NOERROR:
                    break;

                default:
                    break;
            }
        }

        // On success this either moves the TV back to a listed source, resyncs an external-source
        // view, or refreshes the MBR source and may restart the player. An other-mode error hands
        // over to auto-restart.
        private void handleNetGetSourceListResponse(ICIvyError error, List<Object> objects) {
            Logger.d(CLASS_NAME, "handleNetGetSourceListResponse" + error.GetErrorCode().name());
            ICIvyError.IvyErrorCodes errorCodes = error.GetErrorCode();
            switch (errorCodes) {
                case SUCCESS_NOERROR:
                    ICViewConfig config = mIvyCoreManager.getPlayerInfo().getCurrentViewConfig();
                    if (!AppInfo.mDeviceList.contains(AppInfo.tvDevice)) {
                        // The flag is raised before the request so the next successful source-list
                        // response that reaches the final branch restarts the player. get(0) needs
                        // the device list to have at least one entry.
                        isSwitchToTV = true;
                        mIvyCoreActions.executeNetAction(NetSetTVSource.class, false,
                                AppInfo.mDeviceList.get(0).mSourceInfo);
                    } else if (null != config && config.GetViewMode() == ViewMode.VIEWMODE_EXTERNAL_SOURCE_VIEW &&
                            !MWUtil.isSameSource(config.GetSourcePtr(), AppInfo.mobileCurSource)) {
                        // In external-source mode, a view config whose source differs from the
                        // mobile's current source is out of date, so the player is started again.
                        startPlayer();
                    } else {
                        // The Boolean flag sits at index 2 here. True refreshes the MBR source and
                        // false only re-checks it; a missing or non-Boolean value does neither.
                        if (objects.size() > 2) {
                            Object o = objects.get(2);
                            if (o instanceof Boolean) {
                                if ((Boolean) o) {
                                    mMBRSourceController.refreshMBRSource();
                                } else {
                                    mMBRSourceController.checkCurrentSource();
                                }
                            }
                        }
                        // A pending switch to the TV takes priority, and clearing the flag first
                        // makes it trigger startPlayer only once.
                        if (isSwitchToTV) {
                            isSwitchToTV = false;
                            startPlayer();
                        } else if (AppInfo.isSupportSecondTVView || AppInfo.isSupportExtSourceView) {
                            // Only a clone view whose mobile and TV sources now differ is changed.
                            // An unknown TV source goes to startSecondViewForChannel, and any
                            // other mismatch goes back through startPlayer.
                            ICViewConfig savedViewConfig = mPlayerInfo.getCurrentViewConfig();
                            if (null != savedViewConfig && savedViewConfig.GetViewMode() == ViewMode.VIEWMODE_CLONE_VIEW &&
                                    !MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource)) {
                                if (MWUtil.isUnknownSource(AppInfo.tvCurSource)) {
                                    startSecondViewForChannel(savedViewConfig);
                                } else {
                                    startPlayer();
                                }
                            }
                        }
                    }
                    break;
                case NOTOK_OtherMode:
                    // This error code starts the auto-restart process rather than restarting the
                    // player directly.
                    startProcessAutoRestartView();
                    break;
                default:
                    break;
            }
        }

        // Here the Boolean flag sits at index 1, not index 2 as in the source-list response. True
        // refreshes the MBR source and also tells the fragment the source changed.
        private void handleNetGetMBRDeviceListResponse(ICIvyError error, List<Object> objects) {
            Logger.d(CLASS_NAME, "handleNetGetMBRDeviceListResponse" + error.GetErrorCode().name());
            ICIvyError.IvyErrorCodes errorCodes = error.GetErrorCode();
            switch (errorCodes) {
                case SUCCESS_NOERROR:
                    if (objects.size() > 1) {
                        Object o = objects.get(1);
                        if (o instanceof Boolean) {
                            if ((Boolean) o) {
                                mMBRSourceController.refreshMBRSource();
                                mViewFragment.handleMBRSourceChanged();
                            } else {
                                mMBRSourceController.checkCurrentSource();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private void handleNetGetTVInfoResponse(ICIvyError error) {
            Logger.d(CLASS_NAME, "handleNetGetTVInfoResponse" + error.GetErrorCode().name());
            // The source is re-checked before the error code is read, so it runs for every TV-info
            // response, including failures.
            mMBRSourceController.checkCurrentSource();
            ICIvyError.IvyErrorCodes errorCodes = error.GetErrorCode();
            switch (errorCodes) {
                case SUCCESS_NOERROR:
                case NOTOK_OtherMode:
                    ICViewConfig savedViewConfig = mPlayerInfo.getCurrentViewConfig();
                    if (null != savedViewConfig && (AppInfo.isSupportSecondTVView || AppInfo.isSupportExtSourceView)) {
                        Logger.d(CLASS_NAME, "ViewMode=" + savedViewConfig.GetViewMode());
                        Logger.d(CLASS_NAME, "mobileCurSource=" + AppInfo.mobileCurSource.srcType);
                        Logger.d(CLASS_NAME, "tvCurSource=" + AppInfo.tvCurSource.srcType);
                        Logger.d(CLASS_NAME, "mobileCurChannel=" + AppInfo.mobileCurChannel.GetDisplayNumber());
                        Logger.d(CLASS_NAME, "tvCurChannel=" + AppInfo.tvCurChannel.GetDisplayNumber());

                        // A non-clone view is restarted when both sides share a source, and for a
                        // TV source only when the channels also match. For example, both on TV
                        // with channels 5 and 5 restarts, while channels 5 and 7 leave the view
                        // alone.
                        if (savedViewConfig.GetViewMode() != ViewMode.VIEWMODE_CLONE_VIEW
                                && MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource)) {
                            if (!MWUtil.isTVSource(AppInfo.mobileCurSource)) {
                                startPlayer();
                            } else if (MWUtil.isSameChannel(AppInfo.mobileCurChannel, AppInfo.tvCurChannel)) {
                                startPlayer();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Stop-streaming, stop-view and stop-player responses all call startPlayer whatever the
        // error code, so a stop is always followed by a fresh start.
        private void handleNetStopStreamingResponse(ICIvyError error) {
            Logger.d(CLASS_NAME, "handleNetStopStreamingResponse" + error.GetErrorCode().name());
            startPlayer();
        }

        private void handleNetStopViewResponse(ICIvyError error) {
            Logger.d(CLASS_NAME, "handleNetStopViewResponse" + error.GetErrorCode().name());
            startPlayer();
        }

        private void handleNetStopPlayerResponse(ICIvyError error) {
            Logger.d(CLASS_NAME, "handleNetStopPlayerResponse" + error.GetErrorCode().name());
            startPlayer();
        }

        // Success and the three "use" codes leave the clone view as it is. Other-mode falls back
        // to a second view on the mobile channel, and every other code goes to
        // handleCommonErrorCodes.
        private void handleNetStartCloneViewResponse(ICIvyError error) {
            Logger.d(CLASS_NAME, "handleNetStartCloneViewResponse" + error.GetErrorCode().name());
            switch (error.GetErrorCode()) {
                case SUCCESS_NOERROR:
                case NOTOK_UseADOff:
                case NOTOK_UseForced:
                case NOTOK_UseCloneView:
                    break;
                case NOTOK_OtherMode:
                    // Same config as startPlayer's no-view channel branch, with an extra trailing
                    // true argument passed to executeNetAction.
                    ICViewConfig mConfig = MWUtil.getICViewConfig(4,
                            AppInfo.mobileCurChannel);
                    mIvyCoreActions.executeNetAction(NetStartSecondView.class, true, mNetResponseHandler, mConfig,
                            true);
                    break;
                default:
                    handleCommonErrorCodes(error.GetErrorCode());
            }
        }

        // Any pending auto-restart is stopped first. If the TV answers UseCloneView with a true
        // flag at index 2, the PIP message is shown and auto-restart is scheduled again.
        private void handleNetStartSecondViewResponse(ICIvyError error, List<Object> objects) {
            Logger.d(CLASS_NAME, "handleNetStartSecondViewResponse" + error.GetErrorCode().name());
            stopProcessAutoRestartView();
            switch (error.GetErrorCode()) {
                case SUCCESS_NOERROR:
                case NOTOK_UseADOff:
                case NOTOK_UseForced:
                    break;
                case NOTOK_UseCloneView:
                    if (objects.size() > 2) {
                        Object o = objects.get(2);
                        if (o instanceof Boolean) {
                            if ((Boolean) o) {
                                showCenterMsg(ResUtil.getString(R.string.DREAM_SMARTREMOTE_UNABLE_USE_PIP));
                                // new Handler() posts to the calling thread's Looper, so
                                // auto-restart begins 500 ms after the message is shown, on that
                                // same thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startProcessAutoRestartView();
                                    }
                                }, 500);
                            }
                        }
                    }
                    break;
                default:
                    handleCommonErrorCodes(error.GetErrorCode());
            }
        }

        // Shared failure path for view starts. Each listed code shows its own message and starts
        // auto-restart, NOTOK_NotSupport does nothing, and any unlisted code shows the
        // PIP-unavailable message and starts auto-restart.
        private void handleCommonErrorCodes(ICIvyError.IvyErrorCodes errorCode) {
            switch (errorCode) {
                case NOTOK_Recording:
                case NOTOK_TimeShift:
                    showCenterMsg(ResUtil.getString(R.string.COM_NOT_AVAILABLE_WHILE_TV_IS_RECORDING));
                    startProcessAutoRestartView();
                    break;
                case NOTOK_NotConnected:
                    showCenterMsg(ResUtil.getString(R.string.COM_TV_SID_CANNOT_CHANGE_SOURCE_CABLE_MSG));
                    startProcessAutoRestartView();
                    break;
                case NOTOK_SourceConflict:
                    // The message depends on whether the mobile's current source is connected: a
                    // TV conflict message if it is, the cable message if not.
                    if (AppInfo.mobileCurSource.srcConnected) {
                        showCenterMsg(ResUtil.getString(R.string.COM_TV_SID_CANNOT_CHANGE_SOURCE_TV_MSG));
                    } else {
                        showCenterMsg(ResUtil.getString(R.string.COM_TV_SID_CANNOT_CHANGE_SOURCE_CABLE_MSG));
                    }
                    startProcessAutoRestartView();
                    break;
                case NOTOK_EmptyChList:
                    showCenterMsg(ResUtil.getString(R.string.COM_TV_SID_NO_CHANNEL_DOT));
                    startProcessAutoRestartView();
                    break;
                case NOTOK_NotSupport:
                    break;
                case NOTOK_3D:
                    showCenterMsg(ResUtil.getString(R.string.DREAM_SMARTREMOTE_CANNOT_CHANGE_SOURCE_IN_3D_VIEWMODE));
                    startProcessAutoRestartView();
                    break;
                default:
                    showCenterMsg(ResUtil.getString(R.string.DREAM_SMARTREMOTE_UNABLE_USE_PIP));
                    startProcessAutoRestartView();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing comes before the field is cleared, because the provider must be given the
        // same listener instance that was subscribed.
        mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mBackgroundIvyCoreEventListener);
        mBackgroundIvyCoreEventListener = null;
        mMBRSourceController = null;
    }
}
