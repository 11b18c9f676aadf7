/*
 * Wires up the remote control panel view. It disables some buttons for the current panel type,
 * builds a numeric and a navigation tab, and follows the "more" sliding drawer. Opening the drawer
 * registers the panel click handler with the activity's shared SmartViewHoldSingleTouchListener
 * and shows the selected background, which a delayed runnable swaps to the close states after one
 * second. Closing restores the open states, unregisters the handler and cancels that pending swap.
 * onDestroy nulls every field, so it must come after onDestroyView and clear; any later call that
 * reaches those fields throws NullPointerException.
 */
package com.samsung.smartview.mainui.remotecontrol.controllers;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TabHost;

import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.SmartViewHoldSingleTouchListener;
import com.samsung.smartview.mainui.remotecontrol.clickhandler.RemoteControlPanelClickHandler;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.ButtonMoreUtils;
import com.samsung.smartview.util.LayoutUtil;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

/**
 *
 * Controller for remote control panel.
 */
public class RemoteControlPanelController implements TabHost.OnTabChangeListener, SlidingDrawer.OnDrawerCloseListener,
        SlidingDrawer.OnDrawerOpenListener {

    /**
     * Tab numeric tag.
     */
    private static final String TAB_NUMERIC = "numeric";

    /**
     * Tab navigation tag.
     */
    private static final String TAB_NAVIGATION = "navigation";

    /**
     * Log tag.
     */
    private static final String CLASS_NAME = RemoteControlPanelController.class.getSimpleName();

    /**
     * Handler for update events.
     */
    private Handler mHandler = new Handler();

    /**
     * Handler for changing drawer image.
     */
    private Runnable mRunnable = new Runnable() {

        // Runs on the handler's thread one second after the drawer opens, unless onDrawerClosed or
        // clear removes it first.
        @Override
        public void run() {
            mButtonMore.setBackgroundResource(ButtonMoreUtils.getCloseStates());
        }
    };

    private View mRootView;

    private TabHost mTabHost;

    /**
     * 0 means the numeric tab and 1 the navigation tab; onTabChanged keeps it current, and its
     * default of 0 makes the constructor open the numeric tab.
     */
    private int mCurrentTab;

    private Button mButtonMore;

    private SlidingDrawer mSlidingDrawerMore;

    /**
     * Taken from the hosting SVActivity; the panel click handler is added to it while the drawer
     * is open.
     */
    private SmartViewHoldSingleTouchListener mSVListener;

    private IClickHandler mRemoteControlPanelClickHandler;

    /**
     * Creates the controller for the given root view.
     */
    public RemoteControlPanelController(View aRootView) {
        // Buttons are disabled before anything else runs, and the tab host must be found before
        // setupTabs can add tabs to it.
        mRootView = aRootView;
        disableButtonsOnLayout(mRootView, LayoutUtil.getLayoutPanel());
        mTabHost = (TabHost) mRootView.findViewById(android.R.id.tabhost);
        setupTabs();
        mButtonMore = (Button) mRootView.findViewById(R.id.remote_control_more);
        mSlidingDrawerMore = (SlidingDrawer) mRootView.findViewById(R.id.more_slider);
        mSlidingDrawerMore.setOnDrawerCloseListener(this);
        mSlidingDrawerMore.setOnDrawerOpenListener(this);
        // The root view's context must be an SVActivity, otherwise this cast throws
        // ClassCastException.
        mSVListener = (((SVActivity) mRootView.getContext()).getSVListener());
        mRemoteControlPanelClickHandler = new RemoteControlPanelClickHandler(this);
        mTabHost.setOnTabChangedListener(this);
        // Selects the tab stored in mCurrentTab, which is 0 (numeric) on construction.
        mTabHost.setCurrentTab(mCurrentTab);
    }

    /**
     * Changes buttons only for TV devices whose deviceYear is not 3; panel types other than the
     * four listed fall through unchanged.
     */
    private void disableButtonsOnLayout(View aRootView, LayoutUtil.LayoutPanel layoutPanel) {
        if (AppInfo.deviceYear != 3) {
            if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
                switch (layoutPanel) {
                    case RC_TV_PANEL:
                        disableButtons(aRootView.findViewById(R.id.remote_control_panel_status),
                                aRootView.findViewById(R.id.remote_control_panel_recommend));
                        break;
                    case RC_STB_PANEL:
                        disableButtons(aRootView.findViewById(R.id.remote_control_panel_smart_hub),
                                aRootView.findViewById(R.id.remote_control_panel_menu),
                                aRootView.findViewById(R.id.remote_control_panel_info),
                                aRootView.findViewById(R.id.remote_control_panel_tools),
                                aRootView.findViewById(R.id.remote_control_panel_recommend),
                                aRootView.findViewById(R.id.remote_control_panel_status));
                        break;
                    case RC_BDP_PANEL:
                    case RC_HTS_PANEL:
                        // The tools id is searched inside each tab's content separately, so the
                        // tools button in the numeric tab and the one in the navigation tab are
                        // both disabled.
                        disableButtons(
                                aRootView.findViewById(R.id.remote_control_panel_numeric_tab).findViewById(
                                        R.id.remote_control_panel_tools),
                                aRootView.findViewById(R.id.remote_control_panel_navigation_tab).findViewById(
                                        R.id.remote_control_panel_tools));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Null views are skipped, so an id absent from the current layout causes no error.
     */
    private void disableButtons(View... aButtons) {
        for (View btn : aButtons) {
            if (btn != null) {
                btn.setEnabled(false);
            }
        }
    }

    /**
     * Index 1 is navigation because setupTabs adds it second; after onDestroy this does nothing.
     */
    public void switchToNavigationTab() {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(1);
        }
    }

    /**
     * Setup tabs.
     */
    private void setupTabs() {
        // setup() must run before addTab because the TabHost comes from the layout rather than
        // from a TabActivity.
        mTabHost.setup();
        TabHost.TabSpec tabSpec1 = newTab(TAB_NUMERIC, TAB_NUMERIC, R.id.remote_control_panel_numeric_tab);
        mTabHost.addTab(tabSpec1);
        TabHost.TabSpec tabSpec2 = newTab(TAB_NAVIGATION, TAB_NAVIGATION, R.id.remote_control_panel_navigation_tab);
        mTabHost.addTab(tabSpec2);
        // Removes the divider between the two tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setDividerPadding(1);
    }

    /**
     * Creates a tab spec with the indicator for the given tab and its content.
     */
    private TabHost.TabSpec newTab(String tag, String tab, int tabContentId) {
        // Both indicator layouts are inflated on every call and only the one matching tab is used.
        // Any other name gets an empty text indicator, and the content is the view with
        // tabContentId.
        View naviIndicator = View.inflate(mRootView.getContext(), R.layout.n_navi_tab_right_indicator, null);
        View numIndicator = View.inflate(mRootView.getContext(), R.layout.n_num_tab_indicator, null);
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);

        if (tab.equals(TAB_NUMERIC)) {
            tabSpec.setIndicator(numIndicator);
        } else if (tab.equals(TAB_NAVIGATION)) {
            tabSpec.setIndicator(naviIndicator);
        } else {
            tabSpec.setIndicator("");
        }
        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Unknown tags leave mCurrentTab as it was.
        if (TAB_NUMERIC.equals(tabId)) {
            mCurrentTab = 0;
        } else if (TAB_NAVIGATION.equals(tabId)) {
            mCurrentTab = 1;
        }
    }

    @Override
    public void onDrawerClosed() {
        // removeCallbacks keeps a pending swap from putting the close-state background on an
        // already closed drawer's button.
        mButtonMore.setBackgroundResource(ButtonMoreUtils.getOpenStates());
        mSVListener.removeClickHandler(mRemoteControlPanelClickHandler);
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onDrawerOpened() {
        // The selected background shows at once; the close-state background follows after the
        // delay.
        mButtonMore.setBackgroundResource(ButtonMoreUtils.getOpenSel());
        mSVListener.addClickHandler(mRemoteControlPanelClickHandler);
        setButtonBackgroundWithDelay();

    }

    private void setButtonBackgroundWithDelay() {
        // Delay in milliseconds before mRunnable changes the button background.
        mHandler.postDelayed(mRunnable, 1000);
    }

    public boolean close() {
        boolean result = false;
        // Returns true only when an open drawer starts its close animation; false when it is
        // already closed or after onDestroy.
        if (mSlidingDrawerMore != null && mSlidingDrawerMore.isOpened()) {
            mSlidingDrawerMore.animateClose();
            result = true;
        }
        return result;
    }

    public void onDestroyView() {
        Logger.v(CLASS_NAME, "onDestroyView");
        // Skips unregistering once the handler reference has been set to null by onDestroy.
        if (mRemoteControlPanelClickHandler != null) {
            mSVListener.removeClickHandler(mRemoteControlPanelClickHandler);
        }
    }

    public void clear() {
        // Cancels a pending background swap without moving the drawer.
        mHandler.removeCallbacks(mRunnable);
    }

    public void onDestroy() {
        Logger.v(CLASS_NAME, "onDestroy");
        mButtonMore = null;
        // With mHandler null, clear and the drawer callbacks can no longer run safely, so this
        // must be the last call.
        mHandler = null;
        mRootView = null;
        mRemoteControlPanelClickHandler = null;
        mSlidingDrawerMore = null;
        mRunnable = null;
        mSVListener = null;
        mTabHost = null;
    }

    public void removeClickHandler() {
        // Lets the owner unregister the panel handler apart from the drawer callbacks.
        mSVListener.removeClickHandler(mRemoteControlPanelClickHandler);
    }

    /**
     * Counterpart of removeClickHandler for re-registering the panel handler.
     */
    public void addClickHandler() {
        mSVListener.addClickHandler(mRemoteControlPanelClickHandler);
    }
}
