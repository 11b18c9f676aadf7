/*
 * Base fragment for the dual view screen, which shows a video surface with controllers drawn over
 * it. initMappingView registers a surface callback. Each time the surface is created, that
 * callback builds a TV or AV dual view controller, and surface changes are handed to the player.
 * In full-screen mode, taps on the video show or hide the controllers, and a five-second handler
 * timer hides them again. Hiding or showing the fragment stops or starts loader 0 and removes or
 * adds the click handlers. Shared state lives in static AppInfo fields. Subclasses must set
 * mViewPanelController and call initMappingView before the fragment is shown, hidden, reconfigured
 * or torn down.
 */
package com.samsung.smartview.mainui.dualview.common;

import android.app.Activity;
import android.content.Loader;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.SmartViewFragment;
import com.samsung.smartview.mainui.dualview.avview.controllers.AVViewController;
import com.samsung.smartview.mainui.dualview.tvview.controllers.TVViewController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

/**
 * Base class for the Main Content for combined mode
 */
public abstract class DualViewFragment extends SmartViewFragment implements View.OnTouchListener {
    private static final String CLASS_NAME = DualViewFragment.class.getSimpleName();
    /**
     * Core manager instance
     */
    protected IIvyCoreManager mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();
    /**
     * Whether the controller is currently shown
     */
    protected boolean isControllerShown;
    /**
     * View Panel controller
     */
    protected DualViewPanelController mViewPanelController;
    /**
     * Dual view controller
     */
    protected DualViewController mDualViewController;
    /**
     * SlidingDrawer holds the more buttons
     */
    protected SlidingDrawer mMorePanelSlider;
    /**
     * Activity context
     */
    protected Activity context;
    /**
     * Animation for controllers
     */
    private Animation mAnimation;
    /**
     * TextView holding the present program info
     */
    protected TextView mChannelName;
    /**
     * Button to toggle screen state.
     */
    protected Button mToggleScreenStateButton;
    /**
     * SurfaceView for holding the video
     */
    protected SurfaceView videoSurface;
    /**
     * View which holds the video surface.
     */
    protected View videoSurfaceHolder;
    protected View mChannelHolder;
    /**
     * Holds the background click handler
     */
    protected IClickHandler mViewClickHandler;
    /**
     * Handler for the timer that hides the controller.
     */
    private Handler mTimerHandler;
    /**
     * Posted by startTimerCheckController and run after 5000 ms unless stopTimerCheckController
     * removes it first.
     */
    private Runnable mTimeOutCallback = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getActivity();
        this.mAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dual_view_controllers_hide);
    }

    /**
     * While the controller is shown in full-screen mode, DOWN and MOVE pause the hide timer. UP
     * flips the controller between shown and hidden. Every event returns true, so touches are
     * consumed even outside full-screen mode, where they do nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (AppInfo.isFullScreenMode && isControllerShown) {
                    stopTimerCheckController();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (AppInfo.isFullScreenMode) {
                    if (isControllerShown) {
                        hideController();
                    } else {
                        showController(true);
                    }
                }
                break;
            default:
        }
        return true;
    }

    /**
     * Init the views and Holders
     *
     * @param aView is the parent layout
     */

    protected void initMappingView(View aView) {

        // The surface holder is also stored in the static AppInfo.mSurfaceHolder. mSurfaceListener
        // then creates mDualViewController once the surface exists.
        this.videoSurface = (SurfaceView) aView.findViewById(R.id.dv_surface_view);

        AppInfo.mSurfaceHolder = this.videoSurface.getHolder();
        AppInfo.mSurfaceHolder.addCallback(mSurfaceListener);

        this.videoSurfaceHolder = aView.findViewById(R.id.dv_surface_holder);
        this.mToggleScreenStateButton = (Button) aView.findViewById(R.id.toggle_fullscreen_normal_btn);
        this.mToggleScreenStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVideoSize();
            }
        });
    }

    /**
     * Sets touch listener
     */
    protected final void setTouchListener() {
        // Requires initMappingView to have run first, since videoSurface is assigned there.
        this.videoSurface.setOnTouchListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // The whole show/hide switch is bracketed by transactionBegins and transactionEnded on the
        // shared helper.
        FragmentTransactionHelper.getInstance().transactionBegins();

        super.onHiddenChanged(hidden);

        Logger.v(CLASS_NAME, "onHiddenChanged", String.valueOf(hidden));

        if (hidden) {

            // Loader 0 is dereferenced without a check, so it must already be registered before
            // the fragment is hidden or shown.
            getLoaderManager().getLoader(0).stopLoading();

            mSVListener.removeClickHandler(mViewClickHandler);
            mViewPanelController.removeClickHandler();

        } else {

            // The mode must be set before startLoading, because DualViewLoader.onStartLoading
            // ignores the call unless the mode is DUAL_VIEW_MODE.
            AppInfo.mMainContentMode = AppInfo.MainContentMode.DUAL_VIEW_MODE;
            mBarUtil.prepare();
            Logger.v(CLASS_NAME, "onHiddenChanged", "MainContentMode: " + AppInfo.mMainContentMode);

            getLoaderManager().getLoader(0).startLoading();

            mSVListener.addClickHandler(mViewClickHandler);
            mViewPanelController.addClickHandler();
        }

        FragmentTransactionHelper.getInstance().transactionEnded();
    }

    /**
     * Returns the view panel controller response handler
     *
     * @return NetResponseHandler handler
     */
    public NetResponseHandler getViewResponseHandler() {
        // Valid only after surfaceCreated, the only place mDualViewController is assigned.
        return this.mDualViewController.getResponseHandler();
    }

    protected abstract void showController(boolean isTouchEnabled);

    protected abstract DualViewFragment getFragment();

    protected abstract void hideController();

    public abstract void toggleVideoSize();

    public abstract boolean closePanel();

    public abstract void handleMBRSourceChanged();

    protected final Spannable getColorSpanText(String aAllText,
                                               String aProgramTitle) {

        // aProgramTitle is expected to occur in aAllText. Its position marks where the colored
        // prefix ends.
        int temp = aAllText.indexOf(aProgramTitle);

        // If the title starts the text, the whole text is colored. Example: "Now: News" with title
        // "News" gives index 5, so characters 0 to 4, "Now: ", are colored.
        int end = (temp == 0) ? aAllText.length() : temp;

        Spannable wordToSpan = new SpannableString(aAllText);
        wordToSpan.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.COLOR_51BBED)), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return wordToSpan;

    }

    /**
     * Surface holder callback that creates the view controller and passes the surface to the player
     */
    private SurfaceHolder.Callback mSurfaceListener = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.v(CLASS_NAME, "surfaceCreated");

            AppInfo.mSurfaceHolder = holder;

            // A new controller replaces the old one on every surfaceCreated. Only the TV variant
            // receives mMBRSourceController. Both get the subclass fragment from getFragment.
            if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
                mDualViewController = new TVViewController(context,
                        getLoaderManager(), getView(), mMBRSourceController);
                mDualViewController.setFragment(getFragment());
            } else {
                mDualViewController = new AVViewController(context,
                        getLoaderManager(), getView());
                mDualViewController.setFragment(getFragment());
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            Logger.v(CLASS_NAME, "surfaceChanged");

            AppInfo.mSurfaceHolder = holder;
            // The player draws into whichever holder it was last given here.
            mIvyCoreManager.getPlayerInfo().setVideoSurface(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.v(CLASS_NAME, "surfaceDestroyed");

            AppInfo.mSurfaceHolder = holder;
            // On destruction the holder is still passed to the player and kept in AppInfo.
            mIvyCoreManager.getPlayerInfo().setVideoSurface(holder);
        }

    };

    /**
     * Starts the inactive timer to hide the controller after a delay
     */
    public void startTimerCheckController() {
        // A fresh Handler is bound to the calling thread's looper. Only the latest handler is
        // remembered, so call stopTimerCheckController first, as restartTimerCheckController does.
        this.mTimerHandler = new Handler();
        this.mTimerHandler.postDelayed(this.mTimeOutCallback,
                5000L);
    }

    /**
     * Stops the inactive timer
     */
    public void stopTimerCheckController() {
        if (this.mTimerHandler != null) {
            this.mTimerHandler.removeCallbacks(this.mTimeOutCallback);
            this.mTimerHandler = null;
        }
    }

    /**
     * Restarts the inactive timer back to zero
     */
    public void restartTimerCheckController() {
        // Stop must come before start, so the pending timeout is removed before a new five-second
        // countdown is posted.
        this.stopTimerCheckController();
        this.startTimerCheckController();
    }

    /**
     * Starts the loader
     */

    public void startLoader() {
        // Unlike stopLoader, this tolerates a loader 0 that does not exist yet.
        Loader<Object> lLoader = getLoaderManager().getLoader(0);

        if (lLoader != null) {
            getLoaderManager().getLoader(0).startLoading();
        }
    }

    /**
     * Stops the loader
     */

    public void stopLoader() {
        getLoaderManager().getLoader(0).stopLoading();
    }

    /**
     * The single shared hide animation is started on each non-null view before it is set to GONE.
     * Null entries are skipped.
     */
    protected final void executeAnimatedVisibilityGone(View... aViews) {

        for (View lView : aViews) {
            if (lView != null) {
                lView.startAnimation(mAnimation);
                lView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Views become visible at once, with no animation. Null entries are skipped.
     */
    protected final void executeAnimatedVisibilityVisible(View... aViews) {

        for (View lView : aViews) {
            if (lView != null) {
                lView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The hide timer is stopped in every case. The key is consumed only when the fragment is
     * visible in full-screen mode, and toggleVideoSize then leaves full screen.
     */
    public boolean backKeyPressed() {

        boolean consumed = false;
        stopTimerCheckController();
        if (this.isVisible()) {
            if (AppInfo.isFullScreenMode) {

                toggleVideoSize();
                consumed = true;
            }
        }
        return consumed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.d(CLASS_NAME, "onDestroyView");

        // Pending timeouts are removed here, but the handler reference is only cleared in
        // onDestroy.
        if (this.mTimerHandler != null) {
            this.mTimerHandler.removeCallbacks(this.mTimeOutCallback);
        }

        this.mViewPanelController.onDestroyView();
        this.mSVListener.removeClickHandler(mViewClickHandler);

        if (this.mDualViewController != null) {
            this.mDualViewController.onDestroy();
        }

        // The global holder is cleared only if it still belongs to this surface, so a holder set
        // by another view is left in place.
        SurfaceHolder lHolder = this.videoSurface.getHolder();
        lHolder.removeCallback(mSurfaceListener);
        if (AppInfo.mSurfaceHolder == lHolder) {
            AppInfo.mSurfaceHolder = null;
        }

        this.mChannelName = null;
        this.videoSurface = null;
        this.videoSurfaceHolder = null;
        this.mMorePanelSlider = null;
        this.mChannelHolder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(CLASS_NAME, "onDestroy");

        // References are dropped so the destroyed fragment holds no activity, handlers or
        // controllers.
        this.mTimerHandler = null;
        this.mTimeOutCallback = null;
        this.mAnimation = null;
        this.context = null;
        this.mSurfaceListener = null;

        this.mSVListener = null;
        this.mViewClickHandler = null;
        this.mViewPanelController = null;
        this.mDualViewController = null;
    }

    /**
     * Click handling is managed in onHiddenChanged instead, so both overrides stay empty.
     */
    @Override
    public void addClickListeners() {
    }

    @Override
    public void removeClickListeners() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Removing before adding keeps the callback registered exactly once on the current holder.
        AppInfo.mSurfaceHolder = this.videoSurface.getHolder();
        AppInfo.mSurfaceHolder.removeCallback(mSurfaceListener);
        AppInfo.mSurfaceHolder.addCallback(mSurfaceListener);
    }

}
