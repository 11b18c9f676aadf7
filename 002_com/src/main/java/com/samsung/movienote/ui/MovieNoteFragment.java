/*
 * Hosts the movie-note feature as a list fragment and acts as the controller that its child
 * screens use for shared helpers, navigation and like-change broadcasts. On each resume before
 * authentication, it sends an auth request through the HTTP gateway. On success it reads the video
 * id from the module's initial data, asks the server to turn it into a content id, and only then
 * opens the remembered details screen. mMovieInfo's content id is shared state that decides
 * whether tablet detail panes become root or child entries and whether the left list rows are
 * enabled. isPaused stops every fragment transaction while the fragment is paused. setModule must
 * be called before onCreateView, because mInitialData and the listener list are only set there.
 */
package com.samsung.movienote.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.module.SVAppModule;
import com.samsung.movienote.MovieNoteInitialData;
import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpGateway;
import com.samsung.movienote.http.MovieNoteHttpGatewayImpl;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.movienote.ui.MovieNoteFragmentsFactory.DetailsSelectionIndex;
import com.samsung.movienote.ui.search.SearchController;
import com.samsung.movienote.util.ActionBarMovieNoteUtil;
import com.samsung.movienote.util.MovieNoteHttpUtil;
import com.samsung.movienote.util.MovieNoteUtil;
import com.samsung.smartview.providers.ISettingsProvider;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.OptionsMenuUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamString;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MovieNoteFragment extends ListFragment implements MovieNoteUiController {

    private static final String           CLASS_NAME      = MovieNoteFragment.class.getSimpleName();

    private Context                       mContext;
    private ActionBarMovieNoteUtil        mBarUtil;
    private FragmentManager               mFragmentManager;
    private MovieNoteFragmentsFactory     mFragmentsFactory;
    private MovieNoteLikeHistoryManager   mLikeHistoryManager;
    private MovieNoteProgressDialogMonitor mProgressDialogMonitor;
    private MovieNoteInitialData          mInitialData;
    /**
     * Screen opened once the content id has been resolved. setModule sets it to GENERAL and
     * nothing in this class changes it afterwards.
     */
    private MovieNoteFragmentsFactory.DetailsSelectionIndex mCurrDetailsIndex;
    private String                        mFragmentTitle;
    /**
     * Fragments told about like changes by notifyLikeChanged. The list is created in setModule, so
     * adding or removing listeners before that call dereferences null.
     */
    private List<MovieNoteBaseFragment>   mLikeChangedListeners;
    private MovieNoteHttpGateway          mHttpGateway;
    private SearchController              mSearchController;
    /**
     * Stays false until the video id is resolved or the player reports an error. While it is
     * false, every onResume repeats the auth request.
     */
    private boolean                       isAuthenticated;
    /**
     * Set in onPause and cleared in onResume. While it is set, showDetails, showScreenFragment,
     * the auth callback and getVideoIDFromIvy skip their work, so no transaction is committed
     * while paused.
     */
    private boolean                       isPaused;
    /**
     * Created in onCreate, so it exists before any view or HTTP callback touches it. Whether
     * MovieNoteUtil.isNull reports its content id as absent drives navigation and list enabling in
     * showDetails.
     */
    private MovieInfo                     mMovieInfo;

    /**
     * Must run before onCreateView and onResume, since both dereference mInitialData. Each call
     * also replaces the listener list and resets the screen to GENERAL.
     */
    public void setModule(SVAppModule<MovieNoteFragment, MovieNoteInitialData> aAppModule) {
        mInitialData = aAppModule.getInitialData();
        mLikeChangedListeners = new ArrayList<MovieNoteBaseFragment>();
        mCurrDetailsIndex = DetailsSelectionIndex.GENERAL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreateView");
        mContext = getActivity();
        mBarUtil = new ActionBarMovieNoteUtil((Activity) mContext);
        mFragmentManager = getFragmentManager();
        mFragmentsFactory = new MovieNoteFragmentsFactory();
        mLikeHistoryManager = new MovieNoteLikeHistoryManager(mContext);
        // The monitor wraps the module's SVDialog in SOFT_MODE. showDetails and showScreenFragment
        // show it, and onPause dismisses it.
        mProgressDialogMonitor = new MovieNoteProgressDialogMonitor(MovieNoteProgressDialogMonitor.ShowProgressMode.SOFT_MODE,
                                  mInitialData.getSVDialog());

        // The gateway survives view recreation and is built only when absent. If construction
        // throws, the exit dialog is shown and the field stays null, which makes onResume skip
        // authentication.
        if (mHttpGateway == null) {
            try {
                mHttpGateway = new MovieNoteHttpGatewayImpl(mContext);
            } catch (Exception ex) {
                Logger.e(CLASS_NAME, "onCreateView", ex);
                exitMovieNoteWithDialog(getActivity(), R.string.COM_MAPP_PROBLEM_CONNECT_SERVER_MSG, false);
            }
        }
        mSearchController = new SearchController(mContext, this);
        return inflater.inflate(R.layout.movie_note_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFragmentTitle = ResUtil.getString(R.string.COM_BDP_SID_MOVIE_NOTE_TEXT);
        Logger.d(CLASS_NAME, "onViewCreated");
        // A clickable root view consumes touches, so they are not delivered to views lying below
        // this fragment.
        view.setClickable(true);
        setHasOptionsMenu(true);
        fillActionBar();
        // Only tablets get an adapter listing the screens from movie_note_fragments. On phones,
        // getVideoIDFromIvy uses the list's empty view to show the "no information" text.
        if (ResUtil.isTabletDevice()) {
            setListAdapter(new MovieNoteFragmentsArrayAdapter(getActivity(), R.layout.movie_note_list_item_left_part,
                    ResUtil.getStringArray(R.array.movie_note_fragments)));
        }
        if (ResUtil.isTabletDevice()) {
            // Single choice lets showDetails' setItemChecked highlight exactly one row.
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        Logger.d(CLASS_NAME, "onViewCreated", "Fragments count is " + getFragmentManager().getBackStackEntryCount());
        Logger.d("SVDialog", "callDismiss set to true on creation");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreate");
        super.onCreate(savedInstanceState);
        mMovieInfo = new MovieInfo();
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(CLASS_NAME, "onResume");
        isPaused = false;
        // A resume that is not yet authenticated shows the progress dialog and restarts the chain
        // in authHttpCallback. A failed gateway construction leaves mHttpGateway null, so nothing
        // is sent.
        if (!isAuthenticated && mHttpGateway != null) {
            mInitialData.getSVDialog().showProgressDialog();
            mHttpGateway.sendAuthRequest(authHttpCallback, true);
        }
    }

    @Override
    public void onPause() {
        Logger.d(CLASS_NAME, "onPause");
        // The guard makes the dismissal run once per pause, even if onPause is reached again
        // before onResume.
        if (!isPaused) {
            Logger.d("SVDialog", "callDismiss set to false on pause, instance is " + this.toString());
            isPaused = true;
            mProgressDialogMonitor.dismissDialog(CLASS_NAME);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(CLASS_NAME, "onDestroy");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        OptionsMenuUtil.inflateCommonMenu(menu, inflater);
        // Hides the common menu's movie-note entry, since the user is already inside it.
        menu.findItem(R.id.action_bar_movie_note).setVisible(false);
        inflater.inflate(R.menu.movie_note_menu, menu);
        // On tablets search is this menu item. On phones it is a custom action bar view added by
        // showActionBarSearchBtn.
        if (ResUtil.isTabletDevice()) {
            menu.findItem(R.id.action_bar_movienote_search_btn).setVisible(true);
            menu.findItem(R.id.action_bar_movie_note_search_view).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Home pops the top back stack entry synchronously.
        if (item.getItemId() == android.R.id.home) {
            mFragmentManager.popBackStackImmediate();
            handled = true;
        } else {
            // The search item hides itself and opens the search screen. The item is still passed
            // to super, so the return value is whatever the superclass reports.
            if (item.getItemId() == R.id.action_bar_movienote_search_btn) {
                item.setVisible(false);
                showScreenFragment(DetailsSelectionIndex.SEARCH_MAIN);
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void showDetails(DetailsSelectionIndex newDetailsIndex) {
        if (isPaused) {
            return;
        }
        // The progress dialog is shown before the new fragment is built, on both tablet and phone
        // paths.
        mProgressDialogMonitor.showDialog();
        if (ResUtil.isTabletDevice()) {
            MovieNoteBaseFragment details = mFragmentsFactory.newFragment(newDetailsIndex, this);
            // A fragment that does not work with the back button first removes the personal named
            // transaction and every entry above it. It then replaces the pane without a back stack
            // entry.
            if (!details.isWorksWithBackButton()) {
                mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_PERSONAL_NAMED_TRANSACTION",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            Logger.d(CLASS_NAME, "showDetails", "On create - " + details.getFragmentTag());
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (details.isWorksWithBackButton()) {
                // PERSONAL_INFO with no content id becomes the pane's root: the stack is cut back
                // to before the personal transaction and the pane content is replaced. Any other
                // back-capable fragment is added on top under its own transaction id, so Back
                // returns to the previous pane.
                if (newDetailsIndex == MovieNoteFragmentsFactory.DetailsSelectionIndex.PERSONAL_INFO
                        && MovieNoteUtil.isNull(mMovieInfo.getContentId())) {
                    Logger.d(CLASS_NAME, "showDetails", "Set as root");
                    mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_PERSONAL_NAMED_TRANSACTION",
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    ft.replace(R.id.movie_note_details, details, details.getFragmentTag());
                } else {
                    Logger.d(CLASS_NAME, "showDetails", "Set as child");
                    ft.add(R.id.movie_note_details, details, details.getFragmentTag());
                    ft.addToBackStack(details.getFragmentTransactionID());
                }
            } else {
                Logger.d(CLASS_NAME, "showDetails",
                        "Proceed as root fragment. Transaction ID is " + details.getFragmentTransactionID());
                ft.replace(R.id.movie_note_details, details);
            }
            // commit only schedules the transaction, so the list updates below run before the new
            // fragment is attached.
            ft.commit();
            // getListView throws IllegalStateException when the content view is not yet created.
            // That case is only logged, and the list is left as it was.
            try {
                Logger.d(CLASS_NAME, "showDetails", "getListView for operation");
                ListView listView = getListView();
                if (listView != null) {
                    ((MovieNoteFragmentsArrayAdapter) listView.getAdapter()).enableAll();
                    if (MovieNoteUtil.isNull(mMovieInfo.getContentId())) {
                        ((MovieNoteFragmentsArrayAdapter) listView.getAdapter()).disableAll();
                    }
                    listView.setItemChecked(newDetailsIndex.getPosition(), true);
                }
            } catch (IllegalStateException ex) {
                Logger.d(CLASS_NAME, "Error:", ex.getMessage());
            }

        } else {
            // Phone path: with no content id, or when the new fragment uses the General
            // transaction id, the stack is popped to before General. For example, General → X →
            // General pops the first General and X, leaving a single General entry.
            MovieNoteBaseFragment details = mFragmentsFactory.newFragment(newDetailsIndex, this);
            if (MovieNoteUtil.isNull(mMovieInfo.getContentId())) {
                mFragmentManager.popBackStackImmediate("com.samsung.General.Fragment.Transaction.Id",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if (details.getFragmentTransactionID().equals("com.samsung.General.Fragment.Transaction.Id")) {
                mFragmentManager.popBackStackImmediate("com.samsung.General.Fragment.Transaction.Id",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // Phone details always cover the module's root container and get a back stack entry
            // under their transaction id.
            ft.add(mInitialData.getRootActivityId(), details, details.getFragmentTag());
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(details.getFragmentTransactionID());
            ft.commit();
        }
    }

    @Override
    public void showScreenFragment(DetailsSelectionIndex newDetailsIndex) {
        if (isPaused) {
            return;
        }
        mProgressDialogMonitor.showDialog();
        Logger.d(CLASS_NAME, "showScreenFragment");
        // Any photo viewer entry, and everything above it, is removed before the new full-screen
        // fragment is stacked over the root container.
        mFragmentManager.popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_PHOTO_VIEWER_NAMED_TRANSACTION",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        MovieNoteBaseFragment details = mFragmentsFactory.newFragment(newDetailsIndex, this);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(mInitialData.getRootActivityId(), details, details.getFragmentTag());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.addToBackStack(details.getFragmentTransactionID());
        ft.commit();
    }

    @Override
    public int getRootActivityId() {
        return mInitialData.getRootActivityId();
    }

    @Override
    public ISettingsProvider getSettingProvider() {
        return mInitialData.getSettingProvider();
    }

    @Override
    public SVDialog getSVDialog() {
        return mInitialData.getSVDialog();
    }

    @Override
    public void showActionBarSearchBtn() {
        // Returns without effect when the fragment has no activity or the activity has no action
        // bar.
        if (getActivity() == null || getActivity().getActionBar() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes the action bar's custom view with the
        // explicit layout params set below.
        View view = inflater.inflate(R.layout.movie_note_phone_action_bar_search_btn, null);
        ImageView searchBtn = (ImageView) view.findViewById(R.id.action_bar_search_btn);

        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showScreenFragment(DetailsSelectionIndex.SEARCH_MAIN);
            }
        });
        // Right-aligned, with 10dp width and height margins on each side.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.RIGHT);

        params.setMargins(ResUtil.getDimension(R.dimen.dimen_10dp_w), ResUtil.getDimension(R.dimen.dimen_10dp_h),
                ResUtil.getDimension(R.dimen.dimen_10dp_w), ResUtil.getDimension(R.dimen.dimen_10dp_h));
        view.setLayoutParams(params);
        mBarUtil.setCustomView(view);
    }

    @Override
    public void notifyLikeChanged() {
        Logger.d(CLASS_NAME, "notifyLikeChanged");
        // Calls likeChanged on each registered fragment in registration order.
        for (MovieNoteBaseFragment bf : mLikeChangedListeners) {
            bf.likeChanged();
        }
    }

    @Override
    public void addLikeChangedListener(MovieNoteBaseFragment listener) {
        // Null and already-registered fragments are ignored, so each fragment is notified once per
        // change.
        if (listener != null && !mLikeChangedListeners.contains(listener)) {
            mLikeChangedListeners.add(listener);
        }
    }

    @Override
    public void removeLikeChangedListener(MovieNoteBaseFragment listener) {
        // Removing a fragment that was never registered leaves the list unchanged.
        mLikeChangedListeners.remove(listener);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The factory maps the tapped row to a detail index. Rows only exist on tablets, where the
        // adapter is set.
        showDetails(MovieNoteFragmentsFactory.rightIndexFromPosition(position));
    }

    @Override
    public MovieInfo getMovieInfo() {
        return mMovieInfo;
    }

    @Override
    public void clearMovieInfo() {
        Logger.d(CLASS_NAME, "clearMovieInfo");
        // Clears the existing object in place, so callers holding the result of getMovieInfo see
        // the cleared state.
        MovieNoteUtil.cleanMovieInfo(mMovieInfo);
    }

    @Override
    public ActionBarMovieNoteUtil getActionBarUtil() {
        return mBarUtil;
    }

    @Override
    public CharSequence getActionBarTitle() {
        return mFragmentTitle;
    }

    @Override
    public CharSequence getSearchReturnTitle() {
        return mFragmentsFactory.getSearchReturnTitle();
    }

    @Override
    public MovieNoteLikeHistoryManager getLikeHistoryManager() {
        return mLikeHistoryManager;
    }
    
    @Override
    public MovieNoteProgressDialogMonitor getProgressDialogMonitor() {
        return mProgressDialogMonitor;
    }

    @Override
    public MovieNoteHttpGateway getHttpGateway() {
        return mHttpGateway;
    }

    @Override
    public SearchController getSearchController() {
        return mSearchController;
    }

    private void fillActionBar() {
        mBarUtil.prepareFragmentBar();
        mBarUtil.setTitle(mFragmentTitle);
        // Phones get the search button as an action bar custom view, because their options menu
        // shows no search item.
        if (!ResUtil.isTabletDevice()) {
            showActionBarSearchBtn();
        }
    }

    private void getVideoIDFromIvy() {
        // The module's video-id response is an array: index 0 holds the player error and index 1
        // holds the ParamString id.
        ICIvyError mIvyError = (ICIvyError) mInitialData.getGetVideoIdResponse()[0];
        ParamString videoID = (ParamString) mInitialData.getGetVideoIdResponse()[1];
        // Success needs a non-empty id together with SUCCESS_NOERROR. Any other combination,
        // including an id with an error code, goes to the error branch.
        if ((videoID != null) && (videoID.GetString() != null) && (!videoID.GetString().isEmpty())
                && (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR)) {
            // When paused, the id is not stored and no request is sent, yet the log still runs.
            // isAuthenticated stays false, so the next resume repeats the whole chain.
            if (!isPaused) {
                mMovieInfo.setVideoId(videoID.GetString());
                mHttpGateway.sendDataRequest(searchViewByIdCallback, new MovieNoteHttpDataRequest(
                        MovieNoteHttpDataRequest.RequestType.SEARCH_BY_VIDEO_ID_REQUEST, mMovieInfo.getVideoId()));
            }
            Logger.d(CLASS_NAME, "GetVideoIDResponseHandler", "### videoId = " + videoID.GetString());
        } else {
            parseNetworkErrorResponse(mIvyError);
            // The error branch marks the fragment authenticated so later resumes stop retrying.
            // Phones then show the "no information" text in the list's empty view, and tablets
            // disable every row.
            isAuthenticated = true;
            if (!ResUtil.isTabletDevice()) {
                ((TextView) getListView().getEmptyView()).setText(ResUtil.getText(R.string.COM_SID_NO_INFORMATION));
            } else {
                ((MovieNoteFragmentsArrayAdapter) getListView().getAdapter()).disableAll();
            }
        }
    }

    /**
     * Resolves the video id to a content id and then opens the remembered details screen. A
     * parsing exception closes the progress dialog and shows an error, which leaves isAuthenticated false.
     */
    MovieNoteHttpCallback   searchViewByIdCallback = new MovieNoteHttpCallback() {
                                                         @Override
                                                         public void onSuccess(MovieNoteHttpResponse httpResponse) {
                                                             try {
                                                                 Document doc = MovieNoteHttpUtil
                                                                         .getDocument((String) httpResponse
                                                                                 .getResponseData());
                                                                 // The content id must be stored before showDetails,
                                                                 // because showDetails reads it to choose between
                                                                 // root and child placement and to enable list rows.
                                                                 parsingId(doc);
                                                                 isAuthenticated = true;
                                                                 showDetails(mCurrDetailsIndex);
                                                             } catch (Exception ex) {
                                                                 ex.printStackTrace();
                                                                 mProgressDialogMonitor.dismissDialog(CLASS_NAME);
                                                                 showErrorDialog(R.string.COM_MAPP_PROBLEM_CONNECT_SERVER_MSG);
                                                             }
                                                         }

                                                         @Override
                                                         public void onFailure(MovieNoteHttpResponse httpResponse) {
                                                             // Failure only shows a text dialog on the second
                                                             // SVDialog instance. isAuthenticated stays false, so
                                                             // the next resume restarts authentication.
                                                             SVDialog.getSecondInstance()
                                                                     .showTextDialog(
                                                                             null,
                                                                             getString(R.string.COM_MAPP_PROBLEM_CONNECT_SERVER_MSG),
                                                                             1);
                                                         }
                                                     };

    MovieNoteHttpCallback   authHttpCallback       = new MovieNoteHttpCallback() {
                                                         @Override
                                                         public void onSuccess(MovieNoteHttpResponse httpResponse) {
                                                             // A success that arrives while paused is dropped.
                                                             // Because isAuthenticated is still false, onResume
                                                             // will authenticate again.
                                                             if (!isPaused) {
                                                                 getVideoIDFromIvy();
                                                             }
                                                         }

                                                         @Override
                                                         public void onFailure(MovieNoteHttpResponse httpResponse) {
                                                             // Authentication failure leaves the feature through
                                                             // the exit dialog without popping the search
                                                             // transaction.
                                                             exitMovieNoteWithDialog(getActivity(),
                                                                     R.string.COM_MAPP_PROBLEM_CONNECT_SERVER_MSG,
                                                                     false);
                                                         }
                                                     };

    /**
     * Maps each known player error code to its message. Server and authentication errors share the
     * connection message, and any unlisted code falls back to the unstable-network message.
     */
    private void parseNetworkErrorResponse(ICIvyError mIvyError) {

        if (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK_DVD) {
            Logger.e(CLASS_NAME, "GetVideoIDResponseHandler", "Error : NOTOK_DVD");
            showErrorDialog(R.string.MAPP_SERVICE_AVAILABLE_BLU_RAY_MSG);
        } else if (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK_NoDisk) {
            Logger.e(CLASS_NAME, "GetVideoIDResponseHandler", "Error : NOTOK_NoDisk");
            showErrorDialog(R.string.COM_SID_THERE_IS_NO_DISC_TITLE);
        } else if (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK_NotSupport) {
            Logger.e(CLASS_NAME, "GetVideoIDResponseHandler", "Error : NOTOK_NotSupport");
            showErrorDialog(R.string.MAPP_BLU_RAY_PLAYER_NOT_SUPPORT_MSG);
        } else if (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK_OtherMode) {
            Logger.e(CLASS_NAME, "Error : NOTOK_OtherMode");
            showErrorDialog(R.string.MAPP_BLU_RAY_PLAYER_CURRENTLY_NOT_SUPPORT_MSG);
        } else if (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK) {
            Logger.e(CLASS_NAME, "GetVideoIDResponseHandler", "Error : NOTOK");
            showErrorDialog(R.string.COM_MAPP_NOT_DISPLAY_CONTENT_UNKNOWN_MSG);
        } else if (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK_ServerError) {
            Logger.e(CLASS_NAME, "GetVideoIDResponseHandler", "Error : NOTOK_ServerError");
            showErrorDialog(R.string.COM_MAPP_PROBLEM_CONNECT_SERVER_MSG);
        } else if (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK_AuthenticationError) {
            Logger.e(CLASS_NAME, "GetVideoIDResponseHandler", "Error : NOTOK_AuthenticationError");
            showErrorDialog(R.string.COM_MAPP_PROBLEM_CONNECT_SERVER_MSG);
        } else if (mIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK_DiskError) {
            Logger.e(CLASS_NAME, "GetVideoIDResponseHandler", "Error : NOTOK_DiskError");
            showErrorDialog(R.string.COM_UNABLE_READ_CHECK_DISK_USED_OR_CORRUPT);
        } else {
            Logger.e(CLASS_NAME, "GetVideoIDResponseHandler", "### Error : UNKNOWN = " + mIvyError.GetErrorCode());
            showErrorDialog(R.string.MAPP_NETWORK_CONNECTION_UNSTABLE_MSG);
        }
    }

    /**
     * Stores the value of the attribute at index 0 of each <content> element as the content id.
     * With several elements, the last one wins: ids a then b leave b. With none, the previous
     * content id stays.
     */
    void parsingId(Document doc) {

        NodeList contentlist = doc.getElementsByTagName("content");

        for (int i = 0; i < contentlist.getLength(); i++) {
            Node content = contentlist.item(i);
            Node attr = content.getAttributes().item(0);
            String contentId = (attr.getNodeValue());
            mMovieInfo.setContentId(contentId);

            Logger.d(CLASS_NAME, "GetVideoIDResponseHandler", "contentId.value = " + contentId);
        }
    }

    @Override
    public void exitMovieNoteWithDialog(Activity svActivity, int msgId, boolean popBackStack) {
        Logger.d(CLASS_NAME, "movieNoteHandler", "Not translated server error");
        if (svActivity == null || mInitialData == null)
            return;
        if (popBackStack) {
            svActivity.getFragmentManager().popBackStackImmediate(
                    "com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // The listener is installed before the dialog is shown, so pressing its button performs
        // the loader's back action and leaves the feature.
        SVDialog.getSecondInstance().setDialogListener(new SVDialogListenerAdapter() {
            @Override
            public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
                mInitialData.getSVLoader().performBackClick();
            }

            @Override
            public void onDismiss(SVFragmentDialog svFragmentDialog) {

            }
        });
        SVDialog.getSecondInstance().showTextDialog(null, ResUtil.getString(msgId), 1);
    }

    @Override
    public void showErrorDialog(int stringID) {
        // Without initial data there is no dialog to use, so nothing is shown.
        if (mInitialData != null) {
            mInitialData.getSVDialog().showTextDialog(0, stringID, 1);
        }
    }

    @Override
    public void showNotificationDialog(String notification) {
        if (mInitialData != null) {
            mInitialData.getSVDialog().showTextDialog(null, notification, 1);
        }
    }
}
