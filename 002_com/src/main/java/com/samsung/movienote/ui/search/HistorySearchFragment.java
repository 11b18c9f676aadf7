package com.samsung.movienote.ui.search;

import android.widget.ArrayAdapter;

/**
 * "History" tab of the search screen: the last keywords searched, newest first. Tapping one
 * searches it again, as on the "Most searched" tab.
 */
public class HistorySearchFragment extends MostSearchedFragment {

    @Override
    protected ArrayAdapter<String> keywords(SearchController searchController) {
        return searchController.getHistorySearchListAdapter();
    }
}
