/*
 * Tablet layout for the AV dual-view screen: it extends the base fragment's controller show/hide
 * and switches the video between full screen and a framed landscape box. Full-screen state is kept
 * in the static AppInfo.isFullScreenMode, which other code also reads. Entering full screen shows
 * the controller with animation, which starts the auto-hide timer. Leaving full screen stops that
 * timer first, restores the framed surface through setLandVideoParams, and shows the controller
 * with no timer.
 */
package com.samsung.smartview.mainui.dualview.avview.mainscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.samsung.smartview.mainui.dualview.common.DualViewPanelController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

/**
 * This class set layout and logic according tab devices
 */
public class AVViewTabFragment extends AVViewFragment {

    private static final String CLASS_NAME = AVViewTabFragment.class.getSimpleName();

    /**
     * getView() is non-null here because onActivityCreated runs after the fragment's view has been
     * created, so the panel controller can find its children.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mViewPanelController = new DualViewPanelController(getView());
    }

    @Override
    public void showController(boolean aAnimation) {
        // The flag is set before the base call, and the tablet-only holders are animated after it.
        // The auto-hide timer starts only when both animation and full-screen mode hold, so the
        // call from leaving full screen (false) leaves the controller up.
        Logger.d(CLASS_NAME, "showController", "[" + aAnimation + "]");

        isControllerShown = true;

        super.showController(aAnimation);

        executeAnimatedVisibilityVisible(mMorePanelSlider, mVolumeHolder, mChannelHolder, mMuteHolder,
                mPopupMenuBDHolder, mPopupMenuHTSHolder, mSoundEffectHolder, mChannelName, mChannelList,
                mToggleScreenStateButton);

        if ((aAnimation) && (AppInfo.isFullScreenMode)) {
            startTimerCheckController();
        }
    }

    @Override
    public void hideController() {
        Logger.d(CLASS_NAME, "hideController");

        // Clears the flag, animates the same set of holders to gone, and stops the timer so no
        // pending auto-hide fires after an explicit hide.
        isControllerShown = false;

        super.hideController();

        executeAnimatedVisibilityGone(mMorePanelSlider, mVolumeHolder, mChannelHolder, mMuteHolder,
                mPopupMenuBDHolder, mPopupMenuHTSHolder, mSoundEffectHolder, mChannelName, mChannelList,
                mToggleScreenStateButton);

        stopTimerCheckController();
    }

    @Override
    public void toggleVideoSize() {

        // Entering full screen: sets the window flag, restyles the channel name, swaps the toggle
        // button to the original-screen drawable with a wider right margin, strips the surface
        // frame and stretches it to MATCH_PARENT, hides the action bar, and shows the controller
        // so its timer starts.
        if (!AppInfo.isFullScreenMode) {
            AppInfo.isFullScreenMode = true;
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((RelativeLayout.LayoutParams) mChannelName.getLayoutParams()).topMargin = ResUtil
                    .getDimension(2131296686);
            mChannelName.setBackgroundResource(R.drawable.n_fullscreen_text_bg);
            mChannelName.setTextColor(ResUtil.getColor(R.color.COLOR_C7C7C7));
            mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_full_screen_textSize));
            mToggleScreenStateButton.setBackgroundResource(R.drawable.n_original_screen_states);
            ((RelativeLayout.LayoutParams) mToggleScreenStateButton.getLayoutParams()).rightMargin = ResUtil
                    .getDimension(R.dimen.dimen_80dp_w);
            videoSurfaceHolder.setBackgroundResource(0);
            videoSurfaceHolder.setPadding(0, 0, 0, 0);
            videoSurfaceHolder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            context.getActionBar().hide();
            showController(true);
            getView().invalidate();
        } else {
            // The timer is stopped first so an auto-hide cannot run in the middle of restoring the
            // framed layout.
            stopTimerCheckController();
            AppInfo.isFullScreenMode = false;
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((RelativeLayout.LayoutParams) mChannelName.getLayoutParams()).topMargin = ResUtil
                    .getDimension(R.dimen.dimen_229dp_h);
            mChannelName.setBackgroundResource(0);
            mChannelName.setTextColor(Color.WHITE);
            mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_normal_textSize));
            mToggleScreenStateButton.setBackgroundResource(R.drawable.n_full_screen_states);
            ((RelativeLayout.LayoutParams) mToggleScreenStateButton.getLayoutParams()).rightMargin = ResUtil
                    .getDimension(R.dimen.dimen_25dp_w);
            setLandVideoParams();
            // The flag is already false at this point, so showController starts no timer whatever
            // argument is passed.
            showController(false);
            context.getActionBar().show();
            getView().invalidate();
        }
    }

    /**
     * Replaces the surface's MATCH_PARENT params with a fixed-size, horizontally centred box under
     * a top margin, with a TV-frame background and padding that keeps the video inside the frame.
     */
    private void setLandVideoParams() {
        videoSurfaceHolder.setBackgroundResource(R.drawable.n_tv_screen);
        videoSurfaceHolder.setPadding(ResUtil.getDimension(R.dimen.dimen_6dp_w),
                ResUtil.getDimension(2131296621), ResUtil.getDimension(R.dimen.dimen_7dp_w),
                ResUtil.getDimension(2131296621));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ResUtil.getDimension(R.dimen.dimen_798dp_w), ResUtil.getDimension(R.dimen.dimen_452dp_h));
        layoutParams.setMargins(0, ResUtil.getDimension(R.dimen.dimen_266dp_h), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoSurfaceHolder.setLayoutParams(layoutParams);
    }
}
