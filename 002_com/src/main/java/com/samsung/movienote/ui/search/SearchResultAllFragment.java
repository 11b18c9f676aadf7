/*
 * Shows a combined search result screen with up to two hits each for movies, TV shows and persons,
 * plus a "more" row when a category has more than two. On each resume it asks the search
 * controller for a bundled search and draws the result from the shared SearchManager in that
 * callback. A keyword submitted from the tablet action bar instead runs a chain of three requests
 * (movie, then tv, then person), each started only from the previous success callback; the raw
 * responses wait in fields until checkAndSetAllData receives all three. checkValues redraws the
 * three sections and counts the empty ones to decide whether the no-results text appears. Row taps
 * read the same SearchManager entries to open detail, person or "more" screens.
 */
package com.samsung.movienote.ui.search;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.SearchInfo;
import com.samsung.movienote.ui.MovieNoteBaseFragment;
import com.samsung.movienote.ui.MovieNoteFragmentsFactory;
import com.samsung.movienote.ui.MovieNoteUiController;
import com.samsung.movienote.util.MovieNoteHttpUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.OptionsMenuUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class SearchResultAllFragment extends MovieNoteBaseFragment {

	/**
	 * Current keyword: taken from the controller after a bundled search or set by setValues, and
	 * reused by the tv and person requests of the chain.
	 */
	private String mKeyword = null;
	private String mFragmentTitle;
	private Context mContext;
	/**
	 * Result limit passed only to the movie request; the tv and person requests pass null instead.
	 */
	private static final int SEARCH_ALL_MAX = 5;
	/**
	 * Indexes of the two rows each category can show.
	 */
	private static final int SEARCH_RESULT_FIRST = 0;
	private static final int SEARCH_RESULT_SECOND = 1;
	private static final String CLASS_NAME = SearchResultAllFragment.class.getSimpleName();
	private SearchView mSearchView;

	// Movie
	private TextView mMovieArea, mMovieFirstText, mMovieSecondText;
	private FrameLayout mMovieFirstTextArea, mMovieSecondTextArea, mMovieMoreArea;
	// TV
	private FrameLayout mTVShowArea, mTVFirstTextArea, mTVSecondTextArea, mTVMoreArea;
	private TextView mTVFirstText, mTVSecondText;
	// Person
	private FrameLayout mPersonArea, mPersonFirstTextArea, mPersonSecondTextArea, mPersonMoreArea;
	private TextView mPersonFirstText, mPersonSecondText;

	private TextView mNoResultsTextView;
	/**
	 * Count of empty categories, reset to zero by checkValues; it reaches 3 only when movies, TV
	 * shows and persons are all empty.
	 */
	private int mShowNoResultsTextView;
	private SearchHistoryManager mSearchHistoryMGR;
	/**
	 * Fetched from the controller in the constructor; every section and every row tap reads its
	 * parsed lists.
	 */
	private SearchManager mSearchMGR;
	/**
	 * Raw response strings of the current chain, cleared at its start in setValues and handed
	 * together to checkAndSetAllData once the person response arrives.
	 */
	private String xmlForMovie;
	private String xmlForTVShow;
	private String xmlForPerson;
	private MovieNoteUiController mUiController;

	/**
	 * The search manager is read through the controller right away, so the controller passed in
	 * must already hold its search controller.
	 */
	public SearchResultAllFragment(MovieNoteUiController detailsController) {
		mUiController = detailsController;
		mSearchMGR = this.mUiController.getSearchController().getSearchMGR();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		Logger.d(CLASS_NAME, "onCreateView");
		final View view = inflater.inflate(R.layout.movie_note_search_result_all, container, false);

		// The saved context is used later by the theme lookup in initViews, by hideSoftInput and
		// by onDestroyView.
		mContext = inflater.getContext();
		// The title must be read before fillActionBar, which puts it on the phone action bar.
		mFragmentTitle = ResUtil.getString(R.string.COM_SID_SEARCH);
		fillActionBar();
		initViews(view);
		setTouchListenerForMainView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, final Bundle savedInstanceState) {
		Logger.d(CLASS_NAME, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);

		// On phones mSearchView already comes from the layout found in initViews; on tablets it is
		// set later from the options menu, so this step is skipped there.
		if (!ResUtil.isTabletDevice()) {
			final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && imm.isActive()) {
				imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
				Logger.d(CLASS_NAME, "Try to hide virtual keyboard");
			}
		}
	}

	@Override
	public void onResume() {
		Logger.d(CLASS_NAME, "onResume");
		super.onResume();
		// Runs on every resume, so coming back to this screen requests the bundled search again.
		setValuesFirst();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// The common menu goes in first so its movie-note item can be hidden before this
		// fragment's own menu is added.
		OptionsMenuUtil.inflateCommonMenu(menu, inflater);

		menu.findItem(R.id.action_bar_movie_note).setVisible(false);
		inflater.inflate(R.menu.movie_note_menu, menu);
		// Tablets keep the search view in the action bar; phones use the one in the layout, wired
		// up in initViews.
		if (ResUtil.isTabletDevice()) {
			menu.findItem(R.id.action_bar_movienote_search_btn).setVisible(false);
			menu.findItem(R.id.action_bar_movie_note_search_view).setVisible(true);

			mSearchView = (SearchView) menu.findItem(R.id.action_bar_movie_note_search_view).getActionView();
			// Right gravity with a right margin of the 10dp dimension keeps the search view at the
			// action bar's right edge.
			final ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.RIGHT);
			params.setMargins(0, 0, ResUtil.getDimension(R.dimen.dimen_10dp_w, R.dimen.dimen_10dp_w), 0);
			mSearchView.setLayoutParams(params);
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(final String query) {
					// An empty submit skips the search but still drops focus. The tablet path
					// searches in place and reads the history manager from the search
					// controller.
					if (!query.isEmpty()) {
						setValues(mSearchView.getQuery().toString());
						mUiController.getSearchController().getSearchHistoryMGR().addSearchHistory(mSearchView.getQuery().toString());
					}
					mSearchView.clearFocus();
					mSearchView.setFocusable(false);
					return true;
				}

				@Override
				public boolean onQueryTextChange(final String newText) {
					return true;
				}
			});
			// Hide the keyboard
			final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && imm.isActive()) {
				imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
				Logger.d(CLASS_NAME, "Try to hide virtual keyboard");
			}
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		// Up navigation pops back to the search main entry, then opens the general details view.
		case android.R.id.home:
			goHome();
			mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.GENERAL);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void setValuesFirst() {
		mUiController.getSearchController().startSearchBundle(mSearchCallback);
	}

	/**
	 * Callback for the bundled search started elsewhere, so the keyword is read back from the
	 * controller rather than from this fragment.
	 */
	MovieNoteHttpCallback mSearchCallback = new MovieNoteHttpCallback() {
		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {
			mKeyword = mUiController.getSearchController().getInputKeyword();
			mSearchHistoryMGR = mUiController.getSearchController().getSearchHistoryMGR();
			checkValues();
			mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
			// isShown is true only when checkValues made the text visible and the view is on
			// screen. The message replaces "%1$s." with the quoted keyword and a period, so
			// keyword Up yields "Up". in the message.
			if (mNoResultsTextView.isShown()) {
				Logger.d(CLASS_NAME, "No search data in SearchResultAllFragment");
				String preExceptionMsg = ResUtil.getString(R.string.COM_TV_SID_MIX_NO_MATCHING_FOUND_MSG);
				String exceptionMsg = preExceptionMsg.replace("%1$s.", "\"" + mUiController.getSearchController().getInputKeyword() + "\".");
				mUiController.showNotificationDialog(exceptionMsg);
			}
		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
		}
	};

	/**
	 * Each set*Area call adds one to the counter for an empty category. Example: 0 movies, 4 TV
	 * shows, 0 persons gives 2, so the no-results text stays gone.
	 */
	private void checkValues() {
		mNoResultsTextView.setVisibility(View.GONE);
		mShowNoResultsTextView = 0;
		setMovieArea();
		setTVShowArea();
		setPersonArea();
		if ( mShowNoResultsTextView == 3 ) {
			mNoResultsTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The progress dialog shown here is closed by whichever callback ends the chain: a network
	 * error in any step, or the person success. A request failure exits with a dialog instead.
	 */
	private void setValues(String keyword) {
		mUiController.getProgressDialogMonitor().showDialog();
		mKeyword = keyword;
		mUiController.getSearchController().setInputKeyword(mKeyword);
		xmlForMovie = null;
		xmlForPerson = null;
		xmlForTVShow = null;
		// The first link of the chain; the movie callback starts the tv request and the tv
		// callback starts the person request.
		mUiController.getSearchController().startKeywordSearch(mSearchMovieCallback, "movie", keyword, null, SEARCH_ALL_MAX);
	}

	MovieNoteHttpCallback mSearchMovieCallback = new MovieNoteHttpCallback() {

		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {
			String searchXML = (String) httpResponse.getResponseData();
			Logger.d(CLASS_NAME, "XML = " + searchXML);
			// A false result from the network check stops the chain here, so no tv or person
			// request is sent.
			if (!MovieNoteHttpUtil.checkAndShowNetworkErr(mUiController, searchXML)) {
				mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
			} else {
				xmlForMovie = searchXML;
				// The empty check only logs; the chain goes on to the tv request either way.
				if (mSearchMGR.getMovieInfo().size() == 0) {
					Logger.d(CLASS_NAME, "mSearchMovieHandler", "handleMessage: MovieInfo is null!!");
				}
				Logger.d(CLASS_NAME, "Keyword is " + mKeyword);
				mUiController.getSearchController().startKeywordSearch(mSearchTvCallback, "tv", mKeyword, null, null);
			}
		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			mUiController.exitMovieNoteWithDialog(getActivity(), R.string.MAPP_NETWORK_CONNECTION_UNSTABLE_MSG, true);
		}
	};

	MovieNoteHttpCallback mSearchTvCallback = new MovieNoteHttpCallback() {

		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {
			String searchXML = (String) httpResponse.getResponseData();
			Logger.d(CLASS_NAME, "XML = " + searchXML);
			if (!MovieNoteHttpUtil.checkAndShowNetworkErr(mUiController, searchXML)) {
				mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
			} else {
				xmlForTVShow = searchXML;
				if (mSearchMGR.getTVShowInfo().size() == 0) {
					Logger.d(CLASS_NAME, "mSearchTVHandler", "handleMessage: ITVInfo is null!!");
				}
				Logger.d(CLASS_NAME, "Keyword is " + mKeyword);
				// The person request goes straight through the HTTP gateway as a keyword search
				// data request, with the same arguments the tv step passes to startKeywordSearch.
				mUiController.getHttpGateway().sendDataRequest(mSearchPersonCallback,
						new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.KEYWORD_SEARCH_REQUEST, "person", mKeyword, null, null));
			}
		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			mUiController.exitMovieNoteWithDialog(getActivity(), R.string.MAPP_NETWORK_CONNECTION_UNSTABLE_MSG, true);
		}
	};

	MovieNoteHttpCallback mSearchPersonCallback = new MovieNoteHttpCallback() {

		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {
			String searchXML = (String) httpResponse.getResponseData();
			Logger.d(CLASS_NAME, "XML = " + searchXML);
			if (!MovieNoteHttpUtil.checkAndShowNetworkErr(mUiController, searchXML)) {
				mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
			} else {
				xmlForPerson = searchXML;
				if (mSearchMGR.getPerson().size() == 0) {
					Logger.d(CLASS_NAME, "mSearchPersonHandler", "handleMessage: PersonInfo is null!!");
				}
				// All three stored responses go in together. On false the no-match dialog appears,
				// and the sections are still redrawn from whatever the manager now holds.
				if (mSearchMGR.checkAndSetAllData(xmlForMovie, xmlForTVShow, xmlForPerson)) {
					checkValues();
					mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
				} else {
					Logger.d(CLASS_NAME, "No search data in SearchResultAllFragment");
					String preExceptionMsg = ResUtil.getString(R.string.COM_TV_SID_MIX_NO_MATCHING_FOUND_MSG);
					String exceptionMsg = preExceptionMsg.replace("%1$s.", "\"" + mUiController.getSearchController().getInputKeyword() + "\".");
					mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
					mUiController.showNotificationDialog(exceptionMsg);
					checkValues();
				}
			}
		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			mUiController.exitMovieNoteWithDialog(getActivity(), R.string.MAPP_NETWORK_CONNECTION_UNSTABLE_MSG, true);
		}
	};

	private void fillActionBar() {
		// Only phones set the title here; on tablets the action bar is arranged in
		// onCreateOptionsMenu.
		if (!ResUtil.isTabletDevice()) {
			mUiController.getActionBarUtil().prepareFragmentBar();
			mUiController.getActionBarUtil().setTitle(mFragmentTitle);
			mUiController.getActionBarUtil().setCustomView(null);
		}
	}

	private void initViews(View v) {
		Logger.d(CLASS_NAME, "initViews");

		// The theme's actionBarSize attribute is resolved to pixels so the content below starts
		// under the action bar.
		final TypedValue tv = new TypedValue();
		mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
		final int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);

		if (ResUtil.isTabletDevice()) {
			LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.search_result_all_title_list_view);
			linearLayout.setPadding(0, actionBarHeight, 0, 0);

		} else {
			RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.search_result_all_search_view_container);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
			// Phone search box gets 10dp side margins and a top margin of 10dp plus the action bar
			// height.
			lp.setMargins(ResUtil.getDimension(R.dimen.dimen_10dp_w), ResUtil.getDimension(R.dimen.dimen_10dp_h) + actionBarHeight,
					ResUtil.getDimension(R.dimen.dimen_10dp_w), ResUtil.getDimension(R.dimen.dimen_10dp_h));
			relativeLayout.setVisibility(View.VISIBLE);
			mSearchView = (SearchView) v.findViewById(R.id.search_result_all_search_view);
			// Unlike the tablet listener, a phone submit does not search in place; it records
			// history and asks the controller to show a result fragment for the query.
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(final String query) {
					if (!query.isEmpty()) {
						mUiController.getSearchController().getSearchHistoryMGR().addSearchHistory(query);
						mUiController.getSearchController().showResultAllFragment(query);
					}
					mSearchView.clearFocus();
					mSearchView.setFocusable(false);
					return true;
				}

				@Override
				public boolean onQueryTextChange(final String newText) {
					return true;
				}
			});
		}
		// Movie part
		mMovieArea = (TextView) v.findViewById(R.id.search_movie_title_area);
		mMovieFirstTextArea = (FrameLayout) v.findViewById(R.id.search_movie_first_text_area);
		// All row and "more" areas share one listener, which dispatches on the view id in
		// goToResult.
		mMovieFirstTextArea.setOnClickListener(mOnClickListener);
		mMovieFirstText = (TextView) v.findViewById(R.id.search_movie_first_text);
		mMovieSecondTextArea = (FrameLayout) v.findViewById(R.id.search_movie_second_text_area);
		mMovieSecondTextArea.setOnClickListener(mOnClickListener);
		mMovieSecondText = (TextView) v.findViewById(R.id.search_movie_second_text);
		mMovieMoreArea = (FrameLayout) v.findViewById(R.id.search_movie_more_area);
		mMovieMoreArea.setOnClickListener(mOnClickListener);

		// TV show part
		mTVShowArea = (FrameLayout) v.findViewById(R.id.search_tvshow_title_area);
		mTVFirstTextArea = (FrameLayout) v.findViewById(R.id.search_tvshow_first_text_area);
		mTVFirstTextArea.setOnClickListener(mOnClickListener);
		mTVFirstText = (TextView) v.findViewById(R.id.search_tvshow_first_text);
		mTVSecondTextArea = (FrameLayout) v.findViewById(R.id.search_tvshow_second_text_area);
		mTVSecondTextArea.setOnClickListener(mOnClickListener);
		mTVSecondText = (TextView) v.findViewById(R.id.search_tvshow_second_text);
		mTVMoreArea = (FrameLayout) v.findViewById(R.id.search_tvshow_more_area);
		mTVMoreArea.setOnClickListener(mOnClickListener);

		// Person part
		mPersonArea = (FrameLayout) v.findViewById(R.id.search_person_title_area);
		mPersonFirstTextArea = (FrameLayout) v.findViewById(R.id.search_person_first_text_area);
		mPersonFirstTextArea.setOnClickListener(mOnClickListener);
		mPersonFirstText = (TextView) v.findViewById(R.id.search_person_first_text);
		mPersonSecondTextArea = (FrameLayout) v.findViewById(R.id.search_person_second_text_area);
		mPersonSecondTextArea.setOnClickListener(mOnClickListener);
		mPersonSecondText = (TextView) v.findViewById(R.id.search_person_second_text);
		mPersonMoreArea = (FrameLayout) v.findViewById(R.id.search_person_more_area);
		mPersonMoreArea.setOnClickListener(mOnClickListener);

		mNoResultsTextView = (TextView) v.findViewById(R.id.search_result_all_no_search_results_text_view);
	}

	// set ui
	private void setMovieArea() {
		int checker = 0;
		if (mSearchMGR.getMovieInfo() != null) {
			checker = mSearchMGR.getMovieInfo().size();
		} else {
			Logger.d(CLASS_NAME, "setMovieArea", "Ther is no data...");
		}
		if (checker <= 0) {
			setMovieVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
			mShowNoResultsTextView++;
		} else if (checker == 1) {
			setMovieValues(true, false);
			setMovieVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		} else if (checker == 2) {
			setMovieValues(true, true);
			setMovieVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
		} else if (checker > 2) {
			setMovieValues(true, true);
			setMovieVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
		}

	}

	/**
	 * Arguments follow the order title, first row, second row, "more".
	 */
	private void setMovieVisibility(int movieArea, int movieFirstTextArea, int movieSecondTextArea, int movieMoreArea) {
		mMovieArea.setVisibility(movieArea);
		mMovieFirstTextArea.setVisibility(movieFirstTextArea);
		mMovieSecondTextArea.setVisibility(movieSecondTextArea);
		mMovieMoreArea.setVisibility(movieMoreArea);
	}

	/**
	 * Each flag fills its row from the manager entry at that index; a false flag leaves the row's
	 * old text.
	 */
	private void setMovieValues(boolean existFirst, boolean existSecond) {
		if (existFirst) {
			mMovieFirstText.setText(makeContentText(mSearchMGR.getMovieInfoAt(SEARCH_RESULT_FIRST)));
		}
		if (existSecond) {
			mMovieSecondText.setText(makeContentText(mSearchMGR.getMovieInfoAt(SEARCH_RESULT_SECOND)));
		}
	}

	/**
	 * Builds "T (E, Y)" from title T, English title E and year Y. Without E it gives "T (Y)",
	 * without Y "T (E)", with neither just "T", and a null entry gives an empty string.
	 */
	private String makeContentText(SearchInfo contentInfo) {
		StringBuilder contentTitle = new StringBuilder();
		if (contentInfo != null) {
			contentTitle.append(contentInfo.getContentTitle());
			if (contentInfo.getContentTitleAsEng() != null) {
				contentTitle.append(" (").append(contentInfo.getContentTitleAsEng());
				if (contentInfo.getContentYear() != null) {
					contentTitle.append(", ").append(contentInfo.getContentYear()).append(")");
				} else {
					contentTitle.append(")");
				}
			} else {
				if (contentInfo.getContentYear() != null) {
					contentTitle.append(" (").append(contentInfo.getContentYear()).append(")");
				}
			}
		}
		return contentTitle.toString();
	}

	/**
	 * Same count-to-visibility mapping as the movie section, applied to TV shows.
	 */
	private void setTVShowArea() {
		int checker = 0;
		if (mSearchMGR.getTVShowInfo() != null) {
			checker = mSearchMGR.getTVShowInfo().size();
		} else {
			Logger.d(CLASS_NAME, "setTVShowArea", "There is no data...");
		}
		if (checker <= 0) {
			setTVShowVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
			mShowNoResultsTextView++;
		} else if (checker == 1) {
			setTVShowValues(true, false);
			setTVShowVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		} else if (checker == 2) {
			setTVShowValues(true, true);
			setTVShowVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
		} else if (checker > 2) {
			setTVShowValues(true, true);
			setTVShowVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
		}
	}

	private void setTVShowVisibility(int tvShowArea, int tvShowFirstTextArea, int tvShowSecondTextArea, int tvShowMoreArea) {
		mTVShowArea.setVisibility(tvShowArea);
		mTVFirstTextArea.setVisibility(tvShowFirstTextArea);
		mTVSecondTextArea.setVisibility(tvShowSecondTextArea);
		mTVMoreArea.setVisibility(tvShowMoreArea);
	}

	private void setTVShowValues(boolean existFirst, boolean existSecond) {
		if (existFirst) {
			mTVFirstText.setText(makeContentText(mSearchMGR.getTVShowInfoAt(SEARCH_RESULT_FIRST)));
		}
		if (existSecond) {
			mTVSecondText.setText(makeContentText(mSearchMGR.getTVShowInfoAt(SEARCH_RESULT_SECOND)));
		}
	}

	/**
	 * Same mapping again for persons; person rows show only the name, without the title
	 * formatting.
	 */
	private void setPersonArea() {
		int checker = 0;
		if (mSearchMGR.getPerson() != null) {
			checker = mSearchMGR.getPerson().size();
		} else {
			Logger.d(CLASS_NAME, "setPersonArea", "There is no data...");
		}

		if (checker <= 0) {
			setPersonVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
			mShowNoResultsTextView++;
		} else if (checker == 1) {
			setPersonValues(true, false);
			setPersonVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		} else if (checker == 2) {
			setPersonValues(true, true);
			setPersonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
		} else if (checker > 2) {
			setPersonValues(true, true);
			setPersonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
		}
	}

	private void setPersonVisibility(int personArea, int personFirstTextArea, int personSecondTextArea, int personMoreArea) {
		mPersonArea.setVisibility(personArea);
		mPersonFirstTextArea.setVisibility(personFirstTextArea);
		mPersonSecondTextArea.setVisibility(personSecondTextArea);
		mPersonMoreArea.setVisibility(personMoreArea);
	}

	private void setPersonValues(boolean existFirst, boolean existSecond) {
		if (existFirst) {
			mPersonFirstText.setText(mSearchMGR.getPersonAt(SEARCH_RESULT_FIRST).getName());
		}
		if (existSecond) {
			mPersonSecondText.setText(mSearchMGR.getPersonAt(SEARCH_RESULT_SECOND).getName());
		}
	}

	/**
	 * If reading a tapped entry throws inside goToResult, the exception is logged and the screen
	 * pops back home instead.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				goToResult(v.getId());
			} catch (Exception ex) {
				Logger.d(CLASS_NAME, "Exception when try display result for not present search information: " + ex.getMessage());
				// Go to home screen
				goHome();
			}
		}
	};

	/**
	 * First and second rows open that entry by index, and "more" areas pass the category string
	 * the requests use.
	 */
	private void goToResult(int id) {
		if (id == R.id.search_movie_first_text_area) {
			goToDetailInfo(mSearchMGR.getMovieInfoAt(SEARCH_RESULT_FIRST).getContentID());
		} else if (id == R.id.search_movie_second_text_area) {
			goToDetailInfo(mSearchMGR.getMovieInfoAt(SEARCH_RESULT_SECOND).getContentID());
		} else if (id == R.id.search_movie_more_area) {
			goToSearchMore("movie");
		} else if (id == R.id.search_tvshow_first_text_area) {
			goToDetailInfo(mSearchMGR.getTVShowInfoAt(SEARCH_RESULT_FIRST).getContentID());
		} else if (id == R.id.search_tvshow_second_text_area) {
			goToDetailInfo(mSearchMGR.getTVShowInfoAt(SEARCH_RESULT_SECOND).getContentID());
		} else if (id == R.id.search_tvshow_more_area) {
			goToSearchMore("tv");
		} else if (id == R.id.search_person_first_text_area) {
			goToPersonInfo(mSearchMGR.getPersonAt(SEARCH_RESULT_FIRST).getId(), mSearchMGR.getPersonAt(SEARCH_RESULT_FIRST).getName());
		} else if (id == R.id.search_person_second_text_area) {
			goToPersonInfo(mSearchMGR.getPersonAt(SEARCH_RESULT_SECOND).getId(), mSearchMGR.getPersonAt(SEARCH_RESULT_SECOND).getName());
		} else if (id == R.id.search_person_more_area) {
			goToSearchMore("person");
		}
	}

	/**
	 * Stores the category for the more-results screen and hides the keyboard; unlike the detail
	 * paths it does not pop the back stack first.
	 */
	private void goToSearchMore(String type) {
		mUiController.getSearchController().setSearchType(type);
		hideSoftInput();
		mUiController.showScreenFragment(MovieNoteFragmentsFactory.DetailsSelectionIndex.SEARCH_MORE_RESULT);
	}

	/**
	 * Nothing happens when mSearchView is null, as on a tablet before the options menu exists.
	 */
	private void hideSoftInput() {
		if (mSearchView != null) {
			final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
			}
		}
	}

	/**
	 * The shared movie info is cleared first so values from an earlier selection do not carry
	 * over, then the back stack is popped before the person screen opens.
	 */
	private void goToPersonInfo(String personID, String personName) {
		mUiController.clearMovieInfo();
		mUiController.getMovieInfo().setPersonName(personName);
		mUiController.getMovieInfo().setPersonID(personID);
		goHome();
		mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.PERSONAL_INFO);
	}

	/**
	 * Same clear, set, pop and show order as goToPersonInfo, but with a content ID and the general
	 * details view.
	 */
	private void goToDetailInfo(String contentID) {
		mUiController.clearMovieInfo();
		mUiController.getMovieInfo().setContentId(contentID);
		goHome();
		mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.GENERAL);
	}

	@Override
	public boolean isWorksWithBackButton() {
		return true;
	}

	@Override
	public String getFragmentTransactionID() {
		return "com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_RESULT_ALL_NAMED_TRANSACTION";
	}

	@Override
	public void onDestroyView() {
		Logger.d(CLASS_NAME, "onDestroyView");
		super.onDestroyView();

		// For clear keyboard if EditText exist
		if (mSearchView != null) {
			mSearchView.clearFocus();
			mSearchView.setFocusable(false);
			// Hide the keyboard
			final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
			}
		}

		mUiController.getSearchController().setValuesFirst(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d(CLASS_NAME, "onDestroy");
	}

	/**
	 * The pop is inclusive and immediate, so the search main entry and everything above it, this
	 * fragment included, leave the back stack before the caller shows the next screen.
	 */
	private void goHome() {
		Logger.d(CLASS_NAME, "goHome");
		getFragmentManager().popBackStackImmediate("com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
