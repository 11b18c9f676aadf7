/*
 * Contract that screens and helpers use to reach the module's shared services instead of each
 * other. It covers navigation by DetailsSelectionIndex, the current MovieInfo, the like history
 * and its listeners, dialogs, the HTTP gateway and the search controller. MovieNoteSubjectLike and
 * MostSearchedFragment keep a reference to it and fetch a service on each use instead of caching
 * it.
 */
package com.samsung.movienote.ui;

import android.app.Activity;

import com.samsung.dialogs.SVDialog;
import com.samsung.movienote.http.MovieNoteHttpGateway;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.movienote.ui.MovieNoteFragmentsFactory.DetailsSelectionIndex;
import com.samsung.movienote.ui.search.SearchController;
import com.samsung.movienote.util.ActionBarMovieNoteUtil;
import com.samsung.smartview.providers.ISettingsProvider;

/**
 * What the movie note screens, parsers and search classes need from the module's list screen
 * (MovieNoteFragment): navigation, the shared movie data, dialogs and the HTTP gateway.
 */
public interface MovieNoteUiController {

    void showDetails(DetailsSelectionIndex newDetailsIndex);

    void showScreenFragment(DetailsSelectionIndex newDetailsIndex);

    int getRootActivityId();

    ISettingsProvider getSettingProvider();

    SVDialog getSVDialog();

    void showActionBarSearchBtn();

    void notifyLikeChanged();

    void addLikeChangedListener(MovieNoteBaseFragment listener);

    void removeLikeChangedListener(MovieNoteBaseFragment listener);

    MovieInfo getMovieInfo();

    void clearMovieInfo();

    ActionBarMovieNoteUtil getActionBarUtil();

    CharSequence getActionBarTitle();

    CharSequence getSearchReturnTitle();

    /**
     * MovieNoteSubjectLike asks for this on every isAlreadyLiked call, so it sees whatever manager
     * is returned at that moment.
     */
    MovieNoteLikeHistoryManager getLikeHistoryManager();

    /**
     * Source of the progress dialog whose handlers dismiss it once the counted processes report.
     */
    MovieNoteProgressDialogMonitor getProgressDialogMonitor();

    MovieNoteHttpGateway getHttpGateway();

    /**
     * MostSearchedFragment calls this on view creation and again on every tap, for the list
     * adapters and the search history.
     */
    SearchController getSearchController();

    void exitMovieNoteWithDialog(Activity svActivity, int msgId, boolean popBackStack);

    void showErrorDialog(int stringID);

    void showNotificationDialog(String notification);
}
