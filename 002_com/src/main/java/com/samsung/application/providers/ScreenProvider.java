/*
 * Watches screen-on and screen-off broadcasts. When the screen goes off, a background task waits
 * ten seconds and then, if the app core is still connected, sends a disconnect event. The
 * constructor registers the receiver at once, and the background task reads the manager and event
 * provider, so their setters must have run before a wait ends. A screen-on broadcast only marks
 * the latest pending task as canceled.
 */
package com.samsung.application.providers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.util.Logger;

public class ScreenProvider implements Events {
    private final static String CLASS_NAME = ScreenProvider.class.getSimpleName();
    private Context mContext;
    private BroadcastReceiver mScreenStatusReceiver;
    private IAppCoreEventProvider mAppCoreEventProvider;
    private IAppCoreManager mAppCoreManager;
    private DisconnectTask mDisconnectTask;
    /**
     * 10 * 1000 = 10000 ms, passed to DisconnectTask as its sleep time.
     */
    private static final int DISCONNECT_ON_AUTO_SLEEP = 10 * 1000;

    public void setAppCoreEventProvider(IAppCoreEventProvider mAppCoreEventProvider) {
        this.mAppCoreEventProvider = mAppCoreEventProvider;
    }

    public void setAppCoreManager(IAppCoreManager mAppCoreManager) {
        this.mAppCoreManager = mAppCoreManager;
    }

    public ScreenProvider(Context mContext) {
        this.mContext = mContext;
        mScreenStatusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String intentAction = intent.getAction();

                if (intentAction != null) {
                    if (intentAction.equals(Intent.ACTION_SCREEN_OFF)) {
                        Logger.d(CLASS_NAME, "onReceive", "ACTION_SCREEN_OFF");
                        // A new task starts on each screen-off; only the most recent one is kept
                        // for canceling.
                        mDisconnectTask = new DisconnectTask();
                        mDisconnectTask.execute(DISCONNECT_ON_AUTO_SLEEP);
                    } else if (intentAction.equals(Intent.ACTION_SCREEN_ON)) {
                        Logger.d(CLASS_NAME, "onReceive", "ACTION_SCREEN_ON");
                        if (mDisconnectTask != null) {
                            // Canceling only sets a flag; the task still sleeps out its wait, then
                            // skips the disconnect.
                            mDisconnectTask.cancelTask();
                        }
                    }
                }
            }
        };
        registerReceiver();
    }

    public void unRegisterReceiver() {

        try {

            // Failures, such as unregistering a receiver that is not registered, are logged rather
            // than thrown.
            mContext.unregisterReceiver(mScreenStatusReceiver);

        } catch (Exception e) {
            Logger.e(CLASS_NAME, "unRegisterReceiver", e);
        }
    }

    public void registerReceiver() {

        try {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(mScreenStatusReceiver, intentFilter);

        } catch (Exception e) {

            Logger.e(CLASS_NAME, "registerReceiver", e);
        }
    }

    private class DisconnectTask extends AsyncTask<Integer, Void, Void> {

        /**
         * Volatile because it is written on the receiver's thread and read on the background
         * thread.
         */
        private volatile boolean mIsCanceled;

        @Override
        protected Void doInBackground(Integer... unused) {
            try {
                // Sleeps for the first argument in milliseconds; the cancel flag is checked only
                // after this returns.
                Thread.sleep(unused[0]);
                if (!mIsCanceled) {
                    if (mAppCoreManager.isAppCoreConnect()) {
                        Logger.d(CLASS_NAME, "MSG_DISCONNECT");
                        // Sends event 13334 with the screen-off reason; nothing is sent when the
                        // core is already disconnected.
                        mAppCoreEventProvider
                                .sendEvent(
                                        13334,
                                        SVActivity.CustomDisconnectInfo.SCREEN_OFF);
                    }
                }
            } catch (InterruptedException ex) {
                Logger.e(CLASS_NAME, "doInBackground", ex);
            }
            return null;
        }

        public void cancelTask() {
            mIsCanceled = true;
        }
    }
}
