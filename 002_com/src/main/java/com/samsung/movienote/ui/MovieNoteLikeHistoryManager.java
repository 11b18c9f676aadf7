package com.samsung.movienote.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Responsible for storing/loading history of like for given subject.
 */
public class MovieNoteLikeHistoryManager {

    /**
     * Changing this file name leaves earlier stored likes unread, so already-liked subjects would
     * show as not liked.
     */
    private final String LIKE_HISTORY_XML = "like_history";

    private SharedPreferences mPrefs = null;

    /**
     * Initialises a xml file with SharedPreferences
     * @param context it is needed to open file, usually its a activity context
     */
    public MovieNoteLikeHistoryManager(Context context) {
        mPrefs = context.getSharedPreferences(LIKE_HISTORY_XML,
                Context.MODE_PRIVATE);
    }

    /**
     * store information about like for given subject
     *
     * @param likeSubjectId this is a name of value to store in internal xml file
     */
    public void saveLikeToPref(String likeSubjectId) {
        SharedPreferences.Editor configEditor = mPrefs.edit();
        // Only presence matters: isAlreadyLiked treats any non-empty value as liked. This class
        // offers no way to remove an entry.
        configEditor.putString(likeSubjectId, Boolean.TRUE.toString());
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        configEditor.commit();
    }

    /**
     * check the information about like for given subject
     *
     * @param likeSubjectId this is a name of value was stored in internal xml file
     * @return true is subject is already liked
     */
    public boolean isAlreadyLiked(String likeSubjectId) {

        String like = loadHistoryFromPref(likeSubjectId);

        return like != null && !like.isEmpty();
    }
    /**
     *
     * @param likeSubjectId this is a name of value to store in internal xml file
     * @return stored value for given subject, or null if none was stored
     */
    private String loadHistoryFromPref(String likeSubjectId) {
        return mPrefs.getString(likeSubjectId, null);
    }

}
