/*
 * Runs the search screens' data flow: setValuesFirst creates fresh managers, reloads saved history
 * and asks the server for most-searched keywords, which mMostSearchCallback puts into the two
 * keyword adapters. For an all-results search, showResultAllFragment stores the keyword and clears
 * cached replies, then startSearchBundle chains three keyword requests (movie, then tv, then
 * person), with each success callback sending the next. The person step passes the three cached
 * XML strings to SearchManager and reports to the caller's callback. setValuesFirst must run
 * before any search, because startKeywordSearch and the callbacks use the mSearchMGR it creates.
 */
package com.samsung.movienote.ui.search;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.PersonInfo;
import com.samsung.movienote.model.SearchInfo;
import com.samsung.movienote.ui.MovieNoteFragment;
import com.samsung.movienote.ui.MovieNoteFragmentsFactory;
import com.samsung.movienote.ui.MovieNoteUiController;
import com.samsung.movienote.util.MovieNoteHttpUtil;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class SearchController {
    private final String CLASS_NAME = SearchController.class.getSimpleName();

    /**
     * Maximum result count sent with each of the three requests in the all-results chain, so at
     * most 5 per category are requested.
     */
    private static final int SEARCH_ALL_MAX = 5;

    private Context mContext;

    private MovieNoteUiController mUiController = null;

    private String mInputKeyword;
    private String mSearchType = "movie";

    /**
     * Remembers whether setValuesFirst showed the progress dialog, so mMostSearchCallback
     * dismisses it only in that case.
     */
    private boolean mShowProgress;

    private SearchManager mSearchMGR;
    private SearchHistoryManager mSearchHistoryMgr;
    private MostSearchManager mMostSearchMgr;

    /**
     * Set by startSearchBundle and told the outcome of the chain through onSuccess: code 200 after
     * the person step, or 400 with empty data when the movie or tv request fails.
     */
    private MovieNoteHttpCallback mProcessSearchResultCallback;


    /***
     * Adapter for the names or titles of a "more" result list.
     */
    private ArrayAdapter<Object> mSearchMoreArrayAdapter;

    /**
     * Adapter for the most searched keywords.
     */
    private ArrayAdapter<String> mMostSearchedListAdapter;

    /**
     * Adapter for the search history keywords.
     */
    private ArrayAdapter<String> mHistorySearchListAdapter;

    /**
     * Raw replies accepted by checkAndShowNetworkErr, one per category; each stays null if its
     * reply was rejected, and showResultAllFragment resets all three before a new search.
     */
    private String mXmlForMovie;
    private String mXmlForTVShow;
    private String mXmlForPerson;

    /**
     * Only the adapters are built here, each over its own empty list; the three managers stay null
     * until setValuesFirst, so their getters return null before then.
     */
    public SearchController(Context context, MovieNoteUiController detailsController) {
        mContext = context;

        mMostSearchedListAdapter = new ArrayAdapter<String>(context, R.layout.movie_note_search_main_list_row, new ArrayList<String>());
        mHistorySearchListAdapter = new ArrayAdapter<String>(context, R.layout.movie_note_search_main_list_row, new ArrayList<String>());
        mSearchMoreArrayAdapter = new ArrayAdapter<Object>(context, R.layout.movie_note_search_more_list_row, new ArrayList<Object>());

        mUiController = detailsController;
    }

    public SearchManager getSearchMGR() {
        return mSearchMGR;
    }

    public SearchHistoryManager getSearchHistoryMGR() {
        return mSearchHistoryMgr;
    }

    public MostSearchManager getMostSearchMGR() {
        return mMostSearchMgr;
    }

    public ArrayAdapter<String> getHistorySearchListAdapter() {
        return mHistorySearchListAdapter;
    }

    public ArrayAdapter<String> getMostSearchedListAdapter() {
        return mMostSearchedListAdapter;
    }

    public ArrayAdapter<Object> getSearchMoreArrayAdapter() {
        return mSearchMoreArrayAdapter;
    }

    /***
     * Fills the "more" adapter with the person names or content titles of the given list.
     */
    public void setSearchMoreArrayAdapterDate(ArrayList<Object> mNameArray) {
        // A null or empty list returns early and leaves the adapter's current entries in place.
        if (mNameArray == null || mNameArray.isEmpty()) {
            return;
        }

        ArrayList<String> names = new ArrayList<String>(mNameArray.size());

        // The first element's type decides how every element is read, so each one is cast to that
        // type; if the first is neither type, names stays empty and the adapter ends up cleared.
        // Example: two PersonInfo entries yield their two names, in list order.
        if(mNameArray.get(0) instanceof PersonInfo) {
            Logger.d(CLASS_NAME, "getView", "Selected person's name: " + ((PersonInfo)mNameArray.get(0)).getName());
            for (Object personInfo : mNameArray) {
                names.add(((PersonInfo)personInfo).getName());
            }
        } else if(mNameArray.get(0) instanceof SearchInfo) {
            Logger.d(CLASS_NAME, "getView", "Selected movie's title: " + ((SearchInfo)mNameArray.get(0)).getContentTitle());
            for (Object personInfo : mNameArray) {
                names.add(((SearchInfo)personInfo).getContentTitle());
            }
        }
        // Clearing before addAll replaces the old entries instead of appending to them.
        mSearchMoreArrayAdapter.clear();
        mSearchMoreArrayAdapter.addAll(names);
    }

    /**
     * Reloads the manager's history list from preferences; the adapter itself gets those keywords
     * later, when mMostSearchCallback adds them.
     */
    private void setHistoryValues() {
        mSearchHistoryMgr.prepareSearchHistory();
        mHistorySearchListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress dialog, which is not dismissed here. A null keyword throws at
     * keyword.length().
     */
    public void showResultAllFragment(String keyword) {
        mUiController.getProgressDialogMonitor().showDialog();
        mInputKeyword = keyword;
        Logger.d(CLASS_NAME, "Keyword is " + mInputKeyword);
        Logger.d(CLASS_NAME, "showResultAllFragment", "Search Keyword Length: " + keyword.length());

        // Clearing the cached replies keeps a previous search's XML from being merged with this
        // one's.
        mXmlForMovie = null;
        mXmlForTVShow = null;
        mXmlForPerson = null;

        mUiController.showScreenFragment(MovieNoteFragmentsFactory.DetailsSelectionIndex.SEARCH_ALL_RESULT);
    }

    /**
     * Uses the stored mInputKeyword, so showResultAllFragment or setInputKeyword must run first;
     * only the movie step is started here, and the callbacks send the rest.
     */
    public void startSearchBundle(MovieNoteHttpCallback callback) {
        mProcessSearchResultCallback = callback;
        startKeywordSearch(mSearchMovieCallback, "movie", mInputKeyword, null, SEARCH_ALL_MAX);
    }

    public void startKeywordSearch(MovieNoteHttpCallback searchCallback, String searchType, String keyword, Integer searchStartNum, Integer searchMaxNum) {
        // Sending a keyword search request of the given type
        mUiController.getHttpGateway().sendDataRequest(searchCallback,
                new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.KEYWORD_SEARCH_REQUEST, searchType, keyword, searchStartNum, searchMaxNum));
        // The start number, null in the all-results chain, is recorded in mSearchMGR after the
        // request is sent, so mSearchMGR must already exist.
        mSearchMGR.setSearchStartNum(searchStartNum);
    }

    /**
     * Each call replaces all three managers, discarding results and history state held by the
     * previous ones.
     */
    public void setValuesFirst(boolean showProgress) {
        Logger.d(CLASS_NAME, "setValuesFirst");

        mShowProgress = showProgress;

        if (mShowProgress) {
            mUiController.getProgressDialogMonitor().showDialog();
        }

        // Emptying the adapters first means no stale keywords are shown while the most-searched
        // request is pending.
        mMostSearchedListAdapter.clear();
        mHistorySearchListAdapter.clear();
        mSearchMoreArrayAdapter.clear();

        mSearchMGR = new SearchManager();
        mSearchHistoryMgr = new SearchHistoryManager(mContext);
        setHistoryValues();
        mMostSearchMgr = new MostSearchManager();

        // Sending a request to get most searched keywords
        mUiController.getHttpGateway().sendDataRequest(mMostSearchCallback,
                new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.MOST_SEARCHED_REQUEST));
    }

    /**
     * Handles the most searched keywords from the server
     */
    MovieNoteHttpCallback mMostSearchCallback = new MovieNoteHttpCallback() {
        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            String mostSearchXML = (String)httpResponse.getResponseData();

            // Clearing first means a reply that fails the network check leaves an empty
            // most-searched list rather than the previous one.
            mMostSearchMgr.clear();
            if (MovieNoteHttpUtil.checkAndShowNetworkErr(mUiController, mostSearchXML)) {
                if (!mMostSearchMgr.setMostSearchInfo(mostSearchXML)) {
                    Logger.d(CLASS_NAME, "mMostSearchHandler", "handleMessage: MostSearchInfo is null!!");
                }
            }

            // Both adapters are refilled even when the reply was rejected, so the history from
            // setValuesFirst still appears.
            mMostSearchedListAdapter.clear();
            mHistorySearchListAdapter.clear();

            mMostSearchedListAdapter.addAll(mMostSearchMgr.getMostSearchInfo());

            mHistorySearchListAdapter.addAll(mSearchHistoryMgr.getSearchHistory());

            if (mShowProgress) {
                mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
            }
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            // Leaves the feature with a network-unstable message; the cast requires mUiController
            // to be a MovieNoteFragment.
            mUiController.exitMovieNoteWithDialog(((MovieNoteFragment)mUiController).getActivity(), R.string.MAPP_NETWORK_CONNECTION_UNSTABLE_MSG, true);
        }
    };

    /**
     * Used to get search results of movies
     */
    MovieNoteHttpCallback mSearchMovieCallback = new MovieNoteHttpCallback() {
        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            String searchXML = (String)httpResponse.getResponseData();
            Logger.d(CLASS_NAME, "XML = " + searchXML);

            // Only an accepted reply is cached; the size check reads what mSearchMGR currently
            // holds and only logs.
            if (MovieNoteHttpUtil.checkAndShowNetworkErr(mUiController, searchXML)) {
                mXmlForMovie = searchXML;
                if (mSearchMGR.getMovieInfo().size() == 0) {
                    Logger.d(CLASS_NAME, "mSearchMovieHandler", "handleMessage: MovieInfo is null!!");
                }
            }

            // The tv request is sent whether or not the movie reply was accepted, so a rejected
            // reply only leaves mXmlForMovie null.
            Logger.d(CLASS_NAME, "Keyword is " + mInputKeyword);
            // Sending a request to get a search result of a TV SEries
            startKeywordSearch(mSearchTvCallback, "tv", mInputKeyword, null, SEARCH_ALL_MAX);
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            // A failed movie request ends the chain: no tv or person request is sent, and the
            // caller is told 400 through onSuccess.
            if (mProcessSearchResultCallback != null) {
                mProcessSearchResultCallback.onSuccess(new MovieNoteHttpResponse(400, ""));
            }
        }
    };

    /**
     * Used to get search results of TV SEries
     */
    MovieNoteHttpCallback mSearchTvCallback = new MovieNoteHttpCallback() {
        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            String searchXML = (String)httpResponse.getResponseData();
            Logger.d(CLASS_NAME, "XML = " + searchXML);

            // Same rule as the movie step: a rejected reply leaves mXmlForTVShow null and the
            // chain goes on.
            if (MovieNoteHttpUtil.checkAndShowNetworkErr(mUiController, searchXML)) {
                mXmlForTVShow = searchXML;
                if (mSearchMGR.getTVShowInfo().size() == 0) {
                    Logger.d(CLASS_NAME, "mSearchTVHandler", "handleMessage: ITVInfo is null!!");
                }
            }

            Logger.d(CLASS_NAME, "Keyword is " + mInputKeyword);
            // Sending a request to get a search result of a person
            startKeywordSearch(mSearchPersonCallback, "person", mInputKeyword, null, SEARCH_ALL_MAX);
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            // A failed tv request ends the chain the same way, before the person request is sent.
            if (mProcessSearchResultCallback != null) {
                mProcessSearchResultCallback.onSuccess(new MovieNoteHttpResponse(400, ""));
            }
        }
    };

    /**
     * Used to get search results of a person
     */
    MovieNoteHttpCallback mSearchPersonCallback = new MovieNoteHttpCallback() {
        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            String searchXML = (String)httpResponse.getResponseData();
            Logger.d(CLASS_NAME, "XML = " + searchXML);

            if (MovieNoteHttpUtil.checkAndShowNetworkErr(mUiController, searchXML)) {
                mXmlForPerson = searchXML;
                if (mSearchMGR.getPerson().size() == 0) {
                    Logger.d(CLASS_NAME, "mSearchPersonHandler", "handleMessage: PersonInfo is null!!");
                }
            }

            // Any category whose reply was rejected is passed as null here.
            mSearchMGR.checkAndSetAllData(mXmlForMovie, mXmlForTVShow, mXmlForPerson);

            // The null check allows this callback to run when the chain was started through
            // startKeywordSearch directly rather than startSearchBundle.
            if (mProcessSearchResultCallback != null) {
                mProcessSearchResultCallback.onSuccess(new MovieNoteHttpResponse(200, ""));
            }
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            // Unlike the other steps, a person failure still reports 200, merging the movie and
            // TV XML without person results.
            mSearchMGR.checkAndSetAllData(mXmlForMovie, mXmlForTVShow, null);

            if (mProcessSearchResultCallback != null) {
                mProcessSearchResultCallback.onSuccess(new MovieNoteHttpResponse(200, ""));
            }
        }
    };

    public String getInputKeyword() {
        return mInputKeyword;
    }

    /**
     * Lets a caller set the keyword that startSearchBundle uses without going through
     * showResultAllFragment.
     */
    public void setInputKeyword(String inputKeyword) {
        mInputKeyword = inputKeyword;
    }

    public String getSearchType() {
        return mSearchType;
    }

    public void setSearchType(String mSearchType) {
        this.mSearchType = mSearchType;
    }
}
