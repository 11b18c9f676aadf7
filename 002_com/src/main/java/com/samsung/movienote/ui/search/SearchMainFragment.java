/*
 * Builds the search screen: a search box above two tabs, one for most-searched titles and one for
 * search history, with each tab's list shown as a fragment. On tablets the search box lives in the
 * options menu; on phones it comes from the layout. onCreateView needs the context, the search
 * controller and the search view in place before the tabs are built, because the tab fragments
 * receive them when they are created. Tab switches go through onTabChanged. It detaches the
 * previously shown fragment and then either attaches or creates the newly selected one, all in a
 * single fragment transaction.
 */
package com.samsung.movienote.ui.search;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;

import com.samsung.movienote.ui.MovieNoteBaseFragment;
import com.samsung.movienote.ui.MovieNoteFragmentsFactory;
import com.samsung.movienote.ui.MovieNoteUiController;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.OptionsMenuUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.HashMap;

public class SearchMainFragment extends MovieNoteBaseFragment implements TabHost.OnTabChangeListener {
    private static final String CLASS_NAME = SearchMainFragment.class.getSimpleName();
    private TabHost mTabHost;
    /**
     * Keyed by the tab tags "Tab1" and "Tab2" and filled by initialiseTabHost; onTabChanged looks
     * up the selected tab here.
     */
    private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
    /**
     * The tab whose fragment is currently attached; null until the first call to onTabChanged.
     */
    private TabInfo mLastTab;
    private MovieNoteUiController mUiController;
    private Context mContext;
    private String mFragmentTitle;
    /**
     * On phones this is assigned in initViews; on tablets it is assigned only in
     * onCreateOptionsMenu. Tab fragments receive whatever value it holds when they are found or
     * created.
     */
    private SearchView mSearchView;
    private SearchController mSearchController;

    /**
     * Maintains extrinsic info of a tab's construct
     */
    private class TabInfo {
        private String tag;
        private Class clazz;
        /**
         * This is the fragment's savedInstanceState, which is passed as the arguments of the tab
         * fragment created for this tab.
         */
        private Bundle args;
        /**
         * Stays null until addTab finds an existing fragment with this tag or onTabChanged
         * instantiates one.
         */
        private SearchTabListFragment fragment;
        /**
         * The tab title view, recoloured by onTabChanged to mark which tab is selected.
         */
        private TextView textView;

        TabInfo(String tag, Class clazz, Bundle args) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public TextView getTextView() {
            return this.textView;
        }
    }

    /**
     * A simple TabContentFactory that creates dummy views to fool tabHost
     */
    private class TabFactory implements TabHost.TabContentFactory {
        private final Context tContext;

        public TabFactory(Context context) {
            tContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            // Zero-size placeholder: the real tab content is a fragment placed into
            // R.id.realtabcontent, not this view.
            View v = new View(tContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }

    }

    public SearchMainFragment(MovieNoteUiController detailsController) {
        // The controller supplies the search controller, the action bar helper, the progress
        // dialog and navigation to the details screen.
        mUiController = detailsController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreateView");
        View view = inflater.inflate(R.layout.movie_note_search_main, container, false);
        // The title and the context must be set before fillActionBar and initViews, which read
        // them.
        mFragmentTitle = ResUtil.getString(R.string.COM_SID_SEARCH);
        mContext = inflater.getContext();

        // Needed before any query listener can fire, because submitting a query adds it to history
        // and opens the results through this controller.
        mSearchController = mUiController.getSearchController();
        setTouchListenerForMainView(view);
        fillActionBar();
        initViews(savedInstanceState, view);

        return view;
    }

    @Override
    public void onResume() {
        Logger.d(CLASS_NAME, "onResume");
        super.onResume();
        // Shows the progress dialog and calls setValuesFirst(true) each time the fragment resumes,
        // not only on first creation.
        mUiController.getProgressDialogMonitor().showDialog();
        mSearchController.setValuesFirst(true);
    }

    @Override
    public void onDestroy() {
        Logger.d(CLASS_NAME, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The shared menu is inflated first so its movie-note item can be hidden before this
        // screen's own menu is added.
        OptionsMenuUtil.inflateCommonMenu(menu, inflater);
        menu.findItem(R.id.action_bar_movie_note).setVisible(false);
        inflater.inflate(R.menu.movie_note_menu, menu);
        // On phones the search view comes from the layout instead (see initViews), so this branch
        // only runs on tablets.
        if (ResUtil.isTabletDevice()) { // Tablet devices
            menu.findItem(R.id.action_bar_movienote_search_btn).setVisible(false);
            menu.findItem(R.id.action_bar_movie_note_search_view).setVisible(true);
            mSearchView = (SearchView) menu.findItem(R.id.action_bar_movie_note_search_view).getActionView();
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    Gravity.RIGHT);
            // Anchors the search view to the right of the action bar, with a right margin taken
            // from the dimen_200dp_w resource.
            params.setMargins(0, 0, ResUtil.getDimension(R.dimen.dimen_200dp_w, R.dimen.dimen_200dp_w), 0);
            mSearchView.setLayoutParams(params);
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // An empty submit records nothing and opens no results, but the focus is still
                    // cleared below.
                    if (!query.isEmpty()) {
                        // Add to search history
                        mSearchController.getSearchHistoryMGR().addSearchHistory(query);
                        // Show search result screen
                        mSearchController.showResultAllFragment(query);
                    }
                    // Clears focus and makes the view unfocusable after every submit, whether or
                    // not the query was empty.
                    mSearchView.clearFocus();
                    mSearchView.setFocusable(false);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return true;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    // Handle when back pressed(always displayed on action bar that is
    // opened/inserted)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.d(CLASS_NAME, "onOptionsItemSelected");
        boolean result = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Pops the back stack first, then shows the general details screen.
                goHome();
                mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.GENERAL);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void fillActionBar() {
        // Fill action bar
        if (!ResUtil.isTabletDevice()) { // Phone devices
            mUiController.getActionBarUtil().prepareFragmentBar();
            mUiController.getActionBarUtil().setTitle(mFragmentTitle);
            mUiController.getActionBarUtil().setCustomView(null);
        }
    }

    private void initViews(Bundle savedInstanceState, View mainView) {
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar height so that content placed under an overlaid action
        // bar can be pushed down by that amount.
        mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
        if (ResUtil.isTabletDevice()) {
            // Tab list
            LinearLayout tablistLinearLayout = (LinearLayout) mainView
                    .findViewById(R.id.search_main_tab_list_view);
            // On tablets the tab list is padded down by exactly the action bar height.
            tablistLinearLayout.setPadding(0, actionBarHeight, 0, 0);
        } else { // Phone devices
            // Search view
            RelativeLayout searchViewContainer = (RelativeLayout) mainView
                    .findViewById(R.id.search_main_search_view_container);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchViewContainer
                    .getLayoutParams();
            // The top margin is the 10dp height resource plus the action bar height, so with 15px
            // and 56px the search box starts 71px down.
            lp.setMargins(ResUtil.getDimension(R.dimen.dimen_10dp_w),
                    ResUtil.getDimension(R.dimen.dimen_10dp_h) + actionBarHeight,
                    ResUtil.getDimension(R.dimen.dimen_10dp_w),
                    ResUtil.getDimension(R.dimen.dimen_10dp_h));
            searchViewContainer.setVisibility(View.VISIBLE);
            // Assigned before initialiseTabHost so that addTab and onTabChanged can pass this view
            // to the tab fragments.
            mSearchView = (SearchView) mainView.findViewById(R.id.search_main_search_view);
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (!query.isEmpty()) {
                        // Add to search history
                        mSearchController.getSearchHistoryMGR().addSearchHistory(query);
                        // Show search result screen
                        mSearchController.showResultAllFragment(query);
                    }
                    mSearchView.clearFocus();
                    mSearchView.setFocusable(false);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return true;
                }
            });
        }

        // Initialize tabs
        initialiseTabHost(savedInstanceState, mainView);
        // Restores the tab saved under "tab" in onSaveInstanceState. Because the change listener
        // is already registered by now, this runs onTabChanged for that tab.
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); // Set
                                                                              // the
                                                                              // tab
                                                                              // as
                                                                              // per
                                                                              // the
                                                                              // saved
                                                                              // state
        }
    }

    // Save the current tab tag to bundle
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key "tab" must match the one read back in initViews.
        outState.putString("tab", mTabHost.getCurrentTabTag()); // Save the tab
                                                                // selected
        super.onSaveInstanceState(outState);
    }

    // Setup the TabHost and tabInfo objects
    private void initialiseTabHost(Bundle args, View mView) {
        // The TabHost is found by the platform id, so setup() must run before any tab is added.
        mTabHost = (TabHost) mView.findViewById(android.R.id.tabhost);
        mTabHost.setup();
        TabInfo tabInfo = null;
        TabHost.TabSpec tab = null;

        // ========= tab 1 (most searched) ===========
        tab = mTabHost.newTabSpec("Tab1").setIndicator(
                getResources().getString(R.string.COM_MAPP_MOST_SEARCHED));
        // Tab1 is added first, which is why its indicator is child tab view 0 below; Tab2's
        // indicator is child 1.
        tabInfo = new TabInfo("Tab1", MostSearchedFragment.class, args);
        addTab(mTabHost, tab, tabInfo);
        TextView temp1 = (TextView) mTabHost.getTabWidget().getChildTabViewAt(0)
                .findViewById(android.R.id.title);
        temp1.setTextSize(ResUtil.getInteger(R.integer.search_view_tab_widget_textsize));
        tabInfo.setTextView(temp1);
        mapTabInfo.put(tabInfo.tag, tabInfo);

        // ========= tab 2 (search history) =============
        tab = mTabHost.newTabSpec("Tab2").setIndicator(
                getResources().getString(R.string.COM_TV_SID_SEARCH_HISTORY_M_HISTORY_LIST));
        tabInfo = new TabInfo("Tab2", HistorySearchFragment.class, args);
        addTab(mTabHost, tab, tabInfo);
        TextView temp2 = (TextView) mTabHost.getTabWidget().getChildTabViewAt(1)
                .findViewById(android.R.id.title);
        temp2.setTextSize(ResUtil.getInteger(R.integer.search_view_tab_widget_textsize));
        tabInfo.setTextView(temp2);
        mapTabInfo.put(tabInfo.tag, tabInfo);

        // Default to first tab
        this.onTabChanged("Tab1");

        // Registered only after both tabs and the default selection are in place, so adding tabs
        // triggers no tab-change handling.
        mTabHost.setOnTabChangedListener(this);

    }

    private void addTab(TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
        // Attach a Tab view factory to the spec
        tabSpec.setContent(new TabFactory(mContext));
        String tag = tabSpec.getTag();

        // Check to see if we already have a fragment for this tab, probably
        // from a previously saved state. If so, deactivate it, because our
        // initial state is that the tab isn't shown.
        tabInfo.fragment = (SearchTabListFragment) getFragmentManager().findFragmentByTag(tag);

        if (tabInfo.fragment != null) {
            // A reused fragment still gets the current search view, since it may refer to a view
            // from an earlier creation.
            tabInfo.fragment.setSearchView(mSearchView);
            if (!tabInfo.fragment.isDetached()) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.detach(tabInfo.fragment);
                ft.commit();
            }
        }

        tabHost.addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tag) {
        // Null for an unknown tag; in that case titles are still reset to the default colour, but
        // no fragment changes.
        TabInfo newTab = this.mapTabInfo.get(tag); // gets a reference of the
                                                   // current tab
        for (String t : mapTabInfo.keySet()) {
            // Resets every tab title to the default colour first, so only the newly selected tab
            // ends up highlighted.
            mapTabInfo.get(t).getTextView()
                    .setTextColor(ResUtil.getColor(R.color.COLOR_SEARCH_ITEM));
        }
        if (newTab != null) {
            newTab.getTextView().setTextColor(ResUtil.getColor(R.color.COLOR_3FB4EB));

            // Selecting the tab that is already shown changes only the colours and commits no
            // transaction.
            if (mLastTab != newTab) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Detach the fragment, because another one is being attached
                if (mLastTab != null && mLastTab.fragment != null) {
                    ft.detach(mLastTab.fragment);
                }

                // Check if the fragment is already initialized
                if (newTab.fragment == null) {
                    // The fragment class comes from TabInfo.clazz, so Tab1 creates
                    // MostSearchedFragment and Tab2 creates HistorySearchFragment, each with
                    // TabInfo.args as its arguments.
                    newTab.fragment = (SearchTabListFragment) SearchTabListFragment
                            .instantiate(mContext, newTab.clazz.getName(), newTab.args);
                    newTab.fragment.setUiController(this.mUiController);
                    newTab.fragment.setSearchView(mSearchView);
                    // The tab tag is used as the fragment tag so that addTab can find this
                    // fragment again with findFragmentByTag.
                    ft.add(R.id.realtabcontent, newTab.fragment, newTab.tag);
                } else {
                    // If it exists, simply attach it in order to show it
                    ft.attach(newTab.fragment);
                }
                // mLastTab is updated before the commit so that the next switch detaches this
                // fragment.
                mLastTab = newTab;
                ft.commit();
            }
        }
    }

    @Override
    public boolean isWorksWithBackButton() {
        return true;
    }

    @Override
    public String getFragmentTransactionID() {
        // goHome pops the back stack using this same string.
        return "com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION";
    }

    @Override
    public void onDestroyView() {
        Logger.d(CLASS_NAME, "onDestroyView");
        super.onDestroyView();
        // On phones the action bar title and search button that this screen replaced are put back.
        if (!ResUtil.isTabletDevice()) { // Phone devices
            mUiController.getActionBarUtil().setTitle(mUiController.getSearchReturnTitle().toString());
            mUiController.showActionBarSearchBtn();
        }

        // Hide keypad.
        if (mSearchView != null) {
            // The search view's window token is used to hide the soft keyboard in case it is still
            // open when the view goes away.
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
    }

    private void goHome() {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry with this name is
        // popped along with every entry above it.
        getFragmentManager().popBackStackImmediate(
                "com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION",
                1);
    }

}
