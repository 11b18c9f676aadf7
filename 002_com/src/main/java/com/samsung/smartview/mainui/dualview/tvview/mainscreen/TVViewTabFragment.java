/*
 * Switches the tablet TV view between full-screen and framed video, and shows or hides the
 * controls on top of it. toggleVideoSize flips the shared AppInfo.isFullScreenMode flag, restyles
 * the channel name and toggle button, and resizes videoSurfaceHolder. It then calls
 * showController, which reads that flag. showController and hideController decide which panels to
 * show from the current mobile and TV sources in AppInfo, and start or stop the auto-hide timer.
 */
package com.samsung.smartview.mainui.dualview.tvview.mainscreen;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.samsung.smartview.mainui.dualview.common.DualViewPanelController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class TVViewTabFragment extends TVViewFragment {

	private static final String CLASS_NAME = TVViewTabFragment.class
			.getSimpleName();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The panel controller is assigned before super.onActivityCreated, so any use of
		// mViewPanelController during the parent's setup finds it set.
		mViewPanelController = new DualViewPanelController(getView());

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void showController(boolean aIsAnimationPresent) {
		Logger.d(CLASS_NAME, "showController", "[" + aIsAnimationPresent + "]");
		// Any running animation on the more panel is cleared first, so an unfinished hide cannot
		// override the visibility set below.
		mMorePanelSlider.clearAnimation();

		isControllerShown = true;	
		executeAnimatedVisibilityVisible(mLeftHolder,mToggleScreenStateButton);
		// The more panel appears only when the mobile source is not TV or matches the TV source,
		// and then only if the mobile source is TV or MBR info exists. For example, a non-TV
		// source with null mMbrInfo leaves it hidden.
		if ((!MWUtil.isTVSource(AppInfo.mobileCurSource))
				|| (MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource))) {
			if (MWUtil.isTVSource(AppInfo.mobileCurSource)
					|| (AppInfo.mobileDevice.mMbrInfo != null)) {
				mMorePanelSlider.setVisibility(View.VISIBLE);
			}
		}

		// The channel name is shown only for a TV source. The right holder is shown for a TV
		// source or whenever MBR info is present.
		if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)) {
			mChannelName.setVisibility(View.VISIBLE);
			mRightHolder.setVisibility(View.VISIBLE);

		} else {
			if (AppInfo.mobileDevice.mMbrInfo != null) {
				mRightHolder.setVisibility(View.VISIBLE);
			}
		}

		// The auto-hide timer runs only in full screen. toggleVideoSize calls this with false when
		// leaving full screen, so no timer starts there.
		if (aIsAnimationPresent && AppInfo.isFullScreenMode) {
			startTimerCheckController();
		}

	}

	@Override
	public void hideController() {
		Logger.d(CLASS_NAME, "hideController");
		isControllerShown = false;		
		executeAnimatedVisibilityGone(mLeftHolder,mToggleScreenStateButton);
		// These are the same source conditions as in showController, so only the panels that were
		// shown get hidden.
		if ((!MWUtil.isTVSource(AppInfo.mobileCurSource))
				|| (MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource))) {
			if (MWUtil.isTVSource(AppInfo.mobileCurSource)
					|| (AppInfo.mobileDevice.mMbrInfo != null)) {
				executeAnimatedVisibilityGone(mMorePanelSlider);
			}
		}

		if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)) {
			executeAnimatedVisibilityGone(mChannelName,mRightHolder);
		} else {
			if (AppInfo.mobileDevice.mMbrInfo != null) {
				executeAnimatedVisibilityGone(mRightHolder);
			}
		}
		stopTimerCheckController();
	}

	@Override
	public void toggleVideoSize() {
		// Change to full screen
		if (!AppInfo.isFullScreenMode) {
			// The flag is set before showController(true) runs below, so that call sees full
			// screen and starts the auto-hide timer.
			AppInfo.isFullScreenMode = true;

			// Fullscreen channel name
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			RelativeLayout.LayoutParams channelParam = (RelativeLayout.LayoutParams) mChannelName.getLayoutParams();
			channelParam.topMargin = ResUtil.getDimension(2131296686);
			mChannelName.setBackgroundResource(R.drawable.n_fullscreen_text_bg);
			mChannelName.setTextColor(ResUtil.getColor(R.color.COLOR_C7C7C7));
			mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_full_screen_textSize));

			// Fullscreen button
			mToggleScreenStateButton
					.setBackgroundResource(R.drawable.n_original_screen_states);
			RelativeLayout.LayoutParams normalScreenLayoutParams = (RelativeLayout.LayoutParams) mToggleScreenStateButton
					.getLayoutParams();
			normalScreenLayoutParams.rightMargin = ResUtil
					.getDimension(R.dimen.dimen_80dp_w);

			// Change video size into fullscreen
			videoSurfaceHolder.setBackgroundResource(0);
			videoSurfaceHolder.setPadding(0, 0, 0, 0);
			videoSurfaceHolder.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));

			context.getActionBar().hide();
			showController(true);
			getView().invalidate();
			// Change to original screen
		} else {
			// The flag is cleared and the timer stopped first, so a pending auto-hide cannot hide
			// the controls after leaving full screen.
			AppInfo.isFullScreenMode = false;
			
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			stopTimerCheckController();
			// Original channel name
			RelativeLayout.LayoutParams channelParam = (RelativeLayout.LayoutParams) mChannelName
					.getLayoutParams();
			channelParam.topMargin = ResUtil
					.getDimension(R.dimen.dimen_229dp_h);
			mChannelName.setBackgroundResource(0);
			mChannelName.setTextColor(0xFFFFFFFF);
			mChannelName.setTextSize(ResUtil
					.getInteger(R.integer.channel_name_normal_textSize));

			// Original button
			mToggleScreenStateButton
					.setBackgroundResource(R.drawable.n_full_screen_states);
			RelativeLayout.LayoutParams fullScreenLayoutParams = (RelativeLayout.LayoutParams) mToggleScreenStateButton
					.getLayoutParams();
			fullScreenLayoutParams.rightMargin = ResUtil
					.getDimension(R.dimen.dimen_25dp_w);

			// Change video size into original screen
			setLandVideoParams();
			showController(false);
			context.getActionBar().show();
			getView().invalidate();
		}
	}


	/**
	 * Restores the framed video. It uses a fixed-size, horizontally centred surface with the
	 * TV-screen background and padding, which replaces the MATCH_PARENT params set for full
	 * screen.
	 */
	private void setLandVideoParams() {
		videoSurfaceHolder.setBackgroundResource(R.drawable.n_tv_screen);
		videoSurfaceHolder.setPadding(ResUtil.getDimension(R.dimen.dimen_6dp_w),
				ResUtil.getDimension(2131296621),
				ResUtil.getDimension(R.dimen.dimen_7dp_w),
				ResUtil.getDimension(2131296621));
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ResUtil.getDimension(R.dimen.dimen_798dp_w), ResUtil.getDimension(R.dimen.dimen_452dp_h));
		mParams.setMargins(0, ResUtil.getDimension(R.dimen.dimen_266dp_h), 0, 0);
		mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoSurfaceHolder.setLayoutParams(mParams);
	}

}
