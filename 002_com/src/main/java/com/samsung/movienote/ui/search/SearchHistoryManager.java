package com.samsung.movienote.ui.search;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Keeps up to 10 keywords in shared preferences under key_0 to key_9; a higher slot holds a newer
 * keyword.
 */
public class SearchHistoryManager {

    private static final String SEARCH_HISTORY_XML = "search_history";
    private static final String SEARCH_HISTORY_KEY_ = "key_";
    private static final int SEARCH_HISTORY_MAX_INDEX = 10;
    private static final int LATEST_INDEX = 0;

    /**
     * Next slot to write, 0 to 10; after prepareSearchHistory it equals the number of stored
     * keywords.
     */
    private int mCurrentKeyIndex;
    private ArrayList<String> mSearchHistoryList;
    private SharedPreferences mPreferences;

    public SearchHistoryManager(Context context) {
        mCurrentKeyIndex = 0;
        mSearchHistoryList = null;

        mPreferences = null;

        mPreferences = context.getSharedPreferences(SEARCH_HISTORY_XML, Context.MODE_PRIVATE);
        mSearchHistoryList = new ArrayList<String>();
    }

    /**
     * Returns the search history keywords, latest first.
     */
    public ArrayList<String> getSearchHistory() {
        return mSearchHistoryList;
    }

    public String getSearchHistoryAt(int position) {
        return mSearchHistoryList.get(position);
    }

    /**
     * Example with 10 stored: the index drops to 9, key_1..key_9 move down to key_0..key_8, the
     * oldest list entry at 9 is removed, and the new keyword goes to list position 0 and key_9,
     * leaving the index at 10.
     */
    public void addSearchHistory(String keyword) {
        // The search history is limited to 10 items,
        // When the history list is filled up,
        // the oldest element from the list is dropped.

        if (mCurrentKeyIndex >= SEARCH_HISTORY_MAX_INDEX) {
            mCurrentKeyIndex = SEARCH_HISTORY_MAX_INDEX - 1;
            // Drop the oldest element and make a room for the new item.
            shiftSearchHistory();
        }
        // Position mCurrentKeyIndex is the last entry here, which is the oldest because the list
        // is latest first.
        if (mSearchHistoryList.size() >= SEARCH_HISTORY_MAX_INDEX) {
            // Remove an item from the end of the list.
            mSearchHistoryList.remove(mCurrentKeyIndex);
        }
        // Store the latest item to the first index of list.
        mSearchHistoryList.add(LATEST_INDEX, keyword);

        String key = SEARCH_HISTORY_KEY_ + mCurrentKeyIndex;
        mCurrentKeyIndex++;
        saveHistoryToPref(key, keyword);
    }

    private void shiftSearchHistory() {
        // Empty slots are skipped, so their targets keep the old value; key_9 is left for the
        // caller to overwrite.
        for (int i = 1; i < SEARCH_HISTORY_MAX_INDEX; i++) {

            String currentKey = SEARCH_HISTORY_KEY_ + i;
            String shiftedKey = SEARCH_HISTORY_KEY_ + (i - 1);

            String tempValue = loadHistoryFromPref(currentKey);

            if (tempValue != null) {
                saveHistoryToPref(shiftedKey, tempValue);
            }
        }
    }

    /**
     * The count assumes slots are filled from key_0 upward without gaps. Returns true if any
     * keyword was found.
     */
    public boolean prepareSearchHistory() {
        mSearchHistoryList.clear();

        int tempKeyIndex = 0;

        for (int i = SEARCH_HISTORY_MAX_INDEX - 1; i >= 0; i--) {
            String key = SEARCH_HISTORY_KEY_ + i;

            String tempValue = loadHistoryFromPref(key);

            if (tempValue != null) {
                // Higher keys are newer, so the latest item ends up first in the list.
                mSearchHistoryList.add(tempValue);
                tempKeyIndex++;
            }
        }

        mCurrentKeyIndex = tempKeyIndex;

        return mSearchHistoryList.size() > 0;
    }

    private void saveHistoryToPref(String key, String searchKeyword) {
        // Stores the search keyword under the given key.
        SharedPreferences.Editor configEditor = mPreferences.edit();
        configEditor.putString(key, searchKeyword);
        // Writes synchronously; the success result is ignored.
        configEditor.commit();
    }

    private void removeHistoryFromPref(String key) {
        SharedPreferences.Editor configEditor = mPreferences.edit();
        configEditor.remove(key);
        configEditor.commit();
    }

    private String loadHistoryFromPref(String key) {
        String temp = mPreferences.getString(key, null);

        return temp;
    }

    /**
     * Removes only the stored keys; the in-memory list and mCurrentKeyIndex are left as they were.
     */
    public void clear() {
        for (int i = SEARCH_HISTORY_MAX_INDEX - 1; i >= 0; i--) {
            String key = SEARCH_HISTORY_KEY_ + i;

            String tempValue = loadHistoryFromPref(key);

            if (tempValue != null) {
                // Remove a value from the pref by using key.
                removeHistoryFromPref(key);
            }
        }
    }
}
