/*
 * Adds AV-device behaviour to the SmartView screen. The power artwork follows AppInfo.deviceType,
 * and hardware volume keys go either to the dual view volume buttons or to the music stream. The
 * action bar radio buttons switch the loader between remote control and AV view. showMainScreen
 * records a resume from a notification, and the next configuration change with a visible action
 * bar consumes it. The options menu is hidden in full-screen mode, and some device events refresh
 * the current program list before the parent handles them.
 */
package com.samsung.smartview.activity.av;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.samsung.ivyrequests.netactions.NetGetCurrentProgramList;
import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.OptionsMenuUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.smartview.tz.R;

/**
 * This class describes a smart view AV activity template. This activity is to
 * be used as a super class for all SmartView AV Activities.
 */
public class SmartViewAVActivity extends SmartViewActivity {

    private static final String CLASS_NAME = SmartViewAVActivity.class.getSimpleName();
    /**
     * showMainScreen sets this flag and onConfigurationChanged clears it, so the switch to remote
     * control happens at most once per resume from a notification.
     */
    private boolean mIsShownFromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(CLASS_NAME, "onCreate");
        setPowerText();
    }

    @Override
    protected void showMainScreen() {
        // The parent's showMainScreen is not called here. Only the loader's resume result is kept,
        // for onConfigurationChanged to act on.
        mIsShownFromNotification = mSVLoader.resumeFromNotification();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActionBar().isShowing() && mIsShownFromNotification) {
            // The flag and AppInfo.isFromTigger are cleared before switching, so later
            // configuration changes leave the current view alone.
            mIsShownFromNotification = false;
            AppInfo.isFromTigger = false;
            mSVLoader.switchToRemoteControl();
        }
    }

    /**
     * Uses the same power artwork choice as the SVSimple AV screen: HTS and STB get their own
     * drawable, and any other device type gets the BD one.
     */
    private void setPowerText() {
        if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_BD_HTS) {
            findViewById(R.id.smart_view_power_text).setBackgroundResource(R.drawable.n_power_hts);
        } else if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_STB) {
            findViewById(R.id.smart_view_power_text).setBackgroundResource(R.drawable.n_power_stb);
        } else {
            findViewById(R.id.smart_view_power_text).setBackgroundResource(R.drawable.n_power_bd);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume handling applies only when clone view is supported. Otherwise the event goes to
        // the parent unchanged, as do key-up events and all other keys.
        if (AppInfo.isSupportCloneView) {
            int keyCode;
            View volume;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        // Portrait or tablet uses the dual view buttons, otherwise the _land ones.
                        // Outside the TV view, or if the button is absent, the music stream is
                        // changed directly. The key is consumed either way.
                        if (getActionBar().isShowing() || ResUtil.isTabletDevice()) {
                            volume = findViewById(R.id.dual_view_volume_plus);
                            // Example: a tablet in remote mode finds the plus button, but since
                            // the mode is not DUAL_VIEW_MODE it steps the music stream up by one
                            // instead.
                            if (volume != null && AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
                                mSVListener.onSingleTouch(volume);
                                return true;
                            }

                            changeVolume(1);
                            return true;

                        } else {
                            volume = findViewById(R.id.dual_view_volume_plus_land);
                            if (volume != null && AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
                                mSVListener.onSingleTouch(volume);
                                return true;
                            } else {
                                changeVolume(1);
                                return true;

                            }

                        }
                    // This mirrors the volume up branch with the minus buttons and a step of -1.
                    // Every branch above returns, so control never falls into this case.
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        if (getActionBar().isShowing() || ResUtil.isTabletDevice()) {
                            volume = findViewById(R.id.dual_view_volume_minus);

                            if (volume != null && AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
                                mSVListener.onSingleTouch(volume);
                                return true;
                            }

                            changeVolume(-1);
                            return true;
                        } else {
                            volume = findViewById(R.id.dual_view_volume_minus_land);
                            if (volume != null && AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
                                mSVListener.onSingleTouch(volume);
                                return true;
                            } else {
                                changeVolume(-1);
                                return true;
                            }

                        }
                }
            }
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * direction is passed as the adjust value, so 1 and -1 match AudioManager.ADJUST_RAISE and
     * ADJUST_LOWER. The flags show the system volume panel and play a feedback sound.
     */
    private void changeVolume(int direction) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int type = AudioManager.STREAM_MUSIC;
        int flags = AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND;
        audio.adjustStreamVolume(type, direction, flags);
    }

    @Override
    public void onActionBarRadioButtonClick(View view) {
        // The parent runs first, then the clicked id picks the loader view. Other ids get only the
        // parent handling.
        super.onActionBarRadioButtonClick(view);
        switch (view.getId()) {
            case R.id.radio_button_remote_control:
                mSVLoader.switchToRemoteControl();
                break;
            case R.id.radio_button_dual_view:
                mSVLoader.switchToAVView();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppInfo.isFullScreenMode) {
            // Returning false means no options menu is shown while in full-screen mode.
            return false;
        }
        // The inflated menu is stored in mMenu before the parent sees it.
        mMenu = OptionsMenuUtil.inflateCommonMenu(menu, getMenuInflater());
        return super.onCreateOptionsMenu(mMenu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (AppInfo.isFullScreenMode) {
            // This also returns false in full-screen mode, so a menu created earlier stays hidden.
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onReceiver(PTEvent event) {
        switch (event.type) {
            // Only event type 19810712 is inspected here. Any other type goes straight to the
            // parent call after the switch.
            case 19810712:
                switch (event.param1) {
                    // Refresh the current program list on these device notifications
                    case 3:
                    case 4:
                        mIvyCoreActions.executeNetAction(NetGetCurrentProgramList.class);
                        // After this break the outer case falls to default and then to the super
                        // call. So for param1 3 or 4 the parent still gets the event once, after
                        // the refresh.
                        break;
                    default:
                        super.onReceiver(event);
                        // Returning here stops the line after the switch from calling the parent a
                        // second time.
                        return;
                }
            default:
                break;
        }
        super.onReceiver(event);
    }
}
