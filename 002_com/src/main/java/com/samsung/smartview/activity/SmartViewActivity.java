/*
 * Base activity that keeps a TV connection session alive and tears it down in a controlled way.
 * onCreate subscribes to the app-core and Ivy-core event sources, and each exit path (finish,
 * onDestroy, startConnectActivity, handleExitSmartViewApp) undoes those subscriptions at most
 * once, gated by mIsUnSubscribe. Disconnect events and user actions are funnelled into the inner
 * SmartViewDisconnect object. It records which sources reported a disconnect, shows dialogs, stops
 * streaming or the player depending on content mode, and disconnects Ivy core with a 20-second
 * fallback. It then either returns to ConnectActivity or exits the app, depending on intentAction.
 */
package com.samsung.smartview.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.Events;
import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.connectivity.ConnectActivity;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.asynctaskmanagement.AsyncTaskMonitor;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.ivyrequests.netactions.NetStopPlayer;
import com.samsung.ivyrequests.netactions.NetStopStreaming;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.NotificationUtil;
import com.samsung.smartview.util.SmartViewIntentActions;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.smartview.tz.R;

import java.util.EnumSet;
import java.util.Map;

/**
 * Subclasses inherit the whole connection lifecycle; the event callbacks here feed
 * SmartViewDisconnect, which alone decides when the activity leaves.
 */
public abstract class SmartViewActivity extends SVActivity implements Events, AppCoreEventListener, IvyCoreEventListener {

    private static final String CLASS_NAME = SmartViewActivity.class.getSimpleName();
    protected Handler mHandler = new Handler();
    /**
     * One instance lives for the activity's lifetime, so its recorded disconnect sources and
     * chosen action persist across events until the activity finishes.
     */
    private SmartViewDisconnect mSmartViewDisconnect = new SmartViewDisconnect();

    /**
     * Set by finish, startConnectActivity and handleExitSmartViewApp so that later lifecycle calls
     * skip the unsubscribe and receiver teardown instead of repeating it.
     */
    private boolean mIsUnSubscribe;

    /**
     * The first dialog shows the disconnected message; the second shows a progress dialog while
     * Ivy core is being disconnected.
     */
    private SVDialog mFirstSvDialog = SVDialog.getInstance();
    private SVDialog mSecondSvDialog = SVDialog.getSecondInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(CLASS_NAME, "onCreate");

        // Teardown elsewhere releases these in the reverse order: Ivy listeners, then the Ivy
        // manager, then the app-core listeners.
        mAppCoreEventProvider.subscribeAppCoreEventListener(this);
        mIvyCoreManager.subscribeIvyCoreManager();
        mIvyCoreEventProvider.subscribeIvyCoreEventListener(this);

    }

    @Override
    protected void onResume() {
        Logger.d(CLASS_NAME, "onResume");
        super.onResume();
        mSVLoader.onResume();
    }

    @Override
    protected void onPause() {
        Logger.d(CLASS_NAME, "onPause");
        super.onPause();
        mSVLoader.onPause();
    }

    @Override
    public void finish() {
        Logger.d(CLASS_NAME, "finish");
        if (!mIsUnSubscribe) {
            Logger.d(CLASS_NAME, "finish", "mIsUnSubscribe = " + mIsUnSubscribe);
            mIvyCoreEventProvider.unSubscribeAllIvyCoreEventListeners();
            mIvyCoreManager.unSubscribeIvyCoreManager();
            mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
            mAppCoreEventProvider.clearAppCoreEventProvider();
            unRegisterBaseReceivers();
            mIsUnSubscribe = true;
        }
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a locale change matters. With both connections still up, the same activity class is
        // relaunched so resources reload in the new language. For example, switching from English
        // to German while connected finishes this instance and starts a fresh one; otherwise the
        // disconnect flow starts instead.
        if (!mCurrentConfiguration.locale.equals(newConfig.locale)) {
            if (mAppCoreManager.isAppCoreConnect() && mIvyCoreManager.isIvyCoreConnectTV()) {
                finish();
                Intent startActivity = new Intent(getApplicationContext(), getClass());
                startActivity(startActivity);
            } else {
                mSmartViewDisconnect.makeSmartViewDisconnect();
            }
        }
        // Stored after every change so the next comparison is made against the latest
        // configuration.
        mCurrentConfiguration = new Configuration(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Besides unsubscribing, this path also destroys the library and cancels the ongoing
        // notification, which finish does not do.
        if (!mIsUnSubscribe) {
            Logger.d(CLASS_NAME, "onDestroy", "mIsUnSubscribe = " + mIsUnSubscribe);
            mIvyCoreEventProvider.unSubscribeAllIvyCoreEventListeners();
            mIvyCoreManager.unSubscribeIvyCoreManager();
            mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
            mAppCoreEventProvider.clearAppCoreEventProvider();
            unRegisterBaseReceivers();

            destroyLibrary();

            NotificationUtil.cancelNotification(this, R.id.key_notification_id);

        }
        // Reset on every destroy, whether or not teardown ran.
        AppInfo.isFullScreenMode = false;
        super.onDestroy();
    }

    @Override
    protected void startConnectActivity(SmartViewIntentActions intentAction) {
        super.startConnectActivity(intentAction);
        Logger.i(CLASS_NAME, "startConnectActivity: " + intentAction);

        // Set first so the finish call at the end and the later onDestroy skip teardown; unlike
        // finish, this path also resets the stored Ivy-core info.
        mIsUnSubscribe = true;
        mIvyCoreEventProvider.unSubscribeAllIvyCoreEventListeners();
        mIvyCoreManager.unSubscribeIvyCoreManager();
        mIvyCoreManager.resetIvyCoreInfo();
        mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
        mAppCoreEventProvider.clearAppCoreEventProvider();
        unRegisterBaseReceivers();

        Intent intent = new Intent(this, ConnectActivity.class);
        // The action string is the package name followed by the enum's string form, so
        // ConnectActivity can tell a device change from a plain disconnect.
        intent.setAction(getPackageName() + intentAction);

        // Pending async work is cancelled before leaving so no task reports back into a finishing
        // activity.
        AsyncTaskMonitor.getInstance().cancelAllTasks();
        startActivity(intent);
        finish();
    }

    /**
     * Same teardown as startConnectActivity, plus cancelling the notification; the library is
     * destroyed only after finish has been requested.
     */
    protected void handleExitSmartViewApp() {
        Logger.v(CLASS_NAME, "handleExitSmartViewApp");
        mIsUnSubscribe = true;
        mIvyCoreEventProvider.unSubscribeAllIvyCoreEventListeners();
        mIvyCoreManager.unSubscribeIvyCoreManager();
        mIvyCoreManager.resetIvyCoreInfo();
        mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
        mAppCoreEventProvider.clearAppCoreEventProvider();
        unRegisterBaseReceivers();
        NotificationUtil.cancelNotification(this.getApplicationContext(), R.id.key_notification_id);

        AsyncTaskMonitor.getInstance().cancelAllTasks();
        finish();
        destroyLibrary();
    }

    @Override
    public void onEvent(int event, Object aObject) {
        // Both switches run for every event: the raw code is checked first, then the code as
        // mapped by RCEventID.getMSG.
        switch (event) {
            // custom disconnect event
            case 13334:
                Logger.d(CLASS_NAME, "onEvent", "Custom: MSG_DISCONNECT");
                mSmartViewDisconnect.handleDisconnectEvent(DisconnectType.CUSTOM_DISCONNECT);
                break;
        }

        switch (TvRemoconEventListener.RCEventID.getMSG(event)) {
            case MSG_TV_DISCONNECT:
                Logger.d(CLASS_NAME, "onEvent", "AppCore: MSG_TV_DISCONNECT");
                mSmartViewDisconnect.handleDisconnectEvent(DisconnectType.APP_CORE_DISCONNECT);
                break;
            case MSG_APP_EXIT:
                Logger.d(CLASS_NAME, "onEvent", "AppCore: MSG_APP_EXIT");
                // An app exit on the remote side also turns off auto-connect and persists it
                // before being treated as an app-core disconnect.
                mSettingsProvider.setAutoConnect(false);
                mSettingsProvider.commit();
                mSmartViewDisconnect.handleDisconnectEvent(DisconnectType.APP_CORE_DISCONNECT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiver(PTEvent event) {
        // Only the TV power status type is handled. Within it, param1 values 4 and 2 both record
        // an Ivy-core disconnect, and any other value is ignored.
        switch (event.type) {
            // TV power status event
            case 19810713:
                switch (event.param1) {
                    case 4:
                        Logger.d(CLASS_NAME, "onReceiver", "IvyCore: TV_POWER_OFF");
                        // falls through: a powered off TV is handled as disconnected
                    case 2:
                        Logger.d(CLASS_NAME, "onReceiver", "IvyCore: TV_DISCONNECTED");
                        mSmartViewDisconnect.handleDisconnectEvent(DisconnectType.IVY_CORE_DISCONNECT);
                        break;
                }
                break;
        }
    }

    @Override
    public void changeDevice() {
        Logger.i(CLASS_NAME, "changeDevice");
        mSmartViewDisconnect.changeDevice();
    }

    @Override
    public void exitApplication() {
        super.exitApplication();
        Logger.i(CLASS_NAME, "exitApplication");
        mSmartViewDisconnect.exitApplication();
    }

    @Override
    public void powerOff() {
        Logger.i(CLASS_NAME, "powerOff");
        mSmartViewDisconnect.powerOff();
    }

    /**
     * Sources of a disconnect; mState collects the ones that have been reported so far.
     */
    private enum DisconnectType {
        CUSTOM_DISCONNECT, APP_CORE_DISCONNECT, IVY_CORE_DISCONNECT
    }

    private class SmartViewDisconnect {
        final String CLASS_NAME = SmartViewActivity.CLASS_NAME + "$" + SmartViewDisconnect.class.getSimpleName();

        /**
         * Becomes true only in disconnectIvyCore; after that, an Ivy-core disconnect event
         * completes the flow through doAction.
         */
        boolean mIsDisconnectStarted;
        /**
         * Holds only IVY_CORE_DISCONNECT, so the session counts as fully gone once Ivy core
         * reports, whatever the other sources say.
         */
        EnumSet<DisconnectType> FULL_DISCONNECT = EnumSet.of(DisconnectType.IVY_CORE_DISCONNECT);
        EnumSet<DisconnectType> mState = EnumSet.noneOf(DisconnectType.class);
        /**
         * Chooses what doAction finally does; the default returns to the connect screen.
         */
        SmartViewIntentActions intentAction = SmartViewIntentActions.INTENT_ACTION_DISCONNECT_DEVICE;

        /**
         * Runs POWER_OFF_DELAY after powerOff, so a power-off press turns a disconnect into an app
         * exit only within that window.
         */
        Runnable mCancelPowerOffRunnable = new Runnable() {
            @Override
            public void run() {
                mIsPowerOffPressed = false;
                SmartViewDisconnect.this.intentAction = SmartViewIntentActions.INTENT_ACTION_DISCONNECT_DEVICE;
            }
        };

        /**
         * Auto-dismiss for the disconnected dialog; the dialog's button removes this callback, so
         * the disconnect starts only once.
         */
        Runnable mDisconnectFromTvRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.i(CLASS_NAME, "mDisconnectFromTvRunnable");
                mFirstSvDialog.dismissDialog();
                makeSmartViewDisconnect();
            }
        };

        /**
         * Fallback if Ivy core never reports its disconnect within 20 seconds of
         * disconnectIvyCore; it finishes the flow anyway.
         */
        Runnable mForcedDisconnect = new Runnable() {
            @Override
            public void run() {
                Logger.i(CLASS_NAME, "mForcedDisconnect");
                mSecondSvDialog.dismissDialog();
                doAction();
            }
        };

        /**
         * Chains the stop steps: once streaming stops, Ivy core is disconnected; once the player
         * stops, the final action runs. Other senders are ignored.
         */
        NetResponseHandler netResponseHandler = new NetResponseHandler() {
            @Override
            public void handleNetResponse(NetHandler sender, Map<String, Object> responseMap) {
                Logger.v(CLASS_NAME, "netResponseHandler", sender == null ? null : sender.toString());

                if (sender instanceof NetStopStreaming) {
                    disconnectIvyCore();
                } else if (sender instanceof NetStopPlayer) {
                    doAction();
                }
            }
        };

        void handleDisconnectEvent(DisconnectType disconnectType) {
            // A repeated source is ignored. Only the first reported source (empty set) removes the
            // keyboard, and only with the default action does it show the dialog and schedule the
            // auto-disconnect. changeDevice and exitApplication pre-fill the set, so they never
            // show it.
            if (!mState.contains(disconnectType)) {
                if (mState.isEmpty()) {
                    mKeyboardController.removeKeyboard();

                    if (intentAction == SmartViewIntentActions.INTENT_ACTION_DISCONNECT_DEVICE) {
                        mFirstSvDialog.setDialogListener(new SVDialogListenerAdapter() {
                            @Override
                            public void onButtonClick(SVFragmentDialog aDialog, int aButtonId) {
                                Logger.v(CLASS_NAME, "onButtonClick");
                                mHandler.removeCallbacks(mDisconnectFromTvRunnable);
                                makeSmartViewDisconnect();
                            }
                        });

                        Logger.v(CLASS_NAME, "handleDisconnectEvent", "dialog was shown");

                        mFirstSvDialog.showTextDialog(0, (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV ? R.string.COM_MOBILE_DEVICE_DISCONNECTED_FROM_TV : R.string.COM_DISCONNECTED_FROM_THE_TARGET_DEVICE_MSG), 1);

                        mHandler.postDelayed(mDisconnectFromTvRunnable, DISCONNECTION_DELAY);
                    }
                }

                // Trace with the default action: an Ivy-core event shows the dialog and is
                // recorded. mIsDisconnectStarted is still false, so nothing else happens. After
                // DISCONNECTION_DELAY, makeSmartViewDisconnect sees the full set and, in
                // REMOTE_MODE, calls doAction, which opens ConnectActivity.
                mState.add(disconnectType);
                Logger.v(CLASS_NAME, "handleDisconnectEvent", mState.toString());

                // Trace for exit: exitApplication records CUSTOM and calls disconnectIvyCore. When
                // the Ivy-core event arrives, the set is not empty, so no dialog appears, and both
                // conditions hold. The fallback is cancelled, the progress dialog closed, and
                // handleExitSmartViewApp runs.
                if (mIsDisconnectStarted && mState.containsAll(FULL_DISCONNECT)) {
                    Logger.v(CLASS_NAME, "handleDisconnectEvent", "doAction");
                    mHandler.removeCallbacks(mForcedDisconnect);
                    mSecondSvDialog.dismissDialog();
                    doAction();
                } else if (mIsPowerOffPressed && intentAction == SmartViewIntentActions.INTENT_ACTION_EXIT_APPLICATION) {
                    Logger.v(CLASS_NAME, "handleDisconnectEvent", "handling power off event");
                    removePowerOffRunnable();
                    makeSmartViewDisconnect();
                }
            }
        }

        void makeSmartViewDisconnect() {
            Logger.i(CLASS_NAME, "makeSmartViewDisconnect");
            Logger.v(CLASS_NAME, "makeSmartViewDisconnect", "MainContentMode = " + AppInfo.mMainContentMode);

            // App core is released first, whichever branch follows.
            mAppCoreManager.deInitializeAppCore();
            // If Ivy core is already gone, only the player needs stopping (dual view) or nothing
            // does. Otherwise streaming is stopped first, or Ivy core is disconnected directly,
            // under a progress dialog. Any other content mode does nothing here.
            if (mState.containsAll(FULL_DISCONNECT)) {
                switch (AppInfo.mMainContentMode) {
                    case DUAL_VIEW_MODE:
                        mIvyCoreActions.executeNetAction(NetStopPlayer.class, netResponseHandler);
                        break;
                    case REMOTE_MODE:
                    case OTHER_MODE:
                        doAction();
                        break;
                    default:
                        break;
                }
            } else {
                mSecondSvDialog.showProgressDialog();
                switch (AppInfo.mMainContentMode) {
                    case DUAL_VIEW_MODE:
                        mIvyCoreActions.executeNetAction(NetStopStreaming.class, netResponseHandler);
                        break;
                    case REMOTE_MODE:
                    case OTHER_MODE:
                        disconnectIvyCore();
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Recording CUSTOM makes a later custom disconnect event a duplicate and keeps the set
         * non-empty, so no disconnected dialog appears.
         */
        void changeDevice() {
            removePowerOffRunnable();
            intentAction = SmartViewIntentActions.INTENT_ACTION_CHANGE_DEVICE;
            mState.add(DisconnectType.CUSTOM_DISCONNECT);
            makeSmartViewDisconnect();
        }

        void exitApplication() {
            removePowerOffRunnable();
            intentAction = SmartViewIntentActions.INTENT_ACTION_EXIT_APPLICATION;
            mState.add(DisconnectType.CUSTOM_DISCONNECT);
            makeSmartViewDisconnect();
        }

        /**
         * Acts only when the power-off flag is already set: it switches the final action to exit
         * and schedules its cancellation.
         */
        void powerOff() {
            if (mIsPowerOffPressed) {
                intentAction = SmartViewIntentActions.INTENT_ACTION_EXIT_APPLICATION;
                mHandler.postDelayed(mCancelPowerOffRunnable, POWER_OFF_DELAY);
            }
        }

        /**
         * Clears the pending power-off window but leaves intentAction as the caller sets it.
         */
        void removePowerOffRunnable() {
            if (mIsPowerOffPressed) {
                mIsPowerOffPressed = false;
                mHandler.removeCallbacks(mCancelPowerOffRunnable);
            }
        }

        void doAction() {
            Logger.v(CLASS_NAME, "doAction", intentAction.toString());

            switch (intentAction) {
                case INTENT_ACTION_CHANGE_DEVICE:
                case INTENT_ACTION_DISCONNECT_DEVICE:
                    startConnectActivity(intentAction);
                    break;
                case INTENT_ACTION_EXIT_APPLICATION:
                    handleExitSmartViewApp();
                    break;
                default:
                    break;
            }
        }

        /**
         * Marks the disconnect as started before requesting it, so the Ivy-core event it triggers
         * can complete the flow; the 20000 ms post arms the forced fallback.
         */
        private void disconnectIvyCore() {
            Logger.v(CLASS_NAME, "disconnectIvyCore");

            mIsDisconnectStarted = true;
            mIvyCoreManager.ivyCoreDisconnectTV();
            mHandler.postDelayed(mForcedDisconnect, 20000L);
        }
    }
}
