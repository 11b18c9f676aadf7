/*
 * Extends the dual view panel with an optional landscape drawer and a tab host. They exist only
 * when the layout contains the landscape holder view. Opening or closing either drawer opens or
 * closes the other, and the More buttons switch to their closing look one second after opening.
 * Without the landscape holder, the landscape fields stay null and every override falls back to
 * the base behavior.
 */
package com.samsung.smartview.mainui.dualview.common;

import android.view.View;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TabHost;

import com.samsung.smartview.util.ButtonMoreUtils;
import com.sec.smartview.tz.R;

/**
 * Controls the dual view bottom sliding panels for smart phone
 */
public class DualViewPhonePanelController extends DualViewPanelController implements
        TabHost.OnTabChangeListener {
    protected static final String TAB_NAVIGATION = "navigation";
    protected static final String TAB_PLAYLIST = "playlist";

    /**
     * Starts at 0, so initializePanel first selects the first tab added, navigation. onTabChanged
     * then updates it.
     */
    protected int mCurrentTab;
    protected TabHost mTabHost;
    protected Button mButtonMoreLand;
    protected SlidingDrawer mSlidingDrawerMoreLand;

    private SlidingDrawer.OnDrawerCloseListener mCloseLandListener = new SlidingDrawer.OnDrawerCloseListener() {

        @Override
        public void onDrawerClosed() {

            // The isOpened check skips closing a portrait drawer that is already closed.
            if (mSlidingDrawerMore.isOpened()) {
                mSlidingDrawerMore.close();
            }

            mButtonMoreLand
                    .setBackgroundResource(ButtonMoreUtils.getOpenStates());
            // Drops the pending delayed change, so a closed drawer's button does not later switch
            // to the close-state background.
            mHandler.removeCallbacks(mRunnableLand);
        }
    };

    private SlidingDrawer.OnDrawerOpenListener mOpenLandListener = new SlidingDrawer.OnDrawerOpenListener() {

        @Override
        public void onDrawerOpened() {
            // Opening the landscape drawer also opens the portrait one, whose own open listener
            // then registers the click handler.
            if (!mSlidingDrawerMore.isOpened()) {
                mSlidingDrawerMore.open();
            }

            mButtonMoreLand
                    .setBackgroundResource(ButtonMoreUtils.getOpenSel());
            // The overridden version posts both the portrait and the landscape button runnables.
            setButtonBackgroundWithDelay();
        }
    };

    /**
     * Changes the close state button
     */
    private Runnable mRunnableLand = new Runnable() {
        public void run() {
            mButtonMoreLand.setBackgroundResource(ButtonMoreUtils
                    .getCloseStates());
        }
    };

    /**
     * Creates a new DualViewPhonePanelController
     *
     * @param aRootView The parent view hold the panel sliders
     */
    public DualViewPhonePanelController(View aRootView) {
        super(aRootView);

        // Runs after super, so mRootView and the portrait drawer already exist.
        initializePanel();
    }

    protected void initializePanel() {

        final View lLayout = mRootView
                .findViewById(R.id.dual_view_panel_simple_move_holder_land);

        // If the landscape holder is missing, the tab host and landscape drawer stay null.
        if (lLayout != null) {

            mTabHost = (TabHost) mRootView.findViewById(android.R.id.tabhost);
            // mTabHost must be assigned before setupTabs, which calls setup before adding any tab.
            setupTabs();

            mButtonMoreLand = (Button) mRootView
                    .findViewById(R.id.dual_view_more_land);

            mSlidingDrawerMoreLand = (SlidingDrawer) mRootView
                    .findViewById(R.id.dual_view_more_slider_land);
            mSlidingDrawerMoreLand.setOnDrawerCloseListener(mCloseLandListener);
            mSlidingDrawerMoreLand.setOnDrawerOpenListener(mOpenLandListener);

            mTabHost.setOnTabChangedListener(this);
            // Tab selection happens after the change listener is attached, so the initial
            // selection also passes through onTabChanged.
            mTabHost.setCurrentTab(mCurrentTab);
        }
    }

    @Override
    public void onDrawerClosed() {
        super.onDrawerClosed();
        // Keeps the landscape drawer in step when the portrait drawer closes.
        if (mSlidingDrawerMoreLand != null) {
            mSlidingDrawerMoreLand.close();
        }
    }

    @Override
    public void onDrawerOpened() {
        super.onDrawerOpened();
        if (mSlidingDrawerMoreLand != null) {
            mSlidingDrawerMoreLand.open();
        }
    }

    private void setupTabs() {
        mTabHost.setup();

        TabHost.TabSpec navigationTab = newTab(TAB_NAVIGATION, TAB_NAVIGATION,
                R.id.dv_panel_navi_tab_layout);
        mTabHost.addTab(navigationTab);

        TabHost.TabSpec playlistTab = newTab(TAB_PLAYLIST, TAB_PLAYLIST,
                R.id.dv_panel_play_tab_layout);
        mTabHost.addTab(playlistTab);
    }

    /**
     * Creates a new tab item for the panel's TabHost.
     *
     * @param aTag          Unique tag used to indentify a tab.
     * @param aTab          The tab name, used to pick the tab indicator.
     * @param aTabContentId The content/layout ID.
     * @return Newly created tab.
     */
    private TabHost.TabSpec newTab(String aTag, String aTab, int aTabContentId) {

        // Both indicators are inflated on every call, though only the one matching aTab is used.
        View playerTabIndicator = View.inflate(mRootView.getContext(),
                R.layout.n_dv_player_tab_indicator, null);

        View naviTabIndicator = View.inflate(mRootView.getContext(),
                R.layout.n_dv_navi_tab_left_indicator, null);

        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(aTag);

        if (aTab.equals(TAB_PLAYLIST)) {

            tabSpec.setIndicator(playerTabIndicator);

        } else if (aTab.equals(TAB_NAVIGATION)) {

            tabSpec.setIndicator(naviTabIndicator);

        } else {

            // Any name other than the two known tabs gets an empty text indicator.
            tabSpec.setIndicator("");
        }

        tabSpec.setContent(aTabContentId);

        return tabSpec;
    }

    @Override
    public void onTabChanged(String tabId) {

        // Tab ids that are not recognized leave mCurrentTab unchanged.
        if (TAB_PLAYLIST.equals(tabId)) {
            mCurrentTab = 0;

        } else if (TAB_NAVIGATION.equals(tabId)) {
            mCurrentTab = 1;
        }
    }

    @Override
    protected void setButtonBackgroundWithDelay() {
        super.setButtonBackgroundWithDelay();
        // Both buttons switch after the same BTN_MORE_CHANGE_DELAY of 1000 ms.
        if (mButtonMoreLand != null) {
            this.mHandler.postDelayed(this.mRunnableLand, BTN_MORE_CHANGE_DELAY);
        }
    }

    @Override
    public boolean close() {

        // If either drawer is open, both are animated closed and the call returns true. It returns
        // false only when both are already closed. Without the landscape panel only the portrait
        // drawer counts.
        if (mSlidingDrawerMoreLand == null) {
            return super.close();
        }
        if (mSlidingDrawerMore.isOpened() || mSlidingDrawerMoreLand.isOpened()) {
            mSlidingDrawerMore.animateClose();
            mSlidingDrawerMoreLand.animateClose();
            return true;
        }

        return false;
    }

    /**
     * Returns null when the layout has no landscape panel.
     */
    public SlidingDrawer getSlidingDrawerMoreLand() {
        return this.mSlidingDrawerMoreLand;
    }

    @Override
    public void onDestroyView() {

        // The handler is released by the base class after it removes its own callbacks
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableLand);
        }

        mTabHost = null;

        mButtonMoreLand = null;
        mSlidingDrawerMoreLand = null;

        // Runs last, because the base class nulls mHandler and mRunnable.
        super.onDestroyView();
    }

}
