/*
 * Base class for dual-view touch handling and for changing the phone's music-stream volume. Mute
 * flag, saved volume and current volume are static, so they are shared by every handler instance,
 * and each constructor resets mute and re-reads the stream volume. onSingleTouch may first show a
 * one-time delay notice and run the real action when that dialog is dismissed. Subclasses supply
 * handleSingleTouch and the channel up/down actions.
 */
package com.samsung.smartview.mainui.dualview.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.samsung.application.providers.AppCoreActions;
import com.samsung.application.providers.SettingsProvider;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.SmartViewHoldSingleTouchListener;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

/**
 * Handles touches on the dual view controls and the mobile volume.
 */
public abstract class DualViewClickHandler implements IClickHandler {

    private static final String CLASS_NAME = DualViewClickHandler.class.getSimpleName();

    /**
     * Static state shared by all instances; building any new handler resets mute to false and sets
     * the saved volume to the current stream volume.
     */
    private static boolean mIsMute;
    private static int mSavedVolume;
    private final int mMaxVolume;
    private static int mCurrentMobileVolume;
    private AudioManager mAudioManager;
    protected IIvyCoreActions mIvyCoreActions = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();
    protected AppCoreActions mAppCoreActions = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();
    protected SmartViewActivity mContext;
    protected DualViewFragment mViewFragment;
    protected SettingsProvider mSettingsProvider;

    /**
     * This constructor initialize members localy.
     */
    public DualViewClickHandler(Activity aContext) {
        mContext = (SmartViewActivity) aContext;
        mIsMute = false;
        mSettingsProvider = new SettingsProvider(mContext);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Upper bound for the music stream, used to clamp volume-up.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mCurrentMobileVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mSavedVolume = mCurrentMobileVolume;
    }

    protected abstract void handleSingleTouch(final int id);

    protected abstract void setMobileChannelUp(int channel);

    protected abstract void setMobileChannelDown(int channel);

    @Override
    public void onSingleTouch(View aView) {
        final int id = aView.getId();
        Logger.v(CLASS_NAME, "onSingleTouch() method is called for view id " + id);
        // The notice is offered only for ids other than power, the volume keys, mute and channel
        // list (portrait and landscape), only while the setting still asks to show it, and only on
        // the first touch. The action is then deferred to the dialog's onDismiss, and isFirstTouch
        // is cleared so later touches go straight through.
        if ((id != R.id.smart_view_power) && (id != R.id.dual_view_volume_minus) && (id != R.id.dual_view_volume_plus)
                && (id != R.id.dual_view_mute) && (id != R.id.dual_view_channel_list) && (id != R.id.dual_view_volume_minus_land)
                && (id != R.id.dual_view_volume_plus_land) && (id != R.id.dual_view_mute_land)
                && mSettingsProvider.getShowCancebleNotifAgain(R.string.COM_EFFECT_OF_ACTIONS_DELAYED_DUAL_VIEW_MODE)
                && SmartViewHoldSingleTouchListener.isFirstTouch) {
            SVDialogListenerAdapter dialogListener = new SVDialogListenerAdapter() {

                @Override
                public void onDismiss(SVFragmentDialog svFragmentDialog) {
                    handleSingleTouch(id);
                }
            };
            SVDialog.getInstance().setDialogListener(dialogListener);
            SVDialog.getInstance().showNotificationCancelableDialog(R.string.COM_EFFECT_OF_ACTIONS_DELAYED_DUAL_VIEW_MODE,
                    mSettingsProvider);
            SmartViewHoldSingleTouchListener.isFirstTouch = false;
        } else {
            // Immediate path; in full screen the controller timer is restarted so the controls
            // stay visible while they are in use. mViewFragment is not assigned in this class, so
            // it must be set before a touch arrives in full-screen mode.
            handleSingleTouch(id);

            if (AppInfo.isFullScreenMode) {
                mViewFragment.restartTimerCheckController();
            }
        }
    }

    /**
     * Raises the mobile volume by one step
     */
    protected void setMobileVolumePlus() {
        Logger.v(CLASS_NAME, "setMobileVolumePlus");

        if (mIsMute) {
            enableMute(false);
            mCurrentMobileVolume = mSavedVolume;
        } else {
            mCurrentMobileVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        if (++mCurrentMobileVolume > mMaxVolume) {
            mCurrentMobileVolume = mMaxVolume;
        }
        // FLAG_SHOW_UI shows the system volume panel and FLAG_PLAY_SOUND plays the feedback tone.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentMobileVolume, AudioManager.FLAG_SHOW_UI
                | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Mirror of volume-up with a floor of 0: muted with saved 7 gives 6, and at 0 the volume stays
     * at 0.
     */
    protected void setMobileVolumeMinus() {
        Logger.v(CLASS_NAME, "setMobileVolumeMinus");

        if (mIsMute) {
            enableMute(false);
            mCurrentMobileVolume = mSavedVolume;
        } else {
            mCurrentMobileVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        if (--mCurrentMobileVolume < 0) {
            mCurrentMobileVolume = 0;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentMobileVolume, AudioManager.FLAG_SHOW_UI
                | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Toggles mute. Going muted saves the current stream volume and writes 0; going unmuted writes
     * the saved value back. For example, volume 9 becomes 0, and the next toggle restores 9.
     */
    protected void setMobileVolumeMute() {
        Logger.v(CLASS_NAME, "setMobileVolumeMute");

        enableMute(!mIsMute);

        if (mIsMute) {
            mSavedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mCurrentMobileVolume = 0;
        } else {
            mCurrentMobileVolume = mSavedVolume;
        }

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentMobileVolume, AudioManager.FLAG_SHOW_UI
                | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Changes only the flag; the callers write the stream volume themselves.
     */
    protected void enableMute(boolean isMute) {
        mIsMute = isMute;
    }

}
