/*
 * Lists the adapter that keywords() picks. A tap records the keyword in the search history, drops
 * the search view's focus and opens the all-results screen for it. The controller must be set
 * before onViewCreated, which reads it without a null check; HistorySearchFragment changes only
 * the adapter.
 */
package com.samsung.movienote.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.samsung.movienote.ui.MovieNoteUiController;

/**
 * "Most searched" tab of the search screen: the server's top keywords. Tapping one searches it.
 */
public class MostSearchedFragment extends SearchTabListFragment {

    private MovieNoteUiController mUiController;
    private SearchView mSearchView;

    @Override
    public void setUiController(MovieNoteUiController controller) {
        mUiController = controller;
    }

    @Override
    public void setSearchView(SearchView searchView) {
        mSearchView = searchView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter comes from the search controller, so both tabs list whatever it currently
        // holds.
        setListAdapter(keywords(mUiController.getSearchController()));
    }

    /** The keywords this tab lists. */
    protected ArrayAdapter<String> keywords(SearchController searchController) {
        return searchController.getMostSearchedListAdapter();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Items come from the adapter, so each one is the keyword string itself.
        String keyword = (String) l.getItemAtPosition(position);
        SearchController searchController = mUiController.getSearchController();
        searchController.getSearchHistoryMGR().addSearchHistory(keyword);
        // The search view is optional; without one, only the focus step is skipped.
        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
        searchController.showResultAllFragment(keyword);
    }
}
