/*
 * Sets up the device facade and the library manager at process start. It then tracks, through
 * activity lifecycle callbacks, whether an SVActivity or a ConnectActivity is running. The two
 * flags are shared by the callbacks and the audio focus listener. They decide when the
 * notification is cancelled and whether lost audio focus is requested back. Each activity start
 * requests transient ducking focus, posts the notification and hands the activity to SVDialog so
 * that held-back dialogs can show. Saving instance state puts SVDialog back into silent mode.
 */
package com.samsung.application;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.os.Bundle;

import com.samsung.connectivity.ConnectActivity;
import com.samsung.dialogs.SVDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.InitializeManager;
import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.util.ButtonMoreUtils;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.NotificationUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class SmartViewApplication extends Application {
    private static final String CLASS_NAME = SmartViewApplication.class.getSimpleName();

    private InitializeManager mLibraryInitializeManager;

    private AudioManager mAudioManager;

    /**
     * Each flag is a single boolean, not a count. It is set on create or start of a matching
     * activity and cleared on stop.
     */
    private boolean mIsRunningSmartViewActivity;
    private boolean mIsRunningConnectActivity;

    public SmartViewApplication() {
        Logger.i(CLASS_NAME, "SmartViewApplication");
    }

    @Override
    public void onCreate() {

        Logger.i(CLASS_NAME, "onCreate");

        // Application.onCreate runs before any activity is created, so the facade and the manager
        // from getInitializeManager() are ready from an activity's first callback.
        DeviceFacade.initDeviceFacade(getApplicationContext());
        mLibraryInitializeManager = new InitializeManager();
        mLibraryInitializeManager.initializeLibrary();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {          
                Logger.v(CLASS_NAME, "onActivityCreated", activity.toString());

                // The context and the tablet flag are set again for every created activity, not
                // once per process.
                ResUtil.setContext(SmartViewApplication.this);
                ButtonMoreUtils.initUtil(ResUtil.isTabletDevice());
                if (activity instanceof SVActivity) {
                    mIsRunningSmartViewActivity = true;
                }

                if (activity instanceof ConnectActivity) {
                    mIsRunningConnectActivity = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) { 
                Logger.v(CLASS_NAME, "onActivityStarted", activity.toString());

                if (activity instanceof SVActivity) {
                    mIsRunningSmartViewActivity = true;
                }

                if (activity instanceof ConnectActivity) {
                    mIsRunningConnectActivity = true;
                }

                // mAudioManager is assigned later in onCreate. That works because no activity
                // starts before Application.onCreate has returned.
                mAudioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                NotificationUtil.addNotification(SmartViewApplication.this,
                        NotificationUtil.getIntentForActivity(activity), R.id.key_notification_id);

                // Order matters: the activity is set and silent mode is turned off before
                // showSilentDialogs, so dialogs held back while state was saved show on this
                // activity.
                SVDialog.setCurrentActivity(activity);
                SVDialog.setSilentMode(false);
                SVDialog.showSilentDialogs();

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.v(CLASS_NAME, "onActivityResumed", activity.toString());
            }

            @Override
            public void onActivityPaused(Activity activity) {           
                Logger.v(CLASS_NAME, "onActivityPaused", activity.toString());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.v(CLASS_NAME, "onActivityStopped", activity.toString());

                if (activity instanceof SVActivity) {
                    mIsRunningSmartViewActivity = false;
                }

                if (activity instanceof ConnectActivity) {
                    mIsRunningConnectActivity = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Logger.v(CLASS_NAME, "onActivitySaveInstanceState", activity.toString());

                // Dialogs stay silent from here until the next onActivityStarted turns silent mode
                // off.
                SVDialog.setSilentMode(true);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {            
                Logger.v(CLASS_NAME, "onActivityDestroyed", activity.toString());

                //nobody is using smartview, cancel possible notification
                if (!mIsRunningSmartViewActivity && !mIsRunningConnectActivity) {
                    NotificationUtil.cancelNotification(getApplicationContext(), R.id.key_notification_id);
                }

            }
        });

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is also taken at process start, before any activity has started.
        mAudioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

        super.onCreate();
    }

    /**
     * Returns the manager created in onCreate. It is null if called before onCreate.
     */
    public InitializeManager getInitializeManager() {
        return mLibraryInitializeManager;
    }

    /**
     * This is a field initializer, so the listener exists at construction, before onCreate and
     * onActivityStarted pass it to requestAudioFocus.
     */
    AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus is requested back only on permanent loss while a tracked activity runs.
            // Transient losses are ignored, and once both flags are false a loss is not answered.
            if (mIsRunningConnectActivity || mIsRunningSmartViewActivity) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);                
                }          
            }
        }
    };
}
