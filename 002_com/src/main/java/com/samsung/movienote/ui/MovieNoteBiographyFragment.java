/*
 * Shows one person's biography screen: a labelled name, a birth date, an HTML biography in a
 * WebView, and a like count with a like button. The person comes from the controller's MovieInfo.
 * Each onResume reads the person id and refills the views only when that id is non-null and
 * differs from the id saved in onPause. Every resume then requests the like count.
 * GetLikeItCallback and PutLikeItCallback pass each HTTP response as message 0 to a like response
 * handler. The fragment registers as a like-changed listener in onCreateView and unregisters in
 * onDestroyView.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.dialogs.SVDialog;
import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class MovieNoteBiographyFragment extends MovieNoteBaseFragment {
    private static final String CLASS_NAME = MovieNoteBiographyFragment.class.getSimpleName();
    private MovieNoteUiController mUiController;

    private View mMainView;
    private String mFragmentTitle;
    /**
     * Person id copied from mNmId in onPause and compared in onResume, so returning to the same
     * person skips rebuilding the views; onCreateView resets it to null so new views are always
     * filled.
     */
    private String mSavedNmid;
    /**
     * Starts empty rather than null; each onResume overwrites it from MovieInfo, and every like
     * request sends it as the person id.
     */
    private String mNmId = "";

    private WebView mWebViewBiographyContents;
    private TextView mDateOfBirth;
    private TextView mBirthName;
    private TextView mOccupation;
    private TextView mLikeNumber;
    private Button mButtonLikeIt;
    /**
     * CSS color written into the font tag of the biography page; onCreateView picks it by device
     * type.
     */
    private String mWebViewTextColor;
    private Context mContext;
    /**
     * Rebuilt on each resume for the current id; the click listener asks it whether a like was
     * already given, and GetLikeItCallback passes it to the get handler.
     */
    private MovieNoteSubjectLike mMovieNoteLikeState;
    /**
     * Color applied only to the label prefix ("Name", "Date of birth") of the two text rows.
     */
    private int mBoldTextColor;

    public MovieNoteBiographyFragment(MovieNoteUiController detailsController) {
        mUiController = detailsController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreateView");
        // Registration happens before the container check, so it is made even when no view is
        // returned; onDestroyView removes it.
        mUiController.addLikeChangedListener(this);

        if (null == container)
            return null;

        mFragmentTitle = ResUtil.getString(R.string.COM_TV_SID_BIOGRAPHY);
        mMainView = inflater.inflate(R.layout.movie_note_biography, container, false);
        // Clearing the saved id makes the next onResume fill these freshly inflated views even for
        // the same person.
        mSavedNmid = null;
        setTitleText(mMainView, ResUtil.getString(R.string.COM_TV_SID_BIOGRAPHY) + ": "
                + mUiController.getMovieInfo().getPersonName());
        mContext = inflater.getContext();

        setTouchListenerForMainView(mMainView);
        fillActionBar(mFragmentTitle, mContext, mUiController);

        // Tablets get black labels and grey body text; other devices get white labels and lighter
        // grey text.
        if (ResUtil.isTabletDevice()) {
            mBoldTextColor = Color.BLACK;
            mWebViewTextColor = "#666666";
        } else {
            mBoldTextColor = Color.WHITE;
            mWebViewTextColor = "#C4C4C4";
        }
        mWebViewBiographyContents = (WebView) mMainView.findViewById(R.id.biography_content);
        mDateOfBirth = (TextView) mMainView.findViewById(R.id.person_birth);
        mBirthName = (TextView) mMainView.findViewById(R.id.biography_name);

        mLikeNumber = (TextView) mMainView.findViewById(R.id.biography_likeit);

        mButtonLikeIt = (Button) mMainView.findViewById(R.id.btn_likeit);

        mButtonLikeIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated like only shows an informational dialog; otherwise a progress dialog
                // is opened and its handler is passed on to the send request.
                if (mMovieNoteLikeState.isAlreadyLiked()) {
                    String message = ResUtil.getString(R.string.COM_SID_U_HAVE_ALREADY_LIKED_THIS);

                    mUiController.getSVDialog();
                    SVDialog.getSecondInstance().showTextDialog(
                            null,
                            message,
                            ResUtil.getString(R.string.COM_SID_OK),
                            null, null);
                } else {
                    setLikeIt(mUiController.getProgressDialogMonitor().showProcessesDialog(1));
                }
            }
        });

        return mMainView;
    }

    /**
     * Sends a like for mNmId; the reply reaches PutLikeItCallback, which carries the progress
     * handler to the put handler.
     */
    private void setLikeIt(Handler dismissProgressHandler) {
        mUiController.getHttpGateway().sendDataRequest(new PutLikeItCallback(dismissProgressHandler),
                new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.SEND_LIKE_BY_PERSON_ID_REQUEST, mNmId));

    }

    /**
     * Requests the current like count for mNmId; the handler may be null, as when likeChanged
     * refreshes.
     */
    private void getLikeIt(Handler dismissProgressHandler) {
        mUiController.getHttpGateway().sendDataRequest(new GetLikeItCallback(dismissProgressHandler),
                new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.SEARCH_LIKE_BY_PERSON_ID_REQUEST, mNmId));
    }

    @Override
    public void onResume() {
        super.onResume();

        mNmId = mUiController.getMovieInfo().getPersonId();

        Logger.d(CLASS_NAME, "onResume", "mNmId = " + mNmId + " old _nmid = " + mSavedNmid);

        // When mNmId is null or unchanged, only the like state is rebuilt, using the saved id.
        if (null != mNmId && !mNmId.equals(mSavedNmid)) {
            String name = mUiController.getMovieInfo().getPersonName();
            // The row is hidden for an empty name, but its text is still set below with the "Name"
            // prefix.
            if (TextUtils.isEmpty(name))
                mBirthName.setVisibility(View.GONE);

            name = ResUtil.getString(R.string.COM_SID_NAME) + " " + name;
            SpannableStringBuilder spanName = new SpannableStringBuilder(name);
            // The span covers only the label: if the label were "Name", characters 0 to 4 get the
            // bold color and the rest keeps the default color.
            spanName.setSpan(new ForegroundColorSpan(mBoldTextColor), 0,
                    ResUtil.getString(R.string.COM_SID_NAME).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBirthName.setText(spanName);

            String birthday = mUiController.getMovieInfo().getBirthDate();

            // The row is made visible first because a person shown earlier may have left it
            // hidden.
            mDateOfBirth.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(birthday)) {
                birthday = "";
                mDateOfBirth.setVisibility(View.GONE);

            }
            birthday = ResUtil.getString(R.string.COM_TV_SID_DATE_OF_BIRTH) + " " + birthday;

            SpannableStringBuilder spanBirthday = new SpannableStringBuilder(birthday);
            spanBirthday.setSpan(new ForegroundColorSpan(mBoldTextColor), 0, ResUtil
                    .getString(R.string.COM_TV_SID_DATE_OF_BIRTH).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDateOfBirth.setText(spanBirthday);

            String biography = mUiController.getMovieInfo().getBiography();

            // A null biography becomes a single space, so the page is still built and loaded.
            if (null == biography)
                biography = " ";

            int webViewTextSize = ResUtil
                    .getInteger(R.integer.movie_note_biography_text_webview_text_size);

            // The biography is inserted as HTML inside the font tag, with the font size in px from
            // an integer resource; a size of 14 yields "font-size:14px;", justified text and
            // square bullets.
            String dataString = "<html><style type=\"text/css\">body { font-size:"
                    + webViewTextSize
                    + "px;"
                    + "margin-left:0px;text-align:justify; }"
                    + "ul {list-style-type:square;margin-left: 0;padding-left: 0;list-style-position:inside;} </style><body>" +
                    "<font color=" + mWebViewTextColor +
                    ">" + biography + "</font></body></html>";

            Logger.d(CLASS_NAME, "onResume", mWebViewBiographyContents.toString());

            // A transparent background lets the layout behind the WebView show through.
            mWebViewBiographyContents.setBackgroundColor(ResUtil
                    .getColor(android.R.color.transparent));
            // The page goes in as a data URL, where "#" would end the data and "%" starts an escape.
            mWebViewBiographyContents.loadData(dataString.replace("%", "%25").replace("#", "%23"), "text/html", "UTF-8");

            mMovieNoteLikeState = new MovieNoteSubjectLike(mUiController, mNmId);

            // The progress dialog is posted to the current thread's looper, so it appears after
            // onResume returns.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    mUiController.getProgressDialogMonitor().showDialog();

                }
            });
        } else {
            mMovieNoteLikeState = new MovieNoteSubjectLike(mUiController, mSavedNmid);
        }
        // The like count is fetched on every resume, whether or not the views were rebuilt.
        getLikeIt(mUiController.getProgressDialogMonitor().showProcessesDialog(1));
    }

    @Override
    public void onPause() {
        super.onPause();
        mSavedNmid = mNmId;
    }

    @Override
    public boolean isWorksWithBackButton() {
        return true;
    }

    @Override
    public String getFragmentTransactionID() {
        return "com.samsung.smartview.SVLoader.MOVIE_NOTE_BIOGRAPHY_NAMED_TRANSACTION";
    }

    @Override
    public void onDestroyView() {
        Logger.d(CLASS_NAME, "onDestroyView");
        super.onDestroyView();
        mUiController.removeLikeChangedListener(this);
        // On phones the action bar title goes back to the bare person name when this view is torn
        // down.
        if (false == ResUtil.isTabletDevice())
            mUiController.getActionBarUtil().setTitle(mUiController.getMovieInfo().getPersonName());
    }

    /**
     * On success, the response data goes as message 0 to a get handler in EXTENDED text mode,
     * which receives the count label, like state and progress handler; on failure, only the
     * progress dialog registered under this class name is dismissed.
     */
    private class GetLikeItCallback implements MovieNoteHttpCallback {
        private Handler dismissProgressHandler;

        public GetLikeItCallback(Handler dismissHandler) {
            dismissProgressHandler = dismissHandler;
        }

        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            MovieNoteLikeGetHandler responseHandler = new MovieNoteLikeGetHandler(
                    MovieInfo.SearchResultType.PERSON, mUiController, mLikeNumber, mContext,
                    mMovieNoteLikeState, dismissProgressHandler, MovieNoteLikeGetHandler.LikeTextType.EXTENDED);
            Message msg = responseHandler.obtainMessage(0, httpResponse.getResponseData());
            responseHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
        }
    }

    /**
     * Like GetLikeItCallback, but the put handler gets no like state, and a successful send is
     * also recorded in the like history.
     */
    private class PutLikeItCallback implements MovieNoteHttpCallback {
        private Handler dismissProgressHandler;

        public PutLikeItCallback(Handler dismissHandler) {
            dismissProgressHandler = dismissHandler;
        }

        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {
            MovieNoteLikePutHandler responseHandler = new MovieNoteLikePutHandler(
                    MovieInfo.SearchResultType.PERSON, mUiController, mLikeNumber, mContext,
                    dismissProgressHandler);

            Message msg = responseHandler.obtainMessage(0, httpResponse.getResponseData());
            responseHandler.sendMessage(msg);
            // mNmId is read when the reply arrives, not when the request was sent.
            mUiController.getLikeHistoryManager().saveLikeToPref(mNmId);
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
        }
    }

    @Override
    public void likeChanged() {
        getLikeIt(null);
    }
}
