/*
 * Shows the basic information for the movie the controller currently holds: director and cast
 * lines with a colored label, a first line of country, runtime and genres, an HTML summary in a
 * WebView, and the like count with like and rating buttons. onCreateView binds the views and
 * registers with the controller; onResume refills them only when the content id differs from the
 * one saved at onPause, then always requests the like count. Likes, like counts and ratings go
 * through the controller's HTTP gateway, and their callbacks hand responses to handler classes or
 * open dialogs, with the controller's progress monitor dismissed by class name on failure.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpDataRequest.RequestType;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.MovieInfo.SearchResultType;
import com.samsung.movienote.ui.MovieNoteLikeGetHandler.LikeTextType;
import com.samsung.movienote.util.MovieNoteHttpUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MovieNoteBasicInfoFragment extends MovieNoteBaseFragment {

	private final static String CLASS_NAME = MovieNoteBasicInfoFragment.class
			.getSimpleName();
	private TextView mTextViewLikeNumber;
	private TextView mTextViewDirectorContents;
	private TextView mTextViewCastContents;
	private TextView mTextViewBasicFirstLine;
	private WebView mWebViewSummaryContents;
	/**
	 * Color for the label prefix of the director and cast lines, chosen per device type in
	 * onCreateView.
	 */
	private int mBoldTextColor;
	/**
	 * Hex color text written into the summary HTML's font tag, not a Color int.
	 */
	private String mWebViewTextColor;
	/**
	 * Rebuilt on every onResume for the shown id; the like button reads it, so it must be set
	 * before a click.
	 */
	private MovieNoteSubjectLike mMovieNoteLikeState;

	private String mTtId;
	/**
	 * Content id copied at onPause; onResume skips refilling the views when the current id still
	 * equals it.
	 */
	private String mSavedTtId;
	private MovieNoteUiController mUiController;
	private View mMainView;
	private Context mContext;

	/**
	 * The controller arrives through the constructor. onCreateView registers this fragment with it
	 * as a like-changed listener.
	 */
	public MovieNoteBasicInfoFragment(MovieNoteUiController uiController) {
		mUiController = uiController;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.d(CLASS_NAME, "onCreate");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Generating view and bind views, set listeners
	 * 
	 * @param inflater
	 *            LayoutInflater
	 * @param container
	 *            ViewGroup
	 * @param savedInstanceState
	 *            Bundle
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d(CLASS_NAME, "onCreateView");
		// Registration happens before the container check, so the listener is added even when no
		// view is returned; onDestroyView removes it.
		mUiController.addLikeChangedListener(this);
		// With no parent container no view is built, and none of the view fields below are bound.
		if (container == null) {
			return null;
		}

		String mFragmentTitle = ResUtil
				.getString(R.string.COM_SID_BASIC_INFORMATION);
		mMainView = inflater.inflate(R.layout.movie_note_basic_info, container,
				false);
		// A new view is empty, so the next onResume must fill it even for the same content.
		mSavedTtId = null;
		mContext = inflater.getContext();

		fillActionBar(mFragmentTitle, mContext, mUiController);

		if (ResUtil.isTabletDevice()) {
			mBoldTextColor = Color.BLACK;
			mWebViewTextColor = "#666666";
		} else {
			mBoldTextColor = Color.WHITE;
			mWebViewTextColor = "#C4C4C4";
		}

		mTextViewDirectorContents = (TextView) mMainView
				.findViewById(R.id.director_contents);
		mTextViewCastContents = (TextView) mMainView
				.findViewById(R.id.cast_contents);
		mTextViewBasicFirstLine = (TextView) mMainView
				.findViewById(R.id.basic_firstline);
		mWebViewSummaryContents = (WebView) mMainView
				.findViewById(R.id.summary_content);
		mTextViewLikeNumber = (TextView) mMainView.findViewById(R.id.text_likeit);
		Button mButtonLikeIt = (Button) mMainView.findViewById(R.id.btn_likeit);
		Button mButtonRatingStars = (Button) mMainView.findViewById(R.id.btn_ratings);

		setTitleText(
				mMainView,
				mContext.getResources().getString(
						R.string.COM_SID_BASIC_INFORMATION));

		mButtonRatingStars.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getRatingStars();
			}
		});

		mButtonLikeIt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMovieNoteLikeState.isAlreadyLiked()) {
					showDialogMovieAlreadyLiked();
				} else {
					// showProcessesDialog returns the Handler passed through to the like response
					// handler, which uses it to end the progress display.
					setLikeIt(mUiController.getProgressDialogMonitor()
							.showProcessesDialog(1));
				}

			}
		});

		return mMainView;
	}

	private void showDialogMovieAlreadyLiked() {

		String message = ResUtil
				.getString(R.string.COM_SID_U_HAVE_ALREADY_LIKED_THIS);
		SVDialog.getSecondInstance().showTextDialog(null, message,
				ResUtil.getString(R.string.COM_SID_OK), null, null);
	}

	/**
	 * Saved View is destroyed.
	 */
	@Override
	public void onDestroyView() {
		Logger.d(CLASS_NAME, "onDestroyView");
		// Unregisters before the view goes; on phones the action bar title is put back to the
		// movie note title.
		mUiController.removeLikeChangedListener(this);
		super.onDestroyView();
		if (!ResUtil.isTabletDevice()) {
			mUiController.getActionBarUtil().setTitle(
					ResUtil.getString(R.string.COM_BDP_SID_MOVIE_NOTE_TEXT));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mSavedTtId = mTtId;
	}

	@Override
	public void onResume() {
		super.onResume();
		mTtId = mUiController.getMovieInfo().getContentId();
		// Trace: a fresh view resets mSavedTtId to null, so id "A" fills the views; onPause saves
		// "A", and a later resume with "A" takes the else branch and only rebuilds the like state.
		// A null id also takes the else branch.
		if ((mTtId != null) && !mTtId.equals(mSavedTtId)) {
			String directors = mUiController.getMovieInfo().getDirectors();
			// An empty value hides the line; the labelled text is still built and set below.
			if (TextUtils.isEmpty(directors)) {
				directors = "";
				mTextViewDirectorContents.setVisibility(View.GONE);
			} else {
				mTextViewDirectorContents.setVisibility(View.VISIBLE);
			}
			directors = mContext.getString(R.string.COM_TV_SID_DIRECTOR)
					+ "   " + directors;
			SpannableStringBuilder sbDirector = new SpannableStringBuilder(
					directors);
			// Only the label is colored: for a label of 8 characters the span covers characters 0
			// through 7, leaving the three spaces and the names in the view's default color.
			sbDirector.setSpan(new ForegroundColorSpan(mBoldTextColor), 0,
					mContext.getString(R.string.COM_TV_SID_DIRECTOR).length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextViewDirectorContents.setText(sbDirector);

			String casts = mUiController.getMovieInfo().getCasts();
			if (TextUtils.isEmpty(casts)) {
				casts = "";
				mTextViewCastContents.setVisibility(View.GONE);
			} else {
				mTextViewCastContents.setVisibility(View.VISIBLE);
			}

			casts = mContext.getString(R.string.COM_TV_SID_CAST) + "   "
					+ casts;
			SpannableStringBuilder sbCast = new SpannableStringBuilder(casts);
			sbCast.setSpan(new ForegroundColorSpan(mBoldTextColor), 0, mContext
					.getString(R.string.COM_TV_SID_CAST).length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextViewCastContents.setText(sbCast);

			String country = mUiController.getMovieInfo().getCountry();
			String runtime = mUiController.getMovieInfo().getRuntime();
			String summary = mUiController.getMovieInfo().getSummary();
			ArrayList<String> genreList = mUiController.getMovieInfo()
					.getGenre();
			String genre = "";

			int webViewTextSize = ResUtil
					.getInteger(R.integer.movie_note_basic_info_text_summary_content_textsize);
			Logger.d(CLASS_NAME, "onResume", "webViewTextSize: "
					+ webViewTextSize);

			if (summary == null) {
				summary = "";
			}

			// Wraps the summary in a full HTML page whose body font size, in px, comes from an
			// integer resource and whose text color is mWebViewTextColor; a null summary gives an
			// empty body.
			summary = "<html><style type=\"text/css\">"
					+ "body {font-size:"
					+ webViewTextSize
					+ "px;margin-left:0px;text-align:justify; }"
					+ "ul {list-style-type:square;margin-left: 0;padding-left: 0;list-style-position:inside;} "
					+ "</style><body>" + "<font color=" + mWebViewTextColor
					+ ">" + summary + "</font>" + "</body></html>";

			Logger.d(CLASS_NAME, "onResume", mWebViewSummaryContents.toString());

			mWebViewSummaryContents.setBackgroundColor(ResUtil
					.getColor(android.R.color.transparent));

			// The page goes in as a data URL, where "#" would end the data and "%" starts an escape.
			mWebViewSummaryContents.loadData(summary.replace("%", "%25").replace("#", "%23"), "text/html", "UTF-8");

			// Joins genres with ", " and no trailing separator: ["Drama", "Comedy"] gives "Drama,
			// Comedy", and an empty list leaves "".
			for (int i = 0; i < genreList.size(); i++) {
				if (i == genreList.size() - 1) {
					genre = genre + genreList.get(i);
				} else {
					genre = genre + genreList.get(i) + ", ";
				}
			}

			// A non-empty runtime gets a space and the minutes unit string appended, so "120"
			// becomes "120 " followed by that string.
			if (!TextUtils.isEmpty(runtime)) {
				runtime = runtime + " " + getString(R.string.COM_TV_SID_MIN);
			}

			if (null == country || country.isEmpty()) {
				country = "";
			}

			// Runtime and genre are each added after "  |  " only when non-empty, so with no
			// country, runtime text R and genre G the line is "  |  R  |  G", starting with the
			// separator.
			String firstline = country
					+ ((runtime == null) || runtime.isEmpty() ? "" : "  |  "
							+ runtime)
					+ ((genre == null) || genre.isEmpty() ? "" : "  |  "
							+ genre);
			mTextViewBasicFirstLine.setText(firstline);
			Logger.d(CLASS_NAME, "onResume", firstline);
			mMovieNoteLikeState = new MovieNoteSubjectLike(mUiController,
					mTtId);

		} else {
			mMovieNoteLikeState = new MovieNoteSubjectLike(mUiController,
					mSavedTtId);
		}
		// Runs on every resume, whichever branch was taken, so the like count is refreshed even
		// when the other views are kept.
		getLikeIt(mUiController.getProgressDialogMonitor().showProcessesDialog(
				1));
	}

	/**
	 * Turns a like-count response into a MovieNoteLikeGetHandler message (what 0, response data as
	 * obj) using the extended like text; failure only dismisses progress.
	 */
	private class GetLikeItCallback implements MovieNoteHttpCallback {

		private Handler dismissProgressHandler;

		public GetLikeItCallback(Handler dismissProgressHandler) {
			this.dismissProgressHandler = dismissProgressHandler;
		}

		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {

			MovieNoteLikeGetHandler mLikeGetHandler = new MovieNoteLikeGetHandler(
					SearchResultType.MOVIE, mUiController, mTextViewLikeNumber,
					mContext, mMovieNoteLikeState, dismissProgressHandler,
					LikeTextType.EXTENDED);

			Message msg = mLikeGetHandler.obtainMessage(0,
					httpResponse.getResponseData());
			mLikeGetHandler.sendMessage(msg);

		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			mUiController.getProgressDialogMonitor().dismissDialog(
					CLASS_NAME);
		}
	}

	/**
	 * The handler is null when called from likeChanged, which opens no progress display for this
	 * request.
	 */
	private void getLikeIt(Handler dismissProgressHandler) {
		mUiController
				.getHttpGateway()
				.sendDataRequest(
						new GetLikeItCallback(dismissProgressHandler),
						new MovieNoteHttpDataRequest(
								RequestType.SEARCH_LIKE_BY_CONTENT_ID_REQUEST,
								mTtId));
	}

	/**
	 * On success posts the response to a MovieNoteLikePutHandler and saves the id through the like
	 * history manager; on failure only dismisses progress.
	 */
	private class PutLikeItCallback implements MovieNoteHttpCallback {

		private Handler dismissProgressHandler;

		public PutLikeItCallback(Handler dismissProgressHandler) {
			this.dismissProgressHandler = dismissProgressHandler;
		}

		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {
			MovieNoteLikePutHandler mLikePutHandler = new MovieNoteLikePutHandler(
					SearchResultType.MOVIE, mUiController, mTextViewLikeNumber,
					mContext, dismissProgressHandler);
			Message msg = mLikePutHandler.obtainMessage(0,
					httpResponse.getResponseData());
			mLikePutHandler.sendMessage(msg);
			// mTtId is read when the response arrives, not when the request was sent.
			mUiController.getLikeHistoryManager().saveLikeToPref(mTtId);
		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			mUiController.getProgressDialogMonitor().dismissDialog(
					CLASS_NAME);
		}
	}

	/**
	 * Shows progress and sends the like for the current content id. The like is recorded locally
	 * once the request succeeds.
	 */
	private void setLikeIt(Handler dismissProgressHandler) {
		// Shown in addition to the progress the caller already obtained through
		// showProcessesDialog.
		mUiController.getProgressDialogMonitor().showDialog();

		mUiController
				.getHttpGateway()
				.sendDataRequest(
						new PutLikeItCallback(dismissProgressHandler),
						new MovieNoteHttpDataRequest(
								RequestType.SEND_LIKE_BY_CONTENT_ID_REQUEST,
								mTtId));
	}

	/**
	 * Acts on the root view from onCreateView, so that view must already exist.
	 */
	public void setVisibility(int isVisible) {
		mMainView.setVisibility(isVisible);
	}

	@Override
	public boolean isWorksWithBackButton() {
		return false;
	}

	@Override
	public String getFragmentTransactionID() {
		return "com.samsung.smartview.SVLoader.MOVIE_NOTE_ROOT_NAMED_TRANSACTION";
	}

	/*
	 * 
	 * Ratings Stars task
	 */
	MovieNoteHttpCallback mGettingScoreCallback = new MovieNoteHttpCallback() {

		// Parses the current rating, closes progress, then sets the dialog listener before showing
		// the rating dialog so the listener is in place for its buttons.
		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {
			String searchData = (String) httpResponse.getResponseData();

			Document doc = MovieNoteHttpUtil.getDocument(searchData);

			final float currentRating = parsingRating(doc);
			mUiController.getProgressDialogMonitor().dismissDialog(
					CLASS_NAME);
			mUiController.getSVDialog().setDialogListener(
					new SVDialogListenerAdapter() {

						@Override
						public void onButtonClick(
								SVFragmentDialog svFragmentDialog,
								int aButtonId) {
							// Button 0 sends the vote; the rating is truncated to an int, so 3.5
							// stars is sent as 3. Other buttons do nothing.
							switch (aButtonId) {
							case 0:
								int userRate = (int) svFragmentDialog
										.getRatingBarRating();
								// The vote goes out for mTtId, while the score request used the id
								// read from the controller in getRatingStars.
								mUiController.getHttpGateway().sendDataRequest(
										mRatingCallback,
										new MovieNoteHttpDataRequest(
												RequestType.SEND_VOTE_BY_CONTENT_ID_REQUEST,
												mTtId, userRate));
								break;

							default:
								break;
							}
						}
					});

			// The second argument is true only when ResUtil does not report a tablet.
			mUiController.getSVDialog().showRatingDialog(currentRating,
					!ResUtil.isTabletDevice());
			Logger.d(CLASS_NAME, "mGettingScoreHandlerAndShowDialog", "xml = "
					+ searchData);

		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			mUiController.getProgressDialogMonitor().dismissDialog(
					CLASS_NAME);
		}
	};

	/**
	 * The vote result is only logged, failures are ignored, and no progress display is opened for
	 * the vote.
	 */
	MovieNoteHttpCallback mRatingCallback = new MovieNoteHttpCallback() {

		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {
			String searchData = (String) httpResponse.getResponseData();
			Logger.d(CLASS_NAME, "mRatingHandler", "xml = " + searchData);

		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
		}
	};

	/**
	 * Reads the content id fresh from the controller; with no id nothing is sent and no progress
	 * is shown.
	 */
	private void getRatingStars() {
		Logger.d(CLASS_NAME, "getRatingStars",
				"Show() : " + mUiController.getMovieInfo().getContentId());
		String ttid = mUiController.getMovieInfo().getContentId();
		if (ttid != null) {
			mUiController.getProgressDialogMonitor().showDialog();
			Logger.d(CLASS_NAME, "getRatingStars", "ContentID changed");
			mUiController
					.getHttpGateway()
					.sendDataRequest(
							mGettingScoreCallback,
							new MovieNoteHttpDataRequest(
									RequestType.SEARCH_VOTES_BY_CONTENT_ID_REQUEST,
									ttid));
		}
	}

	/**
	 * Every myrating element is read and the last one wins: values "3" then "4.5" give 4.5, and no
	 * element gives 0. A non-numeric value makes the Float constructor throw
	 * NumberFormatException, and an element with no child fails on getNodeValue.
	 */
	private float parsingRating(Document doc) {
		NodeList mChildList_mRating = doc.getElementsByTagName("myrating");

		Logger.d(CLASS_NAME, "parsingRating", "mRating childList.length = "
				+ mChildList_mRating.getLength());

		float mRatingOfFloat = 0;
		int t = 0;
		for (t = 0; t < mChildList_mRating.getLength(); t++) {
			Node mRating_Element = mChildList_mRating.item(t);
			Node mRating_Element_SubNode = mRating_Element.getFirstChild();
			String _myRating = mRating_Element_SubNode.getNodeValue();

			Float mRating = new Float(_myRating);
			Logger.d(CLASS_NAME, "parsingRating", "mRating.value = " + mRating);
			mRatingOfFloat = mRating.floatValue();
			Logger.d(CLASS_NAME, "parsingRating", "mRating : " + mRatingOfFloat);
		}

		return mRatingOfFloat;
	}

	/**
	 * Listener hook from the base class, registered with the controller in onCreateView; it
	 * refreshes the like count with no progress handler.
	 */
	@Override
	public void likeChanged() {
		getLikeIt(null);
	}
}
