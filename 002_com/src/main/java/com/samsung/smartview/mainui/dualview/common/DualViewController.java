/*
 * Abstract controller for the dual-view video stream. The constructor takes the shared player
 * info, lets the subclass build its event listener, and registers a loader. The loader's
 * onCreateLoader posts player set-up, which subscribes to core events, initialises the player on
 * the shared surface and calls the subclass's startPlayer. Player callbacks and handler messages
 * drive the black-surface and progress views, while TV-view and player events issue network
 * actions such as banner fetch, stop or restart. Stream start, stop and destroy, a delayed
 * auto-restart and onDestroy cleanup complete the lifecycle.
 */
package com.samsung.smartview.mainui.dualview.common;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetGetBannerInfo;
import com.samsung.ivyrequests.netactions.NetGetTVInfo;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.ivyrequests.netactions.NetRestartPlayer;
import com.samsung.ivyrequests.netactions.NetStopPlayer;
import com.samsung.ivyrequests.netactions.NetStopStreaming;
import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.mainui.SmartViewFragment;
import com.samsung.smartview.mainui.dualview.info.IPlayerInfo;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.android.jni.player.DualTVPlayerListener;
import com.sec.smartview.tz.R;

public abstract class DualViewController implements IDualViewStream {

    protected static final String CLASS_NAME = DualViewController.class.getSimpleName();
    protected SmartViewFragment mViewFragment;
    /**
     * Player state from the core manager; its waiting-for-stream flag gates both progress-dismiss
     * paths.
     */
    protected final IPlayerInfo mPlayerInfo;
    protected SmartViewActivity mContext;
    protected final DualViewLoader mDualViewLoader;
    protected View mCenterImage, mBlackSurface, mProgressBar;
    protected View mToggleScreenStateButton;
    protected TextView mCenterMessage;
    protected IvyCoreEventListener mIvyCoreEventListener;
    protected DefaultNetResponseHandler mNetResponseHandler;
    protected IIvyCoreEventProvider mIvyCoreEventProvider = DeviceFacade.getDeviceFacadeInstance()
            .getIvyCoreEventProvider();
    protected IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();
    protected IIvyCoreManager mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();
    /**
     * The loader callbacks that initialize the player
     */
    final LoaderManager.LoaderCallbacks<Object> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Object>() {
        @Override
        public Loader<Object> onCreateLoader(int aId, Bundle aArgs) {
            Logger.v(CLASS_NAME, "onCreateLoader");
            instantiatePlayer();
            return mDualViewLoader;
        }

        @Override
        public void onLoadFinished(Loader<Object> aLoader, Object aData) {
            Logger.v(CLASS_NAME, "onLoadFinished");
        }

        @Override
        public void onLoaderReset(Loader<Object> aLoader) {
            Logger.v(CLASS_NAME, "onLoaderReset");
        }
    };

    /**
     * The listener that will deliver the player status events
     */
    private DualTVPlayerListener mDualTVPlayerListener = new DualTVPlayerListener() {

        @Override
        public void EndOfStreamNotifyMessage() {
            Logger.w(CLASS_NAME, "EndOfStreamNotifyMessage");
            respondOnPlayerCallback();
        }

        @Override
        public void ErrorNotifyMessage(int aErrorCode, int aErrorParam1, int aErrorParam2) {
            Logger.w(CLASS_NAME, "ErrorNotifyMessage [" + aErrorCode + "] [" + aErrorParam1 + "] [" + aErrorParam2
                    + "]");
            respondOnPlayerCallback();
        }

        @Override
        public void HDCPStreamNotifyMessage() {
            Logger.w(CLASS_NAME, "HDCPStreamNotifyMessage");
            respondOnPlayerCallback();
        }

        @Override
        public void StartVideoNotifyMessage() {
            Logger.w(CLASS_NAME, "StartVideoNotifyMessage");
            dismissPlayerProgress();
        }
    };

    /**
     * The handler associated with the instance of the controller class
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                startPlayerProgress();
                break;
            case 2:
                dismissPlayerProgress();
                break;
            case 3:
                dismissProgress();
                break;
            case 4:
                setProgressBarVisibility(View.VISIBLE, View.GONE);
                break;
            default:
                break;
            }
        }
    };

    /**
     * protected constructor
     *
     * @param context
     *            - the context of the application
     * @param loaderManager
     *            - the loader manager for the activity
     */
    protected DualViewController(Context context, LoaderManager loaderManager, View view) {
        // mPlayerInfo and mContext are set before setIvyCoreEventListener so the subclass can use
        // them. The loader must exist before initLoader, which can call onCreateLoader and return
        // mDualViewLoader straight away.
        mPlayerInfo = mIvyCoreManager.getPlayerInfo();
        mContext = (SmartViewActivity) context;
        setIvyCoreEventListener();
        mDualViewLoader = new DualViewLoader(mContext.getApplicationContext(), this);
        loaderManager.initLoader(0, null, mLoaderCallbacks);

        /**
         * UI elements
         */
        mCenterMessage = (TextView) view.findViewById(R.id.dv_error_text);
        mCenterImage = view.findViewById(R.id.dv_audio_only_image);
        mBlackSurface = view.findViewById(R.id.dv_black_surface);
        mProgressBar = view.findViewById(R.id.dv_progress_bar);
        mToggleScreenStateButton = view.findViewById(R.id.toggle_fullscreen_normal_btn);
    }

    /**
     * Acts only while waiting for a stream: it drops the player's pending callbacks, clears the
     * flag, keeps the black surface and hides the spinner.
     */
    private void dismissProgress() {
        Logger.v(CLASS_NAME, "dismissProgress");

        if (mPlayerInfo.isIsWaitingForStream()) {
            mPlayerInfo.removeCallbacks();
            mPlayerInfo.setIsWaitingForStream(false);
            setProgressBarVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void startPlayerProgress() {
        Logger.v(CLASS_NAME, "startPlayerProgress");

        // The flag is set here so that a later dismiss call knows there is progress to end.
        mPlayerInfo.setIsWaitingForStream(true);
        setProgressBarVisibility(View.VISIBLE, View.VISIBLE);
    }

    @Override
    public void dismissPlayerProgress() {
        Logger.v(CLASS_NAME, "dismissPlayerProgress");

        // The waiting check makes repeated calls (from the start-video callback and from banner
        // case 4) no-ops after the first. The views are hidden 100 ms later through a post on the
        // black surface, and the toggle button is shown then.
        if (mPlayerInfo.isIsWaitingForStream()) {
            mPlayerInfo.removeCallbacks();
            mPlayerInfo.setIsWaitingForStream(false);
            mBlackSurface.postDelayed(new Runnable() {
                public void run() {
                    setProgressBarVisibility(View.GONE, View.GONE);
                    mToggleScreenStateButton.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Argument order is black-surface visibility first, then spinner visibility.
     */
    private void setProgressBarVisibility(int visibilitySurface, int visibilityProgress) {
        mBlackSurface.setVisibility(visibilitySurface);
        mProgressBar.setVisibility(visibilityProgress);
    }

    private void instantiatePlayer() {
        Logger.v(CLASS_NAME, "instantiatePlayer");
        // Posting instead of calling directly means set-up runs after onCreateLoader returns and
        // after the constructor has found its views.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initializeAndStartPlayer();
            }
        });
    }

    private void initializeAndStartPlayer() {
        // Subscribing before initialising lets events raised during start-up reach the listener.
        // The path passed is the app's data directory (the parent of getFilesDir).
        // AppInfo.mSurfaceHolder must be set, because destroyPlayer clears it.
        mIvyCoreEventProvider.subscribeIvyCoreEventListener(mIvyCoreEventListener);
        String AppPath = mContext.getFilesDir().getParentFile().getAbsolutePath();
        mPlayerInfo.initializePlayer(AppPath, mDualTVPlayerListener, AppInfo.mSurfaceHolder.getSurface());
        mPlayerInfo.setHandler(mHandler);
        startPlayer();
    }

    /**
     * This method is responsible for handling of all player error messages. It
     * stops the streaming and hides the center message.
     */
    private void respondOnPlayerCallback() {
        Logger.v(CLASS_NAME, "respondOnPlayerCallback");
        // A null message hides the centre text while streaming is stopped.
        startRestartView(null);
    }

    protected abstract void setIvyCoreEventListener();

    protected abstract void startPlayer();

    protected abstract void setNetResponseHandler();

    protected void onIVYPlayer(PTEvent aPtEvent) {
        Logger.d(CLASS_NAME, " :: onIVYPlayer : param1[" + aPtEvent.param1 + "] param2 [" + aPtEvent.param2 + "]");

        // Values 6, 7 and 8 restart the player, but only when the second TV view has started;
        // every other value goes to the banner display.
        switch (aPtEvent.param1) {
        case 6:
        case 7:
        case 8:
            if (mIvyCoreManager.getSecondTVInfo().isViewStarted()) {
                mIvyCoreActions.executeNetAction(NetRestartPlayer.class, true);
            }
            break;
        default:
            showCenterBannerInfo(aPtEvent);
            break;
        }
    }

    /**
     * This method handles TV view events. It requests TV information or banner
     * information, or stops the player to restart it.
     * 
     * @param aPtEvent
     *            - PTEvent passed in application callback
     * 
     */
    protected void onIVYTVView(PTEvent aPtEvent) {
        Logger.d(CLASS_NAME, "onIVYTVView", "param1[" + aPtEvent.param1 + "] param2 [" + aPtEvent.param2 + "]");

        switch (aPtEvent.param1) {
        // Value 9 stops the player with the centre message hidden. Value 15 fetches the banner
        // only when the view has started, unlike 2, 4 and 12, which always fetch it.
        case 9:
            stopPlayerToRestart(null);
            break;

        case 2:
        case 4:
        case 12:
            mIvyCoreActions.executeNetAction(NetGetBannerInfo.class, mNetResponseHandler);
            break;

        case 15:
            if (mIvyCoreManager.getSecondTVInfo().isViewStarted()) {
                mIvyCoreActions.executeNetAction(NetGetBannerInfo.class, mNetResponseHandler);
            }
            break;

        case 1:
            mIvyCoreActions.executeNetAction(NetGetTVInfo.class, mNetResponseHandler);
            break;

        default:
            break;
        }
    }

    /**
     * This method is responsible for starting the stream and the player.
     */
    @Override
    public void startStream() {
        // Outside dual-view mode this does nothing, not even subscribing to events.
        if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
            mIvyCoreEventProvider.subscribeIvyCoreEventListener(mIvyCoreEventListener);
            startPlayer();
        }
    }

    /**
     * This method is responsible for stopping the stream and the player.
     */
    @Override
    public void stopStream() {

        // The black surface is shown and the spinner hidden. Any pending auto-restart is cancelled
        // so it cannot restart the stream after the stop. The stop action is skipped while the
        // activity is finishing.
        setProgressBarVisibility(View.VISIBLE, View.GONE);

        stopProcessAutoRestartView();

        mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mIvyCoreEventListener);
        if (!mContext.isFinishing()) {
            stopPlayerAndView();
        }
    }

    /**
     * Stops the player and the streaming
     */
    private void stopPlayerAndView() {
        Logger.v(CLASS_NAME, "stopPlayerAndView");
        mIvyCoreActions.executeNetAction(NetStopStreaming.class, false);
    }

    /**
     * This method is responsible for stopping the streaming
     * 
     * @param msg
     *            - the message to show in the center, or null to hide it
     */
    private void startRestartView(String msg) {
        Logger.v(CLASS_NAME, "startRestartView");
        showCenterMsg(msg);
        // The response goes to the subclass's handler, unlike stopPlayerAndView.
        mIvyCoreActions.executeNetAction(NetStopStreaming.class, mNetResponseHandler);
    }

    /**
     * This method is responsible for stopping the player.
     * 
     * @param msg
     *            - the message to show in the center, or null to hide it
     */
    private void stopPlayerToRestart(String msg) {
        Logger.v(CLASS_NAME, "stopPlayerToRestart");
        showCenterMsg(msg);
        mIvyCoreActions.executeNetAction(NetStopPlayer.class, mNetResponseHandler);
    }

    /**
     * Shows center message
     * 
     * @param msg
     *            - message to be shown. If it is null only center view.
     */
    protected void showCenterMsg(String msg) {
        // Does nothing once mCenterImage is null, as after onDestroy. setText(null) clears the
        // text before the view is hidden.
        if (mCenterImage != null) {
            mCenterImage.setVisibility(View.GONE);
            mCenterMessage.setText(msg);
            if (msg != null) {
                mCenterMessage.setVisibility(View.VISIBLE);
            } else {
                mCenterMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike showCenterMsg, this has no null check, so the views must still be present.
     */
    private void setVisibilityCenter(int aImageVisibility, int aMessageVisibility) {
        mCenterImage.setVisibility(aImageVisibility);
        mCenterMessage.setVisibility(aMessageVisibility);
    }

    private void showCenterBannerInfo(PTEvent aPtEvent) {
        // Value 1 shows the audio-only image; 2 and 3 hide both views; 4 ends progress and shows
        // the text from MWUtil.getInvalidMessage(param2); other values are ignored.
        switch (aPtEvent.param1) {
        case 1:
            setVisibilityCenter(View.VISIBLE, View.GONE);
            break;
        case 2:
        case 3:
            setVisibilityCenter(View.GONE, View.GONE);
            break;
        case 4:
            dismissPlayerProgress();
            showCenterMsg(MWUtil.getInvalidMessage(aPtEvent.param2));
            break;
        default:
            break;
        }
    }

    /**
     * This method is used to destroy the player when it is no longer needed.
     */
    @Override
    public void destroyPlayer() {
        Logger.v(CLASS_NAME, "destroyPlayer");
        mPlayerInfo.destroyPlayer();
        // The shared surface holder is cleared, so a new one must be set before set-up can run
        // again.
        AppInfo.mSurfaceHolder = null;
    }

    public void setFragment(SmartViewFragment aViewFragment) {
        mViewFragment = aViewFragment;
    }

    public NetResponseHandler getResponseHandler() {
        // Null until the subclass's setNetResponseHandler assigns it, and null again after
        // onDestroy.
        return mNetResponseHandler;
    }

    /**
     * The auto-restart runnable simply calls startPlayer again.
     */
    Handler autoRestartViewHandler = new Handler();
    public Runnable autoRestartViewCallback = new Runnable() {
        public void run() {
            startPlayer();
        }
    };

    /**
     * Schedules a player restart after a delay when in dual view mode
     */
    public void startProcessAutoRestartView() {
        if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
            // Waits 3000 ms (3 seconds); each call queues another run, so two calls restart twice
            // unless stopProcessAutoRestartView runs in between.
            autoRestartViewHandler.postDelayed(autoRestartViewCallback, 3000L);
        }
    }

    /**
     * This method is responsible for canceling the auto restart view pending
     * action
     */
    public void stopProcessAutoRestartView() {

        /**
         * handle the case of autoRestartViewHandler is null and an exception is
         * thrown
         */
        try {
            autoRestartViewHandler.removeCallbacks(autoRestartViewCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // The pending restart is removed before the handler is nulled, and the listener is
        // unsubscribed before its reference is dropped.
        autoRestartViewHandler.removeCallbacks(autoRestartViewCallback);
        autoRestartViewHandler = null;
        autoRestartViewCallback = null;
        mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(mIvyCoreEventListener);
        mIvyCoreEventListener = null;
        mNetResponseHandler = null;
        mContext = null;
        mCenterImage = null;
        mCenterMessage = null;
        mViewFragment = null;

    }

    /**
     * this method is called when tablet horizontal orientation changed to
     * vertical and vice versa
     */
    public void orientationChanged() {
        // Only logs here; subclasses may override it for layout changes.
        Logger.v(CLASS_NAME, "orientationChanged");
    }

    public abstract void subscribeBackground();

    public abstract void unSubscribeBackground();

    public void restartPlayer() {
        // Same guard as player events 6 to 8: a restart is requested only once the second TV view
        // has started.
        if (mIvyCoreManager.getSecondTVInfo().isViewStarted()) {
            mIvyCoreActions.executeNetAction(NetRestartPlayer.class, true);
        }
    }
}
