/*
 * Phone layout of the AV dual view, with separate portrait and landscape button holders.
 * toggleVideoSize switches between normal portrait and full-screen landscape by flipping the
 * static AppInfo.isFullScreenMode flag, the requested orientation, the full-screen window flag,
 * the action bar, the video surface layout and the label's size and margin. Leaving full screen
 * finishes in onConfigurationChanged, which restores the portrait video box and holders. If the
 * landscape channel-list key started the toggle, onConfigurationChanged then opens the channel
 * list. showController and hideController animate the landscape views and start or stop the
 * controller timer.
 */
package com.samsung.smartview.mainui.dualview.avview.mainscreen;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.mainui.dualview.common.DualViewPhonePanelController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

/**
 * UI Fragment view for phone devices
 */
public class AVViewPhoneFragment extends AVViewFragment
{

	private RelativeLayout mLandLayout;

	private RelativeLayout mPortLayout;

	private Button mToggleScreenStateButtonLand;

	private RelativeLayout mLeftHolderLand;

	private RelativeLayout mRightHolderLand;

	private View mBdPopupMenu;

	private SlidingDrawer mMorePanelSliderLand;

	private boolean mIsChannelListPressed;

	private boolean mIsFromFullscreen;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Built after super.onActivityCreated, which has already run showController. closePanel in
		// the base class relies on this controller.
		mViewPanelController = new DualViewPhonePanelController(getView());
	}

	@Override
	protected void initMappingView(View view)
	{
		super.initMappingView(view);
		mLandLayout = (RelativeLayout) view.findViewById(R.id.dual_view_animate_btn_holder_phone_land);
		mPortLayout = (RelativeLayout) view.findViewById(R.id.dual_view_animate_btn_holder_phone_port);
		mToggleScreenStateButtonLand = (Button) view.findViewById(R.id.toggle_fullscreen_normal_btn_land);
		// The landscape toggle button flips between normal and full-screen video.
		mToggleScreenStateButtonLand.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleVideoSize();
			}
		});
		mLeftHolderLand = (RelativeLayout) view.findViewById(R.id.dual_view_left_holder_land);
		mRightHolderLand = (RelativeLayout) view.findViewById(R.id.dual_view_right_holder_land);
		mBdPopupMenu = view.findViewById(R.id.remote_control_bd_popup_land);
		mMorePanelSliderLand = (SlidingDrawer) view.findViewById(R.id.dual_view_more_slider_land);
		// Starts with the normal (non-full-screen) label margin and text size; toggleVideoSize
		// swaps these.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mChannelName.getLayoutParams();
		lp.topMargin = ResUtil.getDimension(R.dimen.dimen_130dp_h);
		mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_normal_textSize));

	}

	@Override
	public void showController(boolean aAnimation)
	{
		// Set before the base call so closePanel sees the controller as shown.
		isControllerShown = true;
		super.showController(aAnimation);
		executeAnimatedVisibilityVisible(mMorePanelSliderLand, mLeftHolderLand, mRightHolderLand, mBdPopupMenu, mChannelName, mToggleScreenStateButtonLand);
		// The timer starts only for animated shows in full screen. Leaving full screen calls
		// showController(false), so no timer runs in normal mode.
		if (aAnimation && AppInfo.isFullScreenMode)
		{
			startTimerCheckController();
		}
	}

	@Override
	public void hideController()
	{
		isControllerShown = false;
		super.hideController();
		executeAnimatedVisibilityGone(mMorePanelSliderLand, mLeftHolderLand, mRightHolderLand, mBdPopupMenu, mChannelName, mToggleScreenStateButtonLand);
		// The timer is stopped whenever the controls hide, so it cannot fire on hidden controls.
		stopTimerCheckController();
	}

	@Override
	public void toggleVideoSize()
	{
		RelativeLayout.LayoutParams lp;
		if (!AppInfo.isFullScreenMode)
		{
			// Entering full screen: the flag is set first, then the landscape layout is applied
			// here directly.
			AppInfo.isFullScreenMode = true;
			lp = (RelativeLayout.LayoutParams) mChannelName.getLayoutParams();
			lp.topMargin = ResUtil.getDimension(R.dimen.dimen_16dp_h);
			mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_full_screen_textSize));

			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mPortLayout.setVisibility(View.GONE);
			mLandLayout.setVisibility(View.VISIBLE);
			// Background and padding are cleared so the video fills the whole screen.
			videoSurfaceHolder.setBackgroundResource(0);
			videoSurfaceHolder.setPadding(0, 0, 0, 0);
			videoSurfaceHolder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			// Closes any open options menu before the action bar is hidden.
			hideOptionsMenu();
			context.getActionBar().hide();
			showController(true);
		}
		else
		{
			// Leaving full screen: orientation is released to NOSENSOR, and the portrait holders
			// and video box are restored later in onConfigurationChanged.
			AppInfo.isFullScreenMode = false;
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			stopTimerCheckController();
			lp = (RelativeLayout.LayoutParams) mChannelName.getLayoutParams();
			lp.topMargin = ResUtil.getDimension(R.dimen.dimen_130dp_h);
			mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_normal_textSize));
			context.getActionBar().show();
			showController(false);
		}
	}

	private void hideOptionsMenu()
	{
		context.closeOptionsMenu();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Layout work runs only when not in full screen, so entering full screen is left to
		// toggleVideoSize.
		if (!AppInfo.isFullScreenMode)
		{
			if (mIsChannelListPressed)
			{
				// Cleared before switching so a later configuration change does not open the
				// channel list again.
				mIsChannelListPressed = false;
				if (context instanceof SmartViewActivity)
				{
					SmartViewActivity smartViewActivity = (SmartViewActivity) context;
					smartViewActivity.getSVLoader().switchToChannelList(this, mIsFromFullscreen);
				}
			}
			// Portrait layout: the video box is restored before the portrait holder is shown and
			// the landscape one is hidden.
			setPortVideoParams();
			mPortLayout.setVisibility(View.VISIBLE);
			mLandLayout.setVisibility(View.GONE);
		}
	}

	private void setPortVideoParams()
	{
		videoSurfaceHolder.setBackgroundResource(R.drawable.n_tv_screen);
		// Width, height and top margin come from dimension resources, and the box is centred
		// horizontally.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ResUtil.getDimension(R.dimen.dimen_288dp_w), ResUtil.getDimension(R.dimen.dimen_204dp_h));
		p.setMargins(0, ResUtil.getDimension(R.dimen.dimen_115dp_h), 0, 0);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoSurfaceHolder.setLayoutParams(p);
	}

	/**
	 * Called by AVViewClickHandler for the landscape channel-list key. Starting from full screen,
	 * the toggle leaves it, and the pending switch runs in the next onConfigurationChanged.
	 * Starting from normal mode, the toggle enters full screen, and the flag stays set until full
	 * screen is left.
	 */
	public void channelListPressedLand(boolean aIsFromFullscreen)
	{
		mIsChannelListPressed = true;
		mIsFromFullscreen = aIsFromFullscreen;
		toggleVideoSize();
	}

}
