/*
 * An abstract activity base that reacts to remote-control core events by tearing down the TV
 * connection and either returning to the connect screen or exiting. onCreate switches to remote
 * mode and subscribes the activity as a core event listener. onEvent sends disconnect,
 * device-deleted and app-exit events to handleDisconnectEvent or exitApplication.
 * handleDisconnectEvent shows a dialog and schedules a timeout, and whichever of the button or the
 * timeout comes first calls makeDisconnect. The mIsUnSubscribe flag is shared by
 * startConnectActivity, exitApplication, finish and onDestroy so that finish and onDestroy skip
 * cleanup that has already run.
 */
package com.samsung.smartview.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.Events;
import com.samsung.connectivity.ConnectActivity;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.asynctaskmanagement.AsyncTaskMonitor;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.NotificationUtil;
import com.samsung.smartview.util.SmartViewIntentActions;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.smartview.tz.R;

public abstract class SVSimpleActivity extends SVActivity implements Events, AppCoreEventListener {

    private static final String CLASS_NAME = SVSimpleActivity.class
            .getSimpleName();
    /**
     * Set by the first exit after power-off, so exitApplication runs only once even when both
     * device-deleted and TV-disconnect events arrive.
     */
    private boolean isOffCatch;
    /**
     * True once listeners and receivers have been released, which lets finish and onDestroy skip
     * repeating that work.
     */
    private boolean mIsUnSubscribe;
    /**
     * Never cleared in this class, so an activity instance shows the disconnect dialog and starts
     * the timeout at most once.
     */
    private boolean mIsDisconnectStarted;
    private SVDialog mFirstSvDialog = SVDialog.getInstance();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, and
     * it runs the disconnect timeout there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(CLASS_NAME, "onCreate");
        AppInfo.mMainContentMode = AppInfo.MainContentMode.REMOTE_MODE;
        mAppCoreEventProvider.subscribeAppCoreEventListener(this);
    }

    @Override
    public void onEvent(int eventId, Object object) {
        // Event 13334 is checked first, and the same id then also passes through the core-event
        // switch below via getMSG, so a single id could match in both.
        switch (eventId) {
        // custom disconnect event
        case 13334:
            Logger.d(CLASS_NAME, "onEvent", "Custom: MSG_DISCONNECT");
            handleDisconnectEvent();
            break;
        default:
            break;
        }

        switch (TvRemoconEventListener.RCEventID.getMSG(eventId)) {
        case MSG_UPNP_DEVICE_DELETED:
            Logger.d(CLASS_NAME, "onEvent", "AppCore: MSG_UPNP_DEVICE_DELETED");
            // A deleted device causes an exit only after power-off was pressed, and otherwise it
            // is ignored.
            if (mIsPowerOffPressed && !isOffCatch) {
                isOffCatch = true;
                exitApplication();
            }
            break;
        case MSG_TV_DISCONNECT:
            Logger.d(CLASS_NAME, "onEvent", "AppCore: MSG_TV_DISCONNECT");
            // Without a power-off, a TV disconnect is treated as a dropped connection and shows
            // the dialog, while after a power-off it exits instead.
            if (!mIsPowerOffPressed) {
                handleDisconnectEvent();
            }
            if (mIsPowerOffPressed && !isOffCatch) {
                isOffCatch = true;
                exitApplication();
            }
            break;
        case MSG_APP_EXIT:
            Logger.d(CLASS_NAME, "onEvent", "AppCore: MSG_APP_EXIT");
            // Auto-connect is switched off and committed to settings before the disconnect flow
            // begins.
            mSettingsProvider.setAutoConnect(false);
            mSettingsProvider.commit();
            handleDisconnectEvent();
            break;
        default:
            break;
        }
    }

    @Override
    protected void showMainScreen() {
        mSVLoader.resumeFromNotification();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a locale change, a connected activity is restarted as a new instance of the same
        // class, and its finish call releases listeners first. Without a core connection the app
        // goes to the connect screen.
        if (!mCurrentConfiguration.locale.equals(newConfig.locale)) {
            if (mAppCoreManager.isAppCoreConnect()) {
                finish();
                Intent startActivity = new Intent(getApplicationContext(),
                        this.getClass());
                startActivity(startActivity);
            } else {
                makeDisconnect();
            }
        }
        // Stores a copy so that the next locale comparison does not depend on the caller's object.
        mCurrentConfiguration = new Configuration(newConfig);
    }

    @Override
    protected void startConnectActivity(SmartViewIntentActions intentAction) {
        super.startConnectActivity(intentAction);
        // Set before the finish call below so that finish does not unsubscribe a second time.
        mIsUnSubscribe = true;
        mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
        mAppCoreEventProvider.clearAppCoreEventProvider();
        unRegisterBaseReceivers();
        Intent intent = new Intent(this, ConnectActivity.class);
        // The action string is the package name with the action value's string form appended.
        intent.setAction(getPackageName() + intentAction);
        AsyncTaskMonitor.getInstance().cancelAllTasks();
        startActivity(intent);
        finish();
    }

    @Override
    public void changeDevice() {
        Logger.i(CLASS_NAME, "changeDevice: MainContentMode = "
                + AppInfo.mMainContentMode);
        mAppCoreManager.deInitializeAppCore();
        startConnectActivity(SmartViewIntentActions.INTENT_ACTION_CHANGE_DEVICE);
    }

    @Override
    public void exitApplication() {
        super.exitApplication();
        Logger.i(CLASS_NAME, "exitApplication");
        // The flag is set here, so onDestroy will not call destroyLibrary again after this method
        // has called it.
        mAppCoreManager.deInitializeAppCore();
        mIsUnSubscribe = true;
        mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
        mAppCoreEventProvider.clearAppCoreEventProvider();
        unRegisterBaseReceivers();
        AsyncTaskMonitor.getInstance().cancelAllTasks();
        finish();
        destroyLibrary();
    }

    @Override
    public void powerOff() {
        Logger.i(CLASS_NAME, "powerOff");

    }

    private void handleDisconnectEvent() {
        if (!mIsDisconnectStarted) {
            mIsDisconnectStarted = true;
            mKeyboardController.removeKeyboard();
            mFirstSvDialog.setDialogListener(new SVDialogListenerAdapter() {

                @Override
                public void onButtonClick(SVFragmentDialog svFragmentDialog,
                        int aButtonId) {
                    Logger.v(CLASS_NAME, "onButtonClick");
                    // Cancelling the timeout keeps makeDisconnect from running a second time when
                    // the runnable fires later.
                    mHandler.removeCallbacks(mDisconnectFromTvRunnable);
                    makeDisconnect();
                }
            });

            Logger.v(CLASS_NAME, "handleDisconnectEvent", "dialog was shown");
            // The message depends on the device type, with one text for a TV and another for any
            // other target.
            mFirstSvDialog
                    .showTextDialog(
                            0,
                            AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV ? R.string.COM_MOBILE_DEVICE_DISCONNECTED_FROM_TV
                                    : R.string.COM_DISCONNECTED_FROM_THE_TARGET_DEVICE_MSG,
                            1);

            // If the button is not pressed within DISCONNECTION_DELAY, the runnable dismisses the
            // dialog and disconnects without user action.
            mHandler.postDelayed(mDisconnectFromTvRunnable, DISCONNECTION_DELAY);
        }
    }

    Runnable mDisconnectFromTvRunnable = new Runnable() {

        @Override
        public void run() {
            Logger.i(CLASS_NAME, "mDisconnectFromTvRunnable");
            mFirstSvDialog.dismissDialog();
            makeDisconnect();

        }
    };

    /**
     * Deinitializes the core, then starts the connect screen with the disconnect action, and that
     * call finishes this activity.
     */
    private void makeDisconnect() {
        Logger.i(CLASS_NAME, "makeDisconnect");
        Logger.v(CLASS_NAME, "makeDisconnect", "MainContentMode = "
                + AppInfo.mMainContentMode);
        mAppCoreManager.deInitializeAppCore();
        startConnectActivity(SmartViewIntentActions.INTENT_ACTION_DISCONNECT_DEVICE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu in mMenu for later use by the base class.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.main, mMenu);
        return super.onCreateOptionsMenu(mMenu);
    }

    @Override
    public void finish() {
        Logger.d(CLASS_NAME, "finish");
        // Covers finish calls from paths that did no cleanup, such as the locale restart, and sets
        // the flag so the cleanup runs only once.
        if (!mIsUnSubscribe) {
            Logger.d(CLASS_NAME, "finish", "mIsUnSubscribe = " + mIsUnSubscribe);
            mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
            mAppCoreEventProvider.clearAppCoreEventProvider();
            unRegisterBaseReceivers();
            mIsUnSubscribe = true;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending timeout so it cannot start the connect screen from an activity that is
        // already destroyed.
        mHandler.removeCallbacks(mDisconnectFromTvRunnable);
        // Reached when the activity is destroyed without passing through finish or exit. In that
        // case it also releases the library and cancels the notification.
        if (!mIsUnSubscribe) {
            Logger.d(CLASS_NAME, "onDestroy", "mIsUnSubscribe = "
                    + mIsUnSubscribe);
            mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
            mAppCoreEventProvider.clearAppCoreEventProvider();
            unRegisterBaseReceivers();
            destroyLibrary();
            NotificationUtil.cancelNotification(this,
                    R.id.key_notification_id);
        }
        super.onDestroy();
    }

}
