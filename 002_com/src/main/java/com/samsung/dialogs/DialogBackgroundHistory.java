/*
 * Remembers SVFragmentDialog instances by tag, together with the Activity they were stored for.
 * The backing HashMap is created on the first put, so every query treats a never-used history as
 * empty. Storing under an existing tag replaces the old entry. A lookup returns the dialog only
 * when the given activity equals the stored one.
 */
package com.samsung.dialogs;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class DialogBackgroundHistory {

    /**
     * Pairs an activity with a dialog. A null for either makes the constructor throw
     * IllegalArgumentException, so the map never holds an entry whose activity the lookup would
     * dereference as null.
     */
    private static class HistoryValueEntry {

        private Activity mActivity;
        private SVFragmentDialog mSvFragmentDialog;

        private HistoryValueEntry(Activity aActivity, SVFragmentDialog aSvFragmentDialog) {
            this.mActivity = aActivity;
            this.mSvFragmentDialog = aSvFragmentDialog;

            if (aActivity == null || aSvFragmentDialog == null) {
                throw new IllegalArgumentException("You can't pass null values to constructor");
            }
        }

        @Override
        public int hashCode() {
            // Combines both members with multipliers 17 and 31, consistent with equals, which
            // requires both the activity and the dialog to be equal.
            int result = 17;
            result = 31 * result + mActivity.hashCode();
            result = 31 * result + mSvFragmentDialog.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof HistoryValueEntry)) {
                return false;
            }
            HistoryValueEntry entry = (HistoryValueEntry) obj;
            return entry.mActivity.equals(mActivity) && entry.mSvFragmentDialog.equals(mSvFragmentDialog);
        }
    }

    private Map<String, HistoryValueEntry> mHistory;

    private <K, V> Map<K, V> createHistory() {
        return new HashMap<K, V>();
    }

    public void putDialogFragment(String tag, Activity aActivity, SVFragmentDialog aSvFragmentDialog) {
        if (mHistory == null) {
            mHistory = createHistory();
        }
        mHistory.put(tag, new HistoryValueEntry(aActivity, aSvFragmentDialog));
    }

    public SVFragmentDialog getDialogFragment(String tag, Activity aActivity) {
        SVFragmentDialog retSvFragmentDialog = null;
        if (mHistory != null) {
            HistoryValueEntry entry = mHistory.get(tag);
            // A tag stored for a different activity yields null, the same result as an unknown
            // tag.
            if (entry != null && entry.mActivity.equals(aActivity)) {
                retSvFragmentDialog = entry.mSvFragmentDialog;
            }
        }

        return retSvFragmentDialog;
    }

    public void removeDialogFragment(String tag) {
        if (mHistory != null) {
            mHistory.remove(tag);
        }
    }

    public boolean containsTag(String tag) {
        return mHistory != null && mHistory.containsKey(tag);
    }

    public boolean isEmpty() {
        return mHistory == null || mHistory.isEmpty();
    }

    public void clear() {
        if (mHistory != null) {
            mHistory.clear();
        }
    }

}
