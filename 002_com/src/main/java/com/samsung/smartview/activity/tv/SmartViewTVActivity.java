/*
 * Adds TV-device behaviour to the SmartView screen. On create it forces the shared content mode to
 * remote, counts the registered channels and sets the default background. Volume keys go to the
 * dual view buttons in dual view mode and otherwise step the music stream. The radio buttons
 * switch the loader between remote control and dual view. A resume from a notification is recorded
 * in showMainScreen and consumed on the next configuration change with a visible action bar, and
 * some device events recount channels or refresh the program list.
 */
package com.samsung.smartview.activity.tv;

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
 * This class describes a smart view activity template. This activity is to be
 * used as a super class for all SmartView TV Activities.
 */
public class SmartViewTVActivity extends SmartViewActivity {

    private static final String CLASS_NAME = SmartViewTVActivity.class.getSimpleName();
    /**
     * Holds the size of the core manager's channel list, or 0 when any part of that lookup is
     * null. isNoRegisteredChannelsAndMBR reads it.
     */
    private int mChannelsCount;
    private boolean mIsShownFromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(CLASS_NAME, "onCreate");
        // AppInfo.mMainContentMode is shared, so every new TV screen starts in remote mode. Volume
        // keys step the music stream until the mode becomes DUAL_VIEW_MODE.
        AppInfo.mMainContentMode = AppInfo.MainContentMode.REMOTE_MODE;
        setChannelsCount();
        setDefaultBackground();
    }

    @Override
    protected void showMainScreen() {
        // The parent's showMainScreen is not called here. Only the loader's resume result is kept,
        // for onConfigurationChanged.
        mIsShownFromNotification = mSVLoader.resumeFromNotification();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActionBar().isShowing() && mIsShownFromNotification) {
            // Both flags are cleared before the switch, so only the first qualifying configuration
            // change returns the screen to remote control.
            mIsShownFromNotification = false;
            AppInfo.isFromTigger = false;
            mSVLoader.switchToRemoteControl();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // No clone view check applies here. Key-up events and keys other than volume up and down
        // reach the parent unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View volume;
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Portrait or tablet uses the dual view buttons, otherwise the _land ones.
                    // Outside the TV view, or with no button, the music stream is changed directly.
                    if (getActionBar().isShowing() || ResUtil.isTabletDevice()) {
                        volume = findViewById(R.id.dual_view_volume_plus);
                        // Example: a phone in portrait with REMOTE_MODE finds the plus button, but
                        // because the mode check fails it raises the music stream by one.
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
                // This mirrors the volume up branch with the minus buttons and a step of -1. Every
                // branch above returns, so volume up never falls into this case.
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
        return super.dispatchKeyEvent(event);

    }

    /**
     * direction becomes the adjust value, so 1 and -1 match AudioManager.ADJUST_RAISE and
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
        // The parent runs first, then the clicked id picks the loader view. Any other id gets only
        // the parent handling.
        super.onActionBarRadioButtonClick(view);
        switch (view.getId()) {
            case R.id.radio_button_remote_control:
                mSVLoader.switchToRemoteControl();
                break;
            case R.id.radio_button_dual_view:
                mSVLoader.switchToDualView();
                break;
        }
    }

    public boolean isNoRegisteredChannelsAndMBR() {
        // This is true only for exactly one entry in AppInfo.mDeviceList and zero channels. Two
        // devices with zero channels, or one device with 5 channels, both give false.
        return AppInfo.mDeviceList.size() == 1 && mChannelsCount == 0;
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

    private void setChannelsCount() {
        try {
            // One catch guards the whole chain, so a null channel info or a null list leaves the
            // count at 0. The count is taken on create and again on event param1 3.
            mChannelsCount = mIvyCoreManager.getChannelInfo().getChannelList().size();
        } catch (NullPointerException e) {
            Logger.e(CLASS_NAME, "setChannelCount NullPointerException", e);
            mChannelsCount = 0;
        }
    }

    @Override
    public void onReceiver(PTEvent event) {
        int type = event.type;
        switch (type) {
            // Only event type 19810712 is inspected here. Every other type goes straight to the
            // parent call after the switch.
            case 19810712:
                switch (event.param1) {
                    // Recount the channels first, then refresh the current program list
                    case 3:
                        setChannelsCount();
                    // param1 4 skips the recount and only refreshes the program list.
                    case 4:
                        mIvyCoreActions.executeNetAction(NetGetCurrentProgramList.class);
                        // After this break the outer case falls to default and then to the super
                        // call. So for param1 3 or 4 the parent gets the event once, after the
                        // refresh.
                        break;
                    default:
                        super.onReceiver(event);
                        // Returning here stops the parent from being called a second time by the
                        // line after the switch.
                        return;
                }
            default:
                break;
        }
        super.onReceiver(event);
    }
}
