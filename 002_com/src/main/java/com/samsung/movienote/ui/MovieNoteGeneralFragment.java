/*
 * Shows the general movie details: title with year, poster, rating and like count. onResume opens
 * a progress display and requests details by the controller's content id. On success the XML
 * response is parsed, the views are refreshed, and the like count is requested, in that order. The
 * Handler returned by the progress monitor goes to the poster download and the like response
 * handler. Failures dismiss the dialog through the monitor using this class's name. The fragment
 * registers as a like-changed listener while its view exists, and a like change re-requests the
 * count. On phones it also shows buttons that open the other detail selections.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.DownloadImage;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.movienote.util.MovieInfoParser;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class MovieNoteGeneralFragment extends MovieNoteBaseFragment  {

    /**
     * This is the value returned by getFragmentTransactionID.
     */
    public static final String GENERAL_FRAGMENT_TRANSACTION_ID = "com.samsung.General.Fragment.Transaction.Id";

    private static final String CLASS_NAME = MovieNoteGeneralFragment.class.getSimpleName();

    /**
     * It serves as the divisor when computing the rating bar scale, and also as the unscaled
     * layout height, in pixels.
     */
    private static final int DEFAULT_RATING_BAR_HEIGHT = 20;
    private static final int DEFAULT_NUMBER_STARS = 5;

    /**
     * The controller is shared with the other fragments. It supplies the MovieInfo, the HTTP
     * gateway, the progress monitor and the action bar.
     */
    private MovieNoteUiController mUiController;
    private View mMainView;
    private String mFragmentTitle;
    private TextView mLikeNumber;
    private Context mContext;
    /**
     * Replaced on every onResume and null before the first one. likeChanged does not use it; it
     * passes null instead.
     */
    private Handler progressDismissHandler;
    private RatingBar mRatingBar;
    private TextView mRating;
    private ImageView mPosterImage;
    private LinearLayout mRatingContainer;

    /**
     * Rebuilt on each onResume with the current content id, before any like response can arrive
     * that reads it.
     */
    private MovieNoteSubjectLike mMovieNoteLikeState;
    private TextView mTextViewTitleInPhoneMode;

    /**
    * Constructor of MovieNote general fragment
    */
    public MovieNoteGeneralFragment( MovieNoteUiController detailsController ) {
        mUiController = detailsController;
    }

    /**
    * MovieNote General Fragment settings
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Logger.d(CLASS_NAME, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreateView");
        // Registration happens before the null-container check, so the fragment is a listener even
        // when it returns no view. The matching removal is in onDestroyView.
        mUiController.addLikeChangedListener(this);
        // Without a container no view is inflated, so every view field stays null.
        if (container == null) {
            return null;
        }

        mFragmentTitle = ResUtil.getString(R.string.COM_BDP_SID_MOVIE_NOTE_TEXT);
        mMainView = inflater.inflate(R.layout.movie_note_general_info, container, false);
        mContext = inflater.getContext();
        setTouchListenerForMainView(mMainView);
        // The title starts empty and refreshValue replaces it once the details response has been
        // parsed.
        setTitleText(mMainView, "");
        mRatingBar = (RatingBar) mMainView.findViewById(R.id.detail_ratingbar);
        mRating = (TextView) mMainView.findViewById(R.id.detail_rating);
        mPosterImage = (ImageView) mMainView.findViewById(R.id.biggerposter);
        mLikeNumber = (TextView) mMainView.findViewById(R.id.detail_likenum);
        mRatingContainer = (LinearLayout) mMainView.findViewById(R.id.rating_container);
        mTextViewTitleInPhoneMode = (TextView)mMainView.findViewById(R.id.movie_note_general_info_movie_title);
        fillActionBar(mFragmentTitle, mContext, mUiController);
        
        // Only non-tablet devices make the phone title and the three navigation buttons visible.
        // Each button asks the controller to show a selection that MovieNoteFragmentsFactory turns
        // into a fragment.
        if (!ResUtil.isTabletDevice()) {
            mTextViewTitleInPhoneMode.setVisibility(View.VISIBLE);
            Button btnBasicInfo = (Button) mMainView.findViewById(R.id.button_basic_info);
            btnBasicInfo.setVisibility(View.VISIBLE);
            btnBasicInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.BASIC_INFO);
                }
                
            });
            
            Button btnDirCast = (Button) mMainView.findViewById(R.id.button_dir_cast);
            // The View.VISIBLE constant is read through an instance here; the value is the same as
            // View.VISIBLE.
            btnDirCast.setVisibility(mMainView.VISIBLE);
            btnDirCast.setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View v) {
                    mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.DIR_CAST);
                }
                
            });
            
            Button btnPhotos = (Button) mMainView.findViewById(R.id.button_photos);
            btnPhotos.setVisibility(mMainView.VISIBLE);
            btnPhotos.setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View v) {
                    mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.MOVIE_PHOTO);
                }
                
            });

        }

        return mMainView;
    }

    /**
    * Shows the progress dialog and requests the movie details by content id.
    */
    @Override
    public void onResume() {
        Logger.d(CLASS_NAME, "onResume");
        super.onResume();
        mMovieNoteLikeState = new MovieNoteSubjectLike(mUiController, mUiController.getMovieInfo().getContentId());
        // The returned Handler is kept so the poster download and the like response handler can
        // end the progress display.
        progressDismissHandler = mUiController.getProgressDialogMonitor().showProcessesDialog(2);

        // The response arrives in searchByContentIdCallback, which continues the chain: parse,
        // refresh, then the like request.
        mUiController.getHttpGateway().sendDataRequest(searchByContentIdCallback,
                new MovieNoteHttpDataRequest(
                        MovieNoteHttpDataRequest.RequestType.SEARCH_BY_CONTENT_ID_REQUEST,
                        mUiController.getMovieInfo().getContentId()));
    }

    /**
    * Parses the movie details response and refreshes the view.
    */
    MovieNoteHttpCallback searchByContentIdCallback = new MovieNoteHttpCallback(){
        /**
        * Called when error .
        */
        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            // Dismisses by this class's name rather than through progressDismissHandler. No
            // refresh or like request follows a failure.
            mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
        }
        /**
        * Called when success .
        */
        @Override
        public void onSuccess( MovieNoteHttpResponse httpResponse ) {
            Logger.d(CLASS_NAME, "parseMovieInfoHandler", "Message XML is " + httpResponse.getResponseData());
            // The parser gets the controller and the raw response string. refreshValue then reads
            // title, year, poster and rating from the controller's MovieInfo, so parsing has to
            // come first.
            new MovieInfoParser(mUiController, (String) httpResponse.getResponseData()).makeParse();
            refreshValue();
            // This uses the handler from the latest onResume.
            getLikeIt(progressDismissHandler);

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
    * Updating fragment and actionbar settings.
    */
    @Override
    public void onDestroyView() {

        Logger.d(CLASS_NAME, "onDestroyView");
        // On phones the action bar title is reset to the generic information string when this view
        // goes away.
        mUiController.removeLikeChangedListener(this);
        super.onDestroyView();
        if(!ResUtil.isTabletDevice()){
            mUiController.getActionBarUtil().setTitle(ResUtil.getString(R.string.COM_SID_INFORMATION));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refresh movie details on User Interface
     */
    private void refreshValue() {
        // The rating bar is re-sized on every refresh, before its value is set.
        calculateRatingBarSize();
        String title = "";
        // With title T and year Y this builds "T (Y)". A missing title with a year gives " (Y)",
        // and a missing year gives just "T".
        if (mUiController.getMovieInfo().getTitle() != null && !mUiController.getMovieInfo().getTitle().isEmpty()) {
            title += mUiController.getMovieInfo().getTitle();
        }
        Logger.d(CLASS_NAME, "refreshValue", "Year is null - "
                + (mUiController.getMovieInfo().getYear() == null));
        if (mUiController.getMovieInfo().getYear() != null
                && !mUiController.getMovieInfo().getYear().isEmpty()) {
            Logger.d(CLASS_NAME, "refreshValue", "Year is \""
                + mUiController.getMovieInfo().getYear() + "\"");
            title += " (" + mUiController.getMovieInfo().getYear() + ")";
        }
        
        setTitleText(mMainView, title);
        mTextViewTitleInPhoneMode.setText(title);
        Logger.d(CLASS_NAME, "refreshValue", "Poster is \""
                + mUiController.getMovieInfo().getPosterUrl() + "\"");
        DownloadImage ImageDownload;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (mUiController.getMovieInfo().getPosterUrl() != null
                && !mUiController.getMovieInfo().getPosterUrl().isEmpty()) {
            // The positive-width check keeps the division away from zero. With width 0 the poster
            // keeps wrap-content params. Height scales to the target width by integer division: a
            // 300x450 poster with target width 160 gets 450*160/300 = 240.
            if (mUiController.getMovieInfo().getPosterWidth() > 0) {
                int hightCoeff = mUiController.getMovieInfo().getPosterHeight()
                        * ResUtil.getDimension(R.dimen.dimen_160dp_w,R.dimen.dimen_135dp_w)
                        / mUiController.getMovieInfo().getPosterWidth() ;
                Logger.d(CLASS_NAME, "refreshValue", "Resized from " + ResUtil.getDimension(R.dimen.dimen_120dp_w,R.dimen.dimen_218dp_w) + " to " + hightCoeff);
                params = new LinearLayout.LayoutParams(ResUtil.getDimension(R.dimen.dimen_160dp_w,R.dimen.dimen_135dp_w) ,
                        hightCoeff);
            }
            ImageDownload = new DownloadImage(DownloadImage.BIG_MOVIE_IMAGE);
            ImageDownload.download(mUiController.getMovieInfo().getPosterUrl(), mPosterImage,
                    progressDismissHandler);
        } else {
            ImageDownload = new DownloadImage(DownloadImage.BIG_MOVIE_IMAGE);
            ImageDownload.download(null, mPosterImage,
                    progressDismissHandler);
            int loadedDefaultAvatarWidth = mPosterImage.getDrawable().getIntrinsicWidth();
            int loadedDefaultAvatarHeight = mPosterImage.getDrawable().getIntrinsicHeight();

            int currentAvatarWidth =ResUtil.getDimension(R.dimen.dimen_160dp_w,R.dimen.dimen_135dp_w);
            int currentAvatarHeight = (int)(((float)loadedDefaultAvatarHeight / loadedDefaultAvatarWidth) * currentAvatarWidth);

            params = new LinearLayout.LayoutParams(currentAvatarWidth, currentAvatarHeight);

        }
        // Applied in both branches. When the URL is present and the width is 0, this is the
        // wrap-content default.
        mPosterImage.setLayoutParams(params);
        Logger.d(CLASS_NAME, "refreshValue", "Rating = " + mUiController.getMovieInfo().getRating());
        mRatingBar.setRating(mUiController.getMovieInfo().getRating());
        // The rating is shown both as stars and as text; concatenating with "" turns the float
        // into a string.
        mRating.setText("" + mUiController.getMovieInfo().getRating());

    }
    
    /**
     * scale = current height / 20; for example 30 gives 1.5. The scale transform does not change
     * the laid-out size, so the params stay 100x20 pixels. Margins of 100*(1.5-1)/2 = 25 on each
     * side make room for the scaled width. A scale below 1 gives negative margins.
     */
    private void calculateRatingBarSize(){
    
        float currentHeight = ResUtil.getDimension(R.dimen.dimen_20dp_h, R.dimen.dimen_20dp_h);
        float defaultHeight = DEFAULT_RATING_BAR_HEIGHT;
        float scale = currentHeight/defaultHeight;
        this.mRatingBar.setScaleY(scale);
        this.mRatingBar.setScaleX(scale);
        int currentWidth = 100;
        this.mRatingBar.setNumStars(DEFAULT_NUMBER_STARS);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(currentWidth, DEFAULT_RATING_BAR_HEIGHT);
        float marginWidth = currentWidth * (scale - 1);
        lp.setMargins((int)(marginWidth/2), 0, (int)(marginWidth/2), 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        this.mRatingBar.setLayoutParams(lp);
        
        // Asks the container to lay out again so the new params and margins take effect.
        this.mRatingContainer.requestLayout();
        Logger.v(CLASS_NAME, "calculateRatingBarSize", "scale = " + scale);
    }
 

    /**
    * Send like information request.
    *
    * @param dismissProgressHandler
    *            - handler to stop the load page animation .
    */
    private void getLikeIt( Handler dismissProgressHandler ) {
        // The rating container becomes visible as soon as the request is sent, not when the like
        // response arrives.
        mUiController.getHttpGateway().sendDataRequest(new GetLikeItCallback(dismissProgressHandler), new MovieNoteHttpDataRequest(
                MovieNoteHttpDataRequest.RequestType.SEARCH_LIKE_BY_CONTENT_ID_REQUEST,
                mUiController.getMovieInfo().getContentId()));
        mRatingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Carries the progress Handler into the like response so the like handler can end the progress
     * display. It is null when triggered by likeChanged.
     */
    private class GetLikeItCallback implements MovieNoteHttpCallback {

        private Handler dismissProgressHandler;

        public GetLikeItCallback(Handler dismissHandler) {

            this.dismissProgressHandler = dismissHandler;
        }

        @Override
        public void onSuccess(MovieNoteHttpResponse httpResponse) {  
            MovieNoteLikeGetHandler responseHandler = new MovieNoteLikeGetHandler(MovieInfo.SearchResultType.MOVIE,
                    mUiController, mLikeNumber, mContext, mMovieNoteLikeState, dismissProgressHandler,
                    MovieNoteLikeGetHandler.LikeTextType.SIMPLE);
            // The response data goes to the handler as a message with what 0, so it is processed
            // on that handler's thread rather than inside the HTTP callback.
            Message msg = responseHandler.obtainMessage(0, httpResponse.getResponseData());
            responseHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(MovieNoteHttpResponse httpResponse) {
            // Like failures dismiss the dialog by class name, in the same way as details failures.
            mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
        }


    }


    @Override
    public boolean isWorksWithBackButton() {
        // Returns false for this fragment.
        return false;
    }

    @Override
    public String getFragmentTransactionID() {
        return GENERAL_FRAGMENT_TRANSACTION_ID;
    }

    @Override
    public void likeChanged() {
        Logger.d(CLASS_NAME, "likeChanged");
        getLikeIt(null);
    }

}
