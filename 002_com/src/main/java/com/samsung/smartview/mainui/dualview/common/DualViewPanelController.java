package com.samsung.smartview.mainui.dualview.common;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SlidingDrawer;

import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.SmartViewHoldSingleTouchListener;
import com.samsung.smartview.mainui.dualview.avview.clickhandler.AVViewPanelClickHandler;
import com.samsung.smartview.mainui.dualview.tvview.clickhandler.TVViewPanelClickHandler;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.ButtonMoreUtils;
import com.sec.smartview.tz.R;

/**
 * Handles dual view bottom slider
 */
public class DualViewPanelController implements SlidingDrawer.OnDrawerCloseListener,
        SlidingDrawer.OnDrawerOpenListener {
    /**
     * Delay for scheduling the button background change
     */
    protected static final long BTN_MORE_CHANGE_DELAY = 1000;
    /**
     * Handler to post action on the active thread
     */
    protected Handler mHandler;
    /**
     * SlidingDrawer handler for the more button
     */
    protected SlidingDrawer mSlidingDrawerMore;
    /**
     * Parent layout
     */
    protected View mRootView;

    private Button mButtonMore;
    protected SmartViewHoldSingleTouchListener mSVListener;
    /**
     * Holds the click handler
     */
    protected IClickHandler mDualViewPanelClickHandler;

    /**
     * Changes the close state button
     */
    private Runnable mRunnable = new Runnable() {

        public void run() {
            mButtonMore.setBackgroundResource(ButtonMoreUtils
                    .getCloseStates());
        }
    };

    /**
     * Creates a new DualViewPanelController
     *
     * @param aRootView is the parent layout
     */
    public DualViewPanelController(View aRootView) {
        // Bound to the constructing thread's looper; the delayed button change runs there.
        mHandler = new Handler();
        mRootView = aRootView;

        this.mButtonMore = (Button) mRootView.findViewById(R.id.dual_view_more);
        this.mSlidingDrawerMore = (SlidingDrawer) mRootView.findViewById(R.id.dual_view_more_slider);
        this.mSlidingDrawerMore.setOnDrawerCloseListener(this);
        this.mSlidingDrawerMore.setOnDrawerOpenListener(this);

        // The root view's context must be an SVActivity, or this cast throws ClassCastException.
        mSVListener = ((SVActivity) aRootView.getContext()).getSVListener();
        if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
            mDualViewPanelClickHandler = new TVViewPanelClickHandler(aRootView.getContext());
        } else {
            mDualViewPanelClickHandler = new AVViewPanelClickHandler(aRootView.getContext());
        }
    }

    @Override
    public void onDrawerClosed() {
        this.mButtonMore.setBackgroundResource(ButtonMoreUtils.getOpenStates());
        mSVListener.removeClickHandler(mDualViewPanelClickHandler);
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onDrawerOpened() {
        // Shows the selected background now and the close states after 1000 ms. The panel click
        // handler stays registered until the drawer closes.
        this.mButtonMore.setBackgroundResource(ButtonMoreUtils.getOpenSel());
        mSVListener.addClickHandler(mDualViewPanelClickHandler);
        setButtonBackgroundWithDelay();
    }

    /**
     * Starts the delay timer
     */
    protected void setButtonBackgroundWithDelay() {
        this.mHandler.postDelayed(this.mRunnable, BTN_MORE_CHANGE_DELAY);
    }

    /**
     * Releases all the resources
     */
    public void onDestroyView() {
        // Unregisters and removes callbacks before nulling the fields; the controller must not be
        // used afterwards. Subclasses that post on mHandler must remove their callbacks before
        // calling this, since mHandler is null after it.
        if (mDualViewPanelClickHandler != null) {
            mSVListener.removeClickHandler(mDualViewPanelClickHandler);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }

        mHandler = null;
        mRunnable = null;

        mButtonMore = null;
        mSlidingDrawerMore = null;
        mRootView = null;
        mSVListener = null;
        mDualViewPanelClickHandler = null;
    }

    /**
     * Closes the slider panels
     *
     * @return true if the slider is closed.
     *         false if the slider is already closed.
     */
    public boolean close() {
        // Returns true only when a close animation was started.
        boolean result = false;
        if (mSlidingDrawerMore.isOpened()) {
            mSlidingDrawerMore.animateClose();
            result = true;
        }
        return result;
    }

    /**
     * Returns the slider handler
     *
     * @return SlidingDrawer slider handler
     */
    public SlidingDrawer getSlidingDrawerMore() {
        return this.mSlidingDrawerMore;
    }

    /**
     * Removes click listeners
     */
    public void removeClickHandler() {
        mSVListener.removeClickHandler(mDualViewPanelClickHandler);
    }

    /**
     * Adds click listeners
     */
    public void addClickHandler() {
        mSVListener.addClickHandler(mDualViewPanelClickHandler);
    }
}
