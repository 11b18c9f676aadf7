/*
 * Builds the dual-view screen that shows the current source and its controls. It inflates the
 * shared layout and attaches one of four prebuilt button panels, or none, to the right-hand
 * holder. The choice depends on the device type and source held in the global AppInfo state.
 * onActivityCreated wires up the MBR source controller and the click handler, then runs
 * handleMBRSourceChanged, the central refresh path: it stops the controller timer, may switch away
 * from a TV source that has no channels, rebuilds the right holder and shows the controller.
 * onStart and onHiddenChanged rerun parts of that path when the source controller reports changes.
 * Subclasses override the layout setters and panel hooks to add their own views.
 */
package com.samsung.smartview.mainui.dualview.tvview.mainscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.samsung.smartview.mainui.dualview.common.DualViewController;
import com.samsung.smartview.mainui.dualview.common.DualViewFragment;
import com.samsung.smartview.mainui.dualview.tvview.clickhandler.TVViewClickHandler;
import com.samsung.smartview.mainui.dualview.tvview.controllers.TVViewMBRSourceController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.smartview.tz.R;

import java.util.List;

public abstract class TVViewFragment extends DualViewFragment {

    /**
     * Tag passed to Logger for this class's debug messages.
     */
    private static final String CLASS_NAME = TVViewFragment.class.getSimpleName();

    // Container for left holder
    protected View mLeftHolder;

    // Container for right holder
    protected ViewGroup mRightHolder;

    // Container for tv layout
    private View mRightHolderTV;

    // Container for stb layout
    private View mRightHolderSTB;

    // Container for bd layout
    private View mRightHolderBD;

    // Container for hts layout
    private View mRightHolderHTS;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.dual_view_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mViewPanelController must already be set at this point, so a subclass assigns it before
        // calling this method.
        mMorePanelSlider = mViewPanelController.getSlidingDrawerMore();
        // Because && binds tighter than ||, the More drawer is hidden in two cases: the phone is
        // on a TV source that differs from the TV's current source, or the phone is not on a TV
        // source and the mobile device has no MBR info.
        if (MWUtil.isTVSource(AppInfo.mobileCurSource)
                && !MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource)
                || !MWUtil.isTVSource(AppInfo.mobileCurSource) && AppInfo.mobileDevice.mMbrInfo == null) {
            mMorePanelSlider.setVisibility(SlidingDrawer.GONE);
        }
        mMBRSourceController = new TVViewMBRSourceController(context);
        mMBRSourceController.setParentFragment(this);
        // This must run before inflateRightHolder, which needs mRightHolder as the layout parent,
        // and before handleMBRSourceChanged, which adds views to mRightHolder and uses
        // mChannelName.
        initMappingView(getView());
        // The panels are inflated once and reused, so later refreshes only detach and re-add them.
        inflateRightHolder();
        setTouchListener();
        mViewClickHandler = new TVViewClickHandler(context);
        mSVListener.addClickHandler(mViewClickHandler);
        handleMBRSourceChanged();
        mMBRSourceController.checkCurrentSource();
        setChannelText();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDualViewController != null) {
            // Paired with subscribeBackground in onStop, so the background subscription is active
            // only while the fragment is stopped.
            mDualViewController.unSubscribeBackground();
        }
        if (mMBRSourceController != null) {
            // Each flag is cleared after it is handled, so a later onStart does not repeat the
            // same refresh.
            if (mMBRSourceController.isSourceListUpdated()) {
                mMBRSourceController.refreshMBRSource();
                mMBRSourceController.setSourceListUpdated(false);
            }

            if (mMBRSourceController.isMainSourceUpdated()) {
                handleMBRSourceChanged();
                setChannelText();
                mMBRSourceController.setMainSourceUpdated(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDualViewController != null) {
            mDualViewController.subscribeBackground();
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh runs only when the fragment becomes visible again, not when it is hidden.
        if (!hidden && mMBRSourceController != null) {
            mMBRSourceController.refreshMBRSource();
            handleMBRSourceChanged();
        }
    }

    @Override
    public void handleMBRSourceChanged() {
        Logger.d(CLASS_NAME, "handleMBRSourceChanged");
        // catchSourceIfNoChannels may replace AppInfo.mobileDevice, so it must run before
        // showHideButtons, which reads that device.
        stopTimerCheckController();
        catchSourceIfNoChannels();
        showHideButtons();
        // This is a no-op in this class; subclasses supply the behaviour.
        showController(true);
    }

    protected void showHideButtons() {
        // Clearing first leaves at most one panel attached, since Android's addView throws if a
        // child already has a parent.
        mRightHolder.removeAllViews();
        // A TV device on a TV source gets the TV panel. On another source, the MBR device type
        // picks STB, BD or HTS, and anything else, or missing MBR info, gets the default. A
        // TYPE_BD_HTS device always gets HTS, and any other device type gets BD.
        if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
            if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)) {
                setTVLayout();
            } else {
                if (AppInfo.mobileDevice.mMbrInfo != null) {
                    switch (AppInfo.mobileDevice.mMbrInfo.deviceType) {
                        case STB:
                            setSTBLayout();
                            break;
                        case BD:
                            setBDLayout();
                            break;
                        case HTS:
                            setHTSLayout();
                            break;
                        default:
                            setDefaultLayout();
                            break;
                    }
                } else {
                    setDefaultLayout();
                }
            }
        } else if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_BD_HTS) {
            setHTSLayout();
        } else {
            setBDLayout();
        }
    }

    public void setChannelText() {
        // The label is updated only when it is mapped and the phone's device is on a TV source;
        // otherwise its text is left as it is.
        if (mChannelName != null && MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo)) {
            // For example, display number 7, name News and program Weather give "7 News Weather".
            // The program text is also passed separately to getColorSpanText.
            String channelText = AppInfo.mobileCurChannel.GetDisplayNumber() + " " + AppInfo.mobileCurChannel.GetDisplayName() + " "
                    + AppInfo.mobileCurProgram;
            mChannelName.setText(getColorSpanText(channelText, AppInfo.mobileCurProgram));
        }
    }

    @Override
    public boolean closePanel() {
        // Short-circuit: the panel is closed only when the controller is shown; otherwise this
        // returns false without touching it.
        return isControllerShown && mViewPanelController.close();
    }

    private void catchSourceIfNoChannels() {
        if (mIvyCoreManager != null && mIvyCoreManager.getChannelInfo() != null) {
            final List<IvyChannel> channelList = mIvyCoreManager.getChannelInfo().getChannelList();
            // On a TV source with an empty channel list, the mobile device becomes entry 1 of the
            // device list and the source controller performs the click for index 1.
            if (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo) && mDualViewController != null && channelList.isEmpty()) {
                AppInfo.mobileDevice = AppInfo.mDeviceList.get(1);
                mMBRSourceController.performClickAction(1);
            }
        }
    }

    @Override
    protected DualViewFragment getFragment() {
        return this;
    }

    @Override
    protected void initMappingView(final View view) {
        super.initMappingView(view);
        mLeftHolder = view.findViewById(R.id.dual_view_left_holder);
        mChannelHolder = view.findViewById(R.id.dual_view_channel_holder);
        mRightHolder = (ViewGroup) view.findViewById(R.id.dual_view_right_holder);
        mChannelName = (TextView) view.findViewById(R.id.dual_view_label);
    }

    protected void inflateRightHolder() {
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // mRightHolder is passed only so the layout params are resolved; the view is not attached
        // until a layout setter adds it.
        mRightHolderTV = layoutInflater.inflate(R.layout.inflate_dv_right_holder_tv, mRightHolder, false);
        mRightHolderSTB = layoutInflater.inflate(R.layout.inflate_dv_right_holder_stb, mRightHolder, false);
        mRightHolderBD = layoutInflater.inflate(R.layout.inflate_dv_right_holder_bd, mRightHolder, false);
        mRightHolderHTS = layoutInflater.inflate(R.layout.inflate_dv_right_holder_hts, mRightHolder, false);
    }

    protected void setDefaultLayout() {
        // The default layout adds no panel and hides both the drawer and the channel label.
        hidePanel();
        mChannelName.setVisibility(View.INVISIBLE);
    }

    protected void setTVLayout() {
        findOutPanelBehaviour();
        mRightHolder.addView(mRightHolderTV);
        // The TV layout is the only one that shows the channel label.
        mChannelName.setVisibility(View.VISIBLE);
    }

    protected void setSTBLayout() {
        findOutPanelBehaviour();
        mRightHolder.addView(mRightHolderSTB);
        mChannelName.setVisibility(View.INVISIBLE);
    }

    protected void setBDLayout() {
        findOutPanelBehaviour();
        mRightHolder.addView(mRightHolderBD);
        mChannelName.setVisibility(View.INVISIBLE);
    }

    protected void setHTSLayout() {
        findOutPanelBehaviour();
        mRightHolder.addView(mRightHolderHTS);
        mChannelName.setVisibility(View.INVISIBLE);
    }

    protected void findOutPanelBehaviour() {
        // Same rule as the first case in onActivityCreated: the drawer is hidden only when the
        // phone's TV source differs from the TV's.
        if (MWUtil.isTVSource(AppInfo.mobileCurSource) && !MWUtil.isSameSource(AppInfo.mobileCurSource, AppInfo.tvCurSource)) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    /**
     * Empty hook; the phone subclass implements showing and hiding the controller.
     */
    @Override
    protected void showController(final boolean aAnimation) {
    }

    @Override
    protected void hideController() {
    }

    protected void hidePanel() {
        // The drawer is closed first, which happens only when the controller is shown, and then
        // removed from the layout.
        closePanel();
        mMorePanelSlider.setVisibility(SlidingDrawer.GONE);
    }

    protected void showPanel() {
        // Clears any animation left on the drawer, then shows it directly without animating.
        mMorePanelSlider.clearAnimation();
        mMorePanelSlider.setVisibility(SlidingDrawer.VISIBLE);
    }

    public DualViewController getController() {
        return mDualViewController;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(CLASS_NAME, "onDestroyView");
        // The controller is released and the view references are dropped here, but the controller
        // itself is nulled only in onDestroy.
        mMBRSourceController.onDestroy();
        mLeftHolder = null;
        mRightHolder = null;
        mRightHolderTV = null;
        mRightHolderSTB = null;
        mRightHolderBD = null;
        mRightHolderHTS = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(CLASS_NAME, "onDestroy");
        // After this, onStart and onHiddenChanged skip their work because of their null checks on
        // the controller.
        mMBRSourceController = null;
    }

}
