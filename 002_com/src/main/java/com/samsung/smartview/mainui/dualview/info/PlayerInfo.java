/*
 * Manages a dual-TV player together with the message handler supplied by the UI: it starts, stops
 * and restarts playback, and posts message codes that the handler acts on. initializePlayer
 * creates and configures the native player, setHandler supplies the handler, and only after both
 * can start, stop and restart run; destroyPlayer finalizes the player on a worker thread. After a
 * successful start or restart, a watchdog runs 30 seconds later; if the stream is still marked as
 * awaited, it hides the progress display and, 3 seconds after that, sends a network request to
 * restart the player. Once reset is called, the three synchronized playback methods do nothing
 * more, and the watchdog runnables are dropped.
 */
package com.samsung.smartview.mainui.dualview.info;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICViewControlInterface;
import com.samsung.application.jniwrappers.player.ATPTVOutRestrictionInterface;
import com.samsung.application.jniwrappers.player.DualTvPlayerInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.ivyrequests.netactions.NetRestartPlayer;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.player.DualTVPlayerListener;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerInfo implements IPlayerInfo {

    /**
     * These codes go to the external handler: START_DELAY after a successful start or restart,
     * HIDE_PROGRESS before each playback change and when the watchdog fires, SHOW_BLACK_SURFACE
     * after a successful stop.
     */
    public static final int START_DELAY = 1;
    public static final int STOP_DELAY = 2;
    public static final int HIDE_PROGRESS = 3;
    public static final int SHOW_BLACK_SURFACE = 4;
    private volatile boolean mIsPlayerStarted;
    private static final String CLASS_NAME = PlayerInfo.class.getSimpleName();
    /**
     * INVALID (-1) is returned when a method makes no player call or the surface cannot be set;
     * SUCCESS (0) matches the native player's success code.
     */
    private static final int INVALID = -1;
    private static final int SUCCESS = 0;
    private volatile DualTvPlayerInterface dualPlayer;
    private final ICViewControlInterface mICViewControl;
    private final DeviceFacade mDeviceFacade;
    private final IIvyCoreManager mIvyCoreManager;
    private final ICIvyObjectFactoryInterface mIvyObjectFactory;
    private volatile ICViewConfig mCurrentViewConfig;
    private final ATPTVOutRestrictionInterface mATPTVOutRestriction;
    private volatile Handler mHandler;
    /**
     * Set from outside through setIsWaitingForStream; the watchdog acts only if this is still true
     * when it runs.
     */
    private volatile boolean mIsWaitingForStream;
    /**
     * True from the moment the watchdog schedules the restart until the restart runnable runs;
     * while it is true, removeCallbacks leaves the pending restart in place.
     */
    private volatile boolean mIsRestartTimer;
    /**
     * Only ever set to true in this class, so after reset the start, stop and restart methods
     * return without touching the player.
     */
    private volatile boolean isResetCalled;
    /**
     * Matches a dotted IPv4 address in which each of the four parts is a number from 0 to 255.
     */
    private static final String IP_ADDRESS_PATTERN = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

    /**
     * Watchdog posted 30000 ms (30 s) after each successful start or restart; removeCallbacks
     * cancels it if playback changes first.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (mIsWaitingForStream) {
                Message msg = mHandler.obtainMessage(HIDE_PROGRESS);
                mHandler.sendMessage(msg);
                Logger.w(CLASS_NAME, "HANDLER RUNNABLE RESTART PLAYER WAIT 5 SECONDS");
                mIsRestartTimer = true;
                // The restart is posted 3000 ms later, and the flag is raised first so that a
                // removeCallbacks call in between does not cancel it.
                mHandler.postDelayed(mRunnableRestart, 3000);
            }
        }
    };
    private Runnable mRunnableRestart = new Runnable() {

        @Override
        public void run() {
            Logger.w(CLASS_NAME, "HANDLER RUNNABLE RESTART PLAYER STARTED");
            mIsRestartTimer = false;
            // The restart is a network request built from the core manager and object factory, not
            // a direct call on the local player.
            NetRestartPlayer mNetRestartPlayer = new NetRestartPlayer(mIvyCoreManager, mIvyObjectFactory);
            NetResponseHandler mNetResponseHandler = new DefaultNetResponseHandler() {
                @Override
                public void handleInterruptedNetResponse(NetHandler sender, List<Object> objects) {
                    super.handleInterruptedNetResponse(sender, objects);
                    // On an interrupted response, pending timers are cleared and the progress
                    // display is hidden so the UI does not keep waiting.
                    removeCallbacks();
                    Message msg = mHandler.obtainMessage(HIDE_PROGRESS);
                    mHandler.sendMessage(msg);
                }
            };
            mNetRestartPlayer.setNetResponseHandler(mNetResponseHandler);
            mNetRestartPlayer.netRequest();
        }
    };

    /**
     * All collaborators except the TV-out restriction come from the DeviceFacade singleton; the
     * handler and the player are supplied later through setHandler and initializePlayer.
     */
    public PlayerInfo(ATPTVOutRestrictionInterface ATPTVOUTRestriction) {
        mICViewControl = DeviceFacade.getDeviceFacadeInstance().getICIvyManager().getIvyFactory().getViewControl();
        mDeviceFacade = DeviceFacade.getDeviceFacadeInstance();
        mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();
        mIvyObjectFactory = DeviceFacade.getDeviceFacadeInstance().getICIvyManager().getIvyFactory();
        mATPTVOutRestriction = ATPTVOUTRestriction;
    }

    @Override
    public void reset() {
        isResetCalled = true;
        removeCallbacks();
        mRunnable = null;
        mRunnableRestart = null;
    }

    @Override
    public synchronized int startPlayer(String mStrURL, Surface mSurface) {
        int result = INVALID;
        Logger.v(CLASS_NAME, "startPlayer", "is player started? - " + mIsPlayerStarted);
        if (mIsPlayerStarted == false) {
            if (isResetCalled == false) {
                try {
                    // Clearing timers, hiding progress and suspending TV-out share one try block,
                    // so a failure is only logged; if mHandler is still null, the later handler
                    // calls in this method are outside any try.
                    removeCallbacks();
                    Message msg = mHandler.obtainMessage(HIDE_PROGRESS);
                    mHandler.sendMessage(msg);
                    mATPTVOutRestriction.suspendTvOut();
                }
                catch (Throwable e) {
                    Logger.e(CLASS_NAME, "startPlayer", e.toString());
                }

                // The URL is first rewritten to point at AppInfo.tvIpAddress; see detectViewUrl.
                dualPlayer.setDataSource(detectViewUrl(mStrURL), 1);
                if (dualPlayer.setVideoSurface(mSurface) == SUCCESS) {
                    // The flag is raised before start() and cleared again if start() fails, so it
                    // is true only after a successful start.
                    mIsPlayerStarted = true;
                    result = dualPlayer.start();
                    Logger.d(CLASS_NAME, "start()", "called with result " + result);
                    if (result == SUCCESS) {
                        mIsPlayerStarted = true;
                        Message msg = mHandler.obtainMessage(START_DELAY);
                        mHandler.sendMessage(msg);
                        Logger.d(CLASS_NAME, "startPlayer()", "send message START_DELAY");
                        // Arms the 30 s watchdog that checks whether the stream arrived.
                        mHandler.postDelayed(mRunnable, 30000);
                    } else {
                        mIsPlayerStarted = false;
                    }
                }
                // Reached whether the surface could not be set or start() failed, so TV-out
                // suspended above is resumed whenever playback did not begin.
                if (mIsPlayerStarted == false) {
                    try {
                        mATPTVOutRestriction.resumeTvOut();
                    }
                    catch (Throwable e) {
                        Logger.e(CLASS_NAME, "startPlayer", e.toString());
                    }
                }
            } else {
                Logger.v(CLASS_NAME, "startPlayer", "reset called");
            }
        } else
            result = 0;
        return result;
    }

    /**
     * Only the first IPv4 address found is compared with AppInfo.tvIpAddress. If it differs,
     * replaceAll swaps every address in the URL for the TV's; if it matches, the URL is returned
     * unchanged even if later addresses differ. A URL with no address is also returned unchanged.
     */
    private String detectViewUrl(String viewUrl) {
        String url = viewUrl;
        Log.d(CLASS_NAME, "detectViewUrl income url = " + viewUrl);
        Pattern pattern = Pattern.compile(IP_ADDRESS_PATTERN);
        Matcher matcher = pattern.matcher(viewUrl);
        if (matcher.find()) {
            String remoteAddress = AppInfo.tvIpAddress;
            if (!matcher.group().equals(remoteAddress)) {
                url = matcher.replaceAll(remoteAddress);
            }
        }
        Log.d(CLASS_NAME, "detectViewUrl outcome url = " + url);
        return url;
    }

    @Override
    public synchronized int stopPlayer() {
        int result = SUCCESS;
        Logger.v(CLASS_NAME, "stopPlayer", "is player started? - " + mIsPlayerStarted);
        if (mIsPlayerStarted == true) {
            if (isResetCalled == false) {
                // The flag is cleared before stop() whatever its result, so a failed stop still
                // leaves the player marked as not started.
                mIsPlayerStarted = false;
                removeCallbacks();
                Message msg = mHandler.obtainMessage(HIDE_PROGRESS);
                mHandler.sendMessage(msg);
                result = dualPlayer.stop();
                Logger.d(CLASS_NAME, "stop()", "called with result " + result);
                if (result == SUCCESS) {
                    mIsPlayerStarted = false;
                    Message msg1 = mHandler.obtainMessage(SHOW_BLACK_SURFACE);
                    mHandler.sendMessage(msg1);
                    Logger.d(CLASS_NAME, "stopPlayer()", "send message  SHOW_BLACK_SURFACE");
                }
                // TV-out is resumed after every stop attempt, whether stop() succeeded or not.
                try {
                    mATPTVOutRestriction.resumeTvOut();
                }
                catch (Throwable e) {
                    Logger.e(CLASS_NAME, "stopPlayer", e);
                }
            } else {
                result = INVALID;
                Logger.v(CLASS_NAME, "stopPlayer", "reset called");
            }
        }
        return result;
    }

    @Override
    public synchronized int restartPlayer() {
        int result = INVALID;
        Logger.v(CLASS_NAME, "restartPlayer", "is player started? - " + mIsPlayerStarted);
        if (mIsPlayerStarted == true) {
            if (isResetCalled == false) {
                removeCallbacks();
                Message msg = mHandler.obtainMessage(HIDE_PROGRESS);
                mHandler.sendMessage(msg);
                if (dualPlayer.setVideoSurface(AppInfo.mSurfaceHolder.getSurface()) == SUCCESS) {
                    result = dualPlayer.restart();
                    Logger.d(CLASS_NAME, "restart()", "called with result " + result);
                    if (result == SUCCESS) {
                        Message msg1 = mHandler.obtainMessage(START_DELAY);
                        mHandler.sendMessage(msg1);
                        // Arms the same 30 s watchdog as a fresh start.
                        mHandler.postDelayed(mRunnable, 30000);
                    }
                }
            } else {
                Logger.v(CLASS_NAME, "restartPlayer", "reset called");
            }
        }
        return result;
    }

    @Override
    public void setVideoSurface(SurfaceHolder surfaceHolder) {
        if (dualPlayer != null) {
            dualPlayer.setVideoSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public boolean isPlayerStarted() {
        return mIsPlayerStarted;
    }

    @Override
    public ICViewConfig getCurrentViewConfig() {
        return mCurrentViewConfig;
    }

    @Override
    public void setCurrentViewConfig(ICViewConfig currentViewConfig) {
        Logger.v(CLASS_NAME, "setCurrentViewConfig", "ViewConfig = " + currentViewConfig);
        this.mCurrentViewConfig = currentViewConfig;
    }

    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public boolean isIsWaitingForStream() {
        return mIsWaitingForStream;
    }

    @Override
    public void setIsWaitingForStream(boolean bIsWaitingForStream) {
        mIsWaitingForStream = bIsWaitingForStream;
    }

    @Override
    public void removeCallbacks() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            if (mIsRestartTimer == false) {
                mHandler.removeCallbacks(mRunnableRestart);
            }
        }
        mIsRestartTimer = false;

    }

    @Override
    public void initializePlayer(String path, DualTVPlayerListener dualTVPlayerListener, Surface videoSurface) {
        dualPlayer = mDeviceFacade.newDualTvPlayerInstance();
        dualPlayer.Initialize(path);
        dualPlayer.setSWAudioDecoder(true);
        int address = mICViewControl.getTSPacketFilterPointer();
        Logger.i(CLASS_NAME, "GetTSPacketFilterPointer = " + address);
        dualPlayer.setPrivatePacketCB(address);
        dualPlayer.setListener(dualTVPlayerListener);
        dualPlayer.setVideoSurface(videoSurface);
    }

    @Override
    public void destroyPlayer() {
        // Player destroy
        Logger.v(CLASS_NAME, "destroyPlayer");
        // The listener is detached on the calling thread so no further events reach it while
        // Finalize runs.
        dualPlayer.setListener(null);
        final DualTvPlayerInterface dualTVPlayer = dualPlayer;
        // Finalize runs on a single-use worker thread, so the caller does not block; shutdown lets
        // the submitted task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Logger.d(CLASS_NAME, "destroying player...");
                dualTVPlayer.Finalize();
                Logger.d(CLASS_NAME, "player " + dualTVPlayer + " destroyed.");
            }
        });
        executor.shutdown();
        // The field is cleared at once, so setVideoSurface skips the player that is being
        // finalized.
        dualPlayer = null;
    }
}
