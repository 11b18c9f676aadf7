/*
 * Phone variant that keeps a landscape copy of the controls next to the portrait ones: its own
 * More drawer, left and right holders and four landscape button panels. Each landscape item is
 * added or hidden together with its portrait counterpart by overriding the base layout and panel
 * hooks. toggleVideoSize switches between a portrait normal mode and a full-screen landscape mode,
 * setting the shared AppInfo.isFullScreenMode flag, window flags, orientation, action bar and
 * video holder size. The portrait layout is restored in onConfigurationChanged, not in
 * toggleVideoSize. channelListPressedLand uses that same path to open the channel list after full
 * screen ends. showController and hideController animate the landscape controls and start or stop
 * the controller check timer.
 */
package com.samsung.smartview.mainui.dualview.tvview.mainscreen;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.samsung.smartview.activity.SmartViewActivity;
import com.samsung.smartview.mainui.dualview.common.DualViewPhonePanelController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class TVViewPhoneFragment extends TVViewFragment {

    /**
     * Landscape More drawer, shown and hidden alongside the base's mMorePanelSlider.
     */
    private SlidingDrawer mSlidingDrawerLand;

    private Button mToggleScreenStateButtonLand;

    private RelativeLayout mPortLayout;

    private RelativeLayout mLandLayout;

    private RelativeLayout mLeftHolderLand;

    private RelativeLayout mRightHolderLand;

    private View mRightHolderTVLand;

    private View mRightHolderSTBLand;

    private View mRightHolderBDLand;

    private View mRightHolderHTSLand;

    /**
     * Together with the two flags below, this holds a pending channel-list request that
     * channelListPressedLand records and onConfigurationChanged consumes.
     */
    private Fragment mFragment;

    private boolean mIsChannelListPressed;

    private boolean mIsFromFullscreen;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // The panel controller is created before super.onActivityCreated because the base reads
        // its portrait drawer from it.
        mViewPanelController = new DualViewPhonePanelController(getView());
        mSlidingDrawerLand = ((DualViewPhonePanelController) mViewPanelController).getSlidingDrawerMoreLand();
        // Applies the base's hide rule for the portrait drawer to the landscape drawer.
        if (MWUtil.isTVSource(AppInfo.mobileCurSource)
                && !MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource)
                || !MWUtil.isTVSource(AppInfo.mobileCurSource) && AppInfo.mobileDevice.mMbrInfo == null) {
            mSlidingDrawerLand.setVisibility(View.GONE);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initMappingView(final View view) {
        super.initMappingView(view);
        mLandLayout = (RelativeLayout) view.findViewById(R.id.dual_view_animate_btn_holder_phone_land);
        mPortLayout = (RelativeLayout) view.findViewById(R.id.dual_view_animate_btn_holder_phone_port);
        mToggleScreenStateButtonLand = (Button) view.findViewById(R.id.toggle_fullscreen_normal_btn_land);
        mToggleScreenStateButtonLand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                toggleVideoSize();

            }
        });

        mLeftHolderLand = (RelativeLayout) view.findViewById(R.id.dual_view_left_holder_land);
        mRightHolderLand = (RelativeLayout) view.findViewById(R.id.dual_view_right_holder_land);

        // Programmatically set different layout params for channel name and text size.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChannelName.getLayoutParams();

        // Normal-mode top margin and text size for the channel label; toggleVideoSize restores the
        // same values when leaving full screen.
        layoutParams.topMargin = ResUtil.getDimension(2131296816);
        mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_normal_textSize));

    }

    @Override
    protected void inflateRightHolder() {
        // The base inflates the portrait panels first. The landscape copies use mRightHolderLand,
        // which initMappingView has already set, as their layout parent.
        super.inflateRightHolder();

        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        mRightHolderTVLand = layoutInflater.inflate(R.layout.inflate_dv_right_holder_tv_land, mRightHolderLand, false);
        mRightHolderSTBLand = layoutInflater.inflate(R.layout.inflate_dv_right_holder_stb_land, mRightHolderLand, false);
        mRightHolderBDLand = layoutInflater.inflate(R.layout.inflate_dv_right_holder_bd_land, mRightHolderLand, false);
        mRightHolderHTSLand = layoutInflater.inflate(R.layout.inflate_dv_right_holder_hts_land, mRightHolderLand, false);
    }

    @Override
    public void showController(final boolean aAnimation) {

        // closePanel reads this flag to decide whether to close the drawer.
        isControllerShown = true;

        executeAnimatedVisibilityVisible(mLeftHolderLand, mToggleScreenStateButtonLand);
        mMorePanelSlider.clearAnimation();
        mSlidingDrawerLand.clearAnimation();

        // The drawers animate in only when the base would keep them visible. For example, a TV
        // source that differs from the TV's is skipped, and a non-TV source without MBR info is
        // also skipped.
        if (!MWUtil.isTVSource(AppInfo.mobileCurSource)
                || (MWUtil.isTVSource(AppInfo.mobileCurSource) && MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource))) {
            if (MWUtil.isTVSource(AppInfo.mobileCurSource) || AppInfo.mobileDevice.mMbrInfo != null) {
                executeAnimatedVisibilityVisible(mMorePanelSlider, mSlidingDrawerLand);
            }
        }

        // The label is shown only for a TV source. The landscape right holder is also shown when
        // MBR info exists, so for a TV source it is made visible twice.
        if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)) {
            executeAnimatedVisibilityVisible(mChannelName, mRightHolderLand);
        }
        if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo) || (AppInfo.mobileDevice.mMbrInfo != null)) {
            executeAnimatedVisibilityVisible(mRightHolderLand);
        }

        // The timer starts only for an animated show in full screen; leaving full screen passes
        // false.
        if (aAnimation && AppInfo.isFullScreenMode) {
            startTimerCheckController();
        }

    }

    @Override
    public void hideController() {
        isControllerShown = false;
        executeAnimatedVisibilityGone(mLeftHolderLand, mToggleScreenStateButtonLand);

        // Uses the same conditions as showController, so hiding reverses exactly what showing made
        // visible.
        if (!MWUtil.isTVSource(AppInfo.mobileCurSource)
                || (MWUtil.isTVSource(AppInfo.mobileCurSource) && MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource))) {
            if (MWUtil.isTVSource(AppInfo.mobileCurSource) || AppInfo.mobileDevice.mMbrInfo != null) {
                executeAnimatedVisibilityGone(mMorePanelSlider, mSlidingDrawerLand);
            }
        }

        if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)) {
            executeAnimatedVisibilityGone(mChannelName, mRightHolderLand);
        }
        if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo) || AppInfo.mobileDevice.mMbrInfo != null) {
            executeAnimatedVisibilityGone(mRightHolderLand);
        }
        stopTimerCheckController();
    }

    @Override
    public void toggleVideoSize() {
        if (!AppInfo.isFullScreenMode) {
            // The flag is set before showController(true) is called below, so that call sees
            // full-screen mode and starts the timer.
            AppInfo.isFullScreenMode = true;

            // Programmatically set different layout params for channel name and text size.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChannelName.getLayoutParams();
            layoutParams.topMargin = ResUtil.getDimension(R.dimen.dimen_16dp_h);
            mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_full_screen_textSize));
            // Forces landscape orientation and a full-screen window while in full-screen mode.
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mPortLayout.setVisibility(View.GONE);
            mLandLayout.setVisibility(View.VISIBLE);

            // The video holder drops its frame background and padding and fills its parent.
            videoSurfaceHolder.setBackgroundResource(0);
            videoSurfaceHolder.setPadding(0, 0, 0, 0);
            videoSurfaceHolder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            hideOptionsMenu();
            context.getActionBar().hide();

            showController(true);

        } else {
            AppInfo.isFullScreenMode = false;
            // Leaving full screen only unlocks the orientation here; the portrait layouts and
            // video size are restored in onConfigurationChanged when the configuration change
            // arrives.
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            stopTimerCheckController();

            // Programmatically set different layout params for channel name and text size.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChannelName.getLayoutParams();
            layoutParams.topMargin = ResUtil.getDimension(2131296816);
            mChannelName.setTextSize(ResUtil.getInteger(R.integer.channel_name_normal_textSize));

            context.getActionBar().show();

            showController(false);
        }
    }

    private void hideOptionsMenu() {
        context.closeOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only outside full screen; on entering full screen, toggleVideoSize has already
        // swapped the layouts.
        if (!AppInfo.isFullScreenMode) {

            if (mIsChannelListPressed) {
                // The flag is cleared before switching, so each request is served once, and only
                // when the context is a SmartViewActivity.
                mIsChannelListPressed = false;

                if (context instanceof SmartViewActivity) {
                    final SmartViewActivity smartViewActivity = (SmartViewActivity) context;
                    smartViewActivity.getSVLoader().switchToChannelList(mFragment, mIsFromFullscreen);
                }
            }

            setPortVideoParams();

            mPortLayout.setVisibility(View.VISIBLE);
            mLandLayout.setVisibility(View.GONE);
        }

    }

    private void setPortVideoParams() {
        videoSurfaceHolder.setBackgroundResource(R.drawable.n_tv_screen);
        // Portrait video holder: a fixed-size frame with the n_tv_screen background, centred
        // horizontally below a top margin.
        final RelativeLayout.LayoutParams videoHolderParams = new RelativeLayout.LayoutParams(ResUtil.getDimension(2131296616),
                ResUtil.getDimension(R.dimen.dimen_204dp_h));
        videoHolderParams.setMargins(0, ResUtil.getDimension(R.dimen.dimen_184dp_h), 0, 0);
        videoHolderParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoSurfaceHolder.setLayoutParams(videoHolderParams);
    }

    @Override
    protected void showHideButtons() {
        // The landscape holder is cleared before the base rebuild, whose calls to the overridden
        // setters add the matching landscape panel.
        mRightHolderLand.removeAllViews();
        super.showHideButtons();
    }

    @Override
    public void setDefaultLayout() {
        super.setDefaultLayout();
        // The default layout adds no landscape panel and hides the landscape drawer.
        hidePanelLand();
    }

    @Override
    public void setTVLayout() {
        super.setTVLayout();
        mRightHolderLand.addView(mRightHolderTVLand);
    }

    @Override
    public void setSTBLayout() {
        super.setSTBLayout();
        mRightHolderLand.addView(mRightHolderSTBLand);
    }

    @Override
    public void setBDLayout() {
        super.setBDLayout();
        mRightHolderLand.addView(mRightHolderBDLand);
    }

    @Override
    public void setHTSLayout() {
        super.setHTSLayout();
        mRightHolderLand.addView(mRightHolderHTSLand);
    }

    @Override
    protected void findOutPanelBehaviour() {
        super.findOutPanelBehaviour();
        // Applies the base's rule to the landscape drawer: hidden when the phone's TV source
        // differs from the TV's, otherwise shown.
        if (MWUtil.isTVSource(AppInfo.mobileCurSource) && !MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource)) {
            hidePanelLand();
        } else {
            showPanelLand();
        }
    }

    @Override
    protected void showPanel() {
        super.showPanel();
        showPanelLand();
    }

    private void showPanelLand() {
        mSlidingDrawerLand.clearAnimation();
        // Unlike the portrait drawer, the landscape drawer is shown through the animated
        // visibility helper.
        executeAnimatedVisibilityVisible(mSlidingDrawerLand);
    }

    @Override
    protected void hidePanel() {
        super.hidePanel();
        hidePanelLand();
    }

    private void hidePanelLand() {
        executeAnimatedVisibilityGone(mSlidingDrawerLand);
    }

    public void channelListPressedLand(final Fragment aFragment, final boolean aIsFromFullscreen) {
        // When called in full screen, the toggle leaves full screen and onConfigurationChanged
        // later opens the channel list with the stored fragment. When called outside full screen,
        // the toggle enters full screen and the request waits for a later exit.
        mIsChannelListPressed = true;
        mFragment = aFragment;
        mIsFromFullscreen = aIsFromFullscreen;
        toggleVideoSize();
    }

    @Override
    public void onDestroyView() {
        // The landscape references are dropped before super runs, and super then releases the
        // source controller and the portrait references.
        mLandLayout = null;
        mPortLayout = null;
        mLeftHolderLand = null;
        mRightHolderLand = null;
        mSlidingDrawerLand = null;
        mRightHolderTVLand = null;
        mRightHolderSTBLand = null;
        mRightHolderBDLand = null;
        mRightHolderHTSLand = null;
        super.onDestroyView();
    }
}
