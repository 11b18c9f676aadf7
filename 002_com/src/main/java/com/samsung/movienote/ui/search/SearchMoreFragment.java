/*
 * Shows keyword search results of one type (movie, tv or person) in a list. It loads the first
 * page of up to 20 items on each resume and asks for the next page when the list is scrolled to
 * its end. The search type is read from the search controller when the view is built and the
 * keyword on resume; the scroll listener and the HTTP callback both reuse them. Each response is
 * parsed into the shared search manager and turned into a flat list that feeds both the adapter
 * and item clicks. Choosing an item stores its id in the controller's movie info, pops the search
 * screens and opens details.
 */
package com.samsung.movienote.ui.search;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.Context;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.PersonInfo;
import com.samsung.movienote.model.SearchInfo;
import com.samsung.movienote.ui.MovieNoteBaseFragment;
import com.samsung.movienote.ui.MovieNoteFragmentsFactory;
import com.samsung.movienote.ui.MovieNoteUiController;
import com.samsung.movienote.util.MovieNoteHttpUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.OptionsMenuUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class SearchMoreFragment extends MovieNoteBaseFragment {

	static final String CLASS_NAME = SearchMoreFragment.class.getSimpleName();
	private MovieNoteUiController mUiController;
	private Context mContext;
	
	private String mFragmentTitle;
	private TextView mSearchMoreTitle;
	
	private SearchView mSearchView;
	private String mSearchType;
	private String mSearchKeyword;
	/**
	 * Items of the current list, indexed like the adapter rows: SearchInfo for movie or tv,
	 * PersonInfo for person. It stays null until the first successful response, and the scroll
	 * listener does nothing while it is null.
	 */
	private ArrayList<Object> mNameArray;
	private SearchManager mSearchMgr;
	/**
	 * Page size sent as the count of every keyword search; the scroll listener also uses it to
	 * tell whether the last page came back full.
	 */
	private final int SEARCH_MORE_MAX = 20;
	
	/**
	 * Every outside service used here comes through this controller: action bar, search
	 * controller, progress dialog and navigation.
	 */
	public SearchMoreFragment(MovieNoteUiController detailsController) {
		mUiController = detailsController;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.movie_note_search_more, container,
				false);
		// Kept for the theme lookup in initViews and for the input method service in
		// onDestroyView.
		mContext = inflater.getContext();
		mFragmentTitle = ResUtil.getString(R.string.COM_SID_SEARCH);
		fillActionBar();
		initViews(view);
		setTouchListenerForMainView(view);
		return view;
	}

	@Override
	public void onResume() {
		Logger.d(CLASS_NAME, "onResume");
		super.onResume();
		// Runs on every resume, so returning to this screen clears the list and reloads it from
		// the first page.
		setValues();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		OptionsMenuUtil.inflateCommonMenu(menu, inflater);
		menu.findItem(R.id.action_bar_movie_note).setVisible(false);
		inflater.inflate(R.menu.movie_note_menu, menu);
		// On tablets the action bar's search button is swapped for an inline search view; on
		// phones initViews uses the search view from the layout instead.
		if(ResUtil.isTabletDevice()) {
			menu.findItem(R.id.action_bar_movienote_search_btn).setVisible(false);
			menu.findItem(R.id.action_bar_movie_note_search_view).setVisible(true);
			mSearchView = (SearchView) menu.findItem(R.id.action_bar_movie_note_search_view).getActionView();
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.RIGHT);
			params.setMargins(0, 0, ResUtil.getDimension(R.dimen.dimen_10dp_w, R.dimen.dimen_10dp_w), 0);
			mSearchView.setLayoutParams(params);
			
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					// An empty submit only drops focus; a non-empty query is saved to history and
					// opens the all-results screen.
					if(!query.isEmpty()) {
						mUiController.getSearchController().getSearchHistoryMGR()
						.addSearchHistory(query);
						mUiController.getSearchController().showResultAllFragment(query);
					}
					mSearchView.clearFocus();
					mSearchView.setFocusable(false);
					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					return true;
				}
				
			});
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up pops back to before the main search screen, then shows the general details page.
			goToMainSearch();
			mUiController
					.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.GENERAL);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
	
	private void fillActionBar() {
		// Only phones get a plain titled bar with no custom view; tablets keep the bar holding the
		// search view set up in onCreateOptionsMenu.
		if(!ResUtil.isTabletDevice()) {
			mUiController.getActionBarUtil().prepareFragmentBar();
			mUiController.getActionBarUtil().setTitle(mFragmentTitle);
			mUiController.getActionBarUtil().setCustomView(null);
		}
	}

	private void initViews(View view) {
		mSearchMoreTitle = (TextView) view.findViewById(R.id.search_more_title_text);
		TypedValue tv = new TypedValue();
		int actionBarHeight = 0;
		// The theme's action bar height is used to push content below the bar: on tablets as top
		// padding of the list container, on phones as extra top margin (10dp plus the bar height)
		// of the search box container.
		mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv,
				true);
		actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
		if(ResUtil.isTabletDevice()) {
			LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.search_more_title_list_view);
			linearLayout.setPadding(0, actionBarHeight, 0, 0);
		}else{
			RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.search_more_search_view_container);
			android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
			lp.setMargins(ResUtil.getDimension(R.dimen.dimen_10dp_w),
					ResUtil.getDimension(R.dimen.dimen_10dp_h)+actionBarHeight,
					ResUtil.getDimension(R.dimen.dimen_10dp_w),
					ResUtil.getDimension(R.dimen.dimen_10dp_h));
			relativeLayout.setVisibility(View.VISIBLE);
			mSearchView = (SearchView) view.findViewById(R.id.search_more_search_view);
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					if(!query.isEmpty()) {
						mUiController.getSearchController().getSearchHistoryMGR()
						.addSearchHistory(query);
						mUiController.getSearchController().showResultAllFragment(query);
					}
					mSearchView.clearFocus();
					mSearchView.setFocusable(false);
					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					return true;
				}
				
			});
		}
		// Read once here; setTitle, item clicks, the scroll listener and the callback all depend
		// on it.
		mSearchType = mUiController.getSearchController().getSearchType();
		ListView mSearchMoreList = (ListView) view.findViewById(R.id.search_more_list);
		mSearchMoreList.setAdapter(mUiController.getSearchController().getSearchMoreArrayAdapter());
		mSearchMoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is valid for mNameArray because the same list is given to the
				// adapter in the callback.
				Object mItemData = mNameArray.get(position);
				if (mSearchType.equals("movie") 
						|| mSearchType.equals("tv")) {
					if (mItemData instanceof SearchInfo) {
						mUiController.clearMovieInfo();
						mUiController.getMovieInfo().setContentId(
								((SearchInfo) mItemData).getContentID());
						Logger.d(
								CLASS_NAME,
								"onClick",
								"Selected movie: ID = "
										+ ((SearchInfo) mItemData).getContentID());
						// Popping inclusive removes the main search entry and everything above it,
						// this screen included, before details are shown.
						getFragmentManager().popBackStackImmediate(
								"com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION",
								FragmentManager.POP_BACK_STACK_INCLUSIVE);
						mUiController
								.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.GENERAL);
					}
				} else if (mSearchType.equals("person")) {
					if (mItemData instanceof PersonInfo) {
						mUiController.clearMovieInfo();
						mUiController.getMovieInfo().setPersonID(
								((PersonInfo) mItemData).getId());
						mUiController.getMovieInfo().setPersonName(
								((PersonInfo) mItemData).getName());
						Logger.d(
								CLASS_NAME,
								"onClick",
								"Selected person: ID = "
										+ ((PersonInfo) mItemData).getId()
										+ " Name = "
										+ ((PersonInfo) mItemData).getName());
						getFragmentManager().popBackStackImmediate(
								"com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION",
								FragmentManager.POP_BACK_STACK_INCLUSIVE);
						mUiController
								.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.PERSONAL_INFO);
					}
				} else {
					// Any type other than movie, tv or person only shows an error dialog.
					mUiController.showErrorDialog(R.string.COM_SID_SEARCH_TYPE_HASNOT_SPECIFIED);
				}
			}
		
		});
		mSearchMoreList.setOnScrollListener(mOnScrollListener);
	}
	
	// Requests the next page of results once the list is scrolled to its end
	AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemNum, int totalItemNum) {
			// Runs only when the last visible row is the last item, the list is not empty and
			// results have loaded.
			if (firstVisibleItem + visibleItemNum == totalItemNum && totalItemNum != 0 && mNameArray != null) {
				// A next page is requested, with the current size as offset, only when start plus
				// 20 equals the size, meaning the last page was full. For example, start 20 with
				// 40 rows requests offset 40, while start 20 with 35 rows requests nothing.
				if (mSearchMgr.getSearchStartNum() + SEARCH_MORE_MAX == totalItemNum) {
					Logger.d(CLASS_NAME, "Keyword is " + mSearchKeyword);
					mUiController
					.getSearchController()
					.startKeywordSearch(mSearchCallback, mSearchType,
							mSearchKeyword, totalItemNum, SEARCH_MORE_MAX);
				}
				// A start number past the list size is pulled back to the size, e.g. start 40 with
				// 35 rows becomes 35.
				if (mSearchMgr.getSearchStartNum() > totalItemNum) {
					mSearchMgr.setSearchStartNum(totalItemNum);
				}
			}
		}
	};
	
	private void setValues() {
		// The callback dismisses this dialog on its success paths; onFailure leaves through the
		// exit dialog instead.
		mUiController.getProgressDialogMonitor().showDialog();
		mSearchKeyword = mUiController.getSearchController().getInputKeyword();
		mUiController
		.getSearchController()
		.getSearchMoreArrayAdapter()
		.clear();
		mSearchMgr = mUiController.getSearchController().getSearchMGR();
		// A null offset asks for the first page.
		mUiController.getSearchController().startKeywordSearch(mSearchCallback, mSearchType,
				mSearchKeyword, null, SEARCH_MORE_MAX);
		setTitle();
	}
	
	private void setTitle() {
		if (mSearchType.equals("movie")) {
			mSearchMoreTitle.setText(R.string.COM_TV_SID_MOVIES);
		} else if (mSearchType.equals("tv")) {
			mSearchMoreTitle.setText(R.string.COM_TV_SID_TV_SHOW);
		} else if (mSearchType.equals("person")) {
			mSearchMoreTitle.setText(R.string.COM_TV_SID_DIRECTOR_CAST);
		}
	}
	
	MovieNoteHttpCallback mSearchCallback = new MovieNoteHttpCallback() {

		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {
			String searchXML = (String) httpResponse.getResponseData();
			final String searchType = mSearchType;
			// If the check passes, the XML is parsed by type; otherwise only the progress dialog
			// is dismissed.
			if (MovieNoteHttpUtil.checkAndShowNetworkErr(mUiController,
					searchXML)) {
				if (searchType.equals("movie")) {
					mSearchMgr.setMovieInfo(searchXML);
					// The whole list held by the manager replaces both mNameArray and the adapter
					// data, not just the newest page.
					mNameArray = makeArrayNames(mSearchMgr.getMovieInfo(), null);
					mUiController.getSearchController()
							.setSearchMoreArrayAdapterDate(mNameArray);
				} else if (searchType.equals("tv")) {
					mSearchMgr.setTVShowInfo(searchXML);
					mNameArray = makeArrayNames(mSearchMgr.getTVShowInfo(), null);
					mUiController.getSearchController()
							.setSearchMoreArrayAdapterDate(mNameArray);
				} else if (searchType.equals("person")) {
					mSearchMgr.setPerson(searchXML);
					mNameArray = makeArrayNames(null, mSearchMgr.getPerson());
					mUiController.getSearchController()
							.setSearchMoreArrayAdapterDate(mNameArray);
				}
				Logger.d(CLASS_NAME, "Search finished!");
				mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
				// The list is null when the type is none of movie, tv or person and no earlier
				// response set it, and empty when the search found no match.
				if (mNameArray == null || mNameArray.isEmpty()) {
					String preExceptionMsg = ResUtil
							.getString(R.string.COM_TV_SID_MIX_NO_MATCHING_FOUND_MSG);
					// Swaps the placeholder, trailing period included, for the quoted keyword:
					// "...for %1$s." becomes "...for "abc"." when the keyword is abc.
					String exceptionMsg = preExceptionMsg.replace(
							"%1$s.",
							"\""
									+ mUiController.getSearchController()
											.getInputKeyword() + "\".");
					mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
					mUiController.showNotificationDialog(exceptionMsg);
				}
			} else {
				mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
			}
		}
		
		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			// No retry; the app shows the unstable network message through the exit dialog.
			mUiController.exitMovieNoteWithDialog(getActivity(),
					R.string.MAPP_NETWORK_CONNECTION_UNSTABLE_MSG, true);
		}
	};
	
	/**
	 * Copies whichever list is given into one Object list, with the content list taking priority
	 * if both are set. It returns an empty list, never null, when both are null.
	 */
	private ArrayList<Object> makeArrayNames(ArrayList<SearchInfo> contentList,
			ArrayList<PersonInfo> personList) {
		
		ArrayList<Object> names = new ArrayList<Object>();
		if (contentList != null) {
			for (SearchInfo aContentList : contentList) names.add(aContentList);
		} else if (personList != null) {
			for (PersonInfo aPersonList : personList) names.add(aPersonList);
		}
		return names;
	}

	@Override
	public boolean isWorksWithBackButton() {
		return true;
	}

	@Override
	public String getFragmentTransactionID() {
		// Name of this screen's back-stack transaction; the main search screen uses its own name
		// for the inclusive pops here.
		return "com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MORE_NAMED_TRANSACTION";
	}
	
	@Override
	public void onDestroyView() {
		Logger.d(CLASS_NAME, "onDestroyView");
		super.onDestroyView();
		// Drops focus and hides the soft keyboard using the search view's window token so it does
		// not stay open after the view is gone.
		if(mSearchView != null) {
			mSearchView.clearFocus();
			mSearchView.setFocusable(false);
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			if(imm != null) {
				imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
			}
		}
	}
	
	private void goToMainSearch() {
		// Inclusive pop removes the main search entry and every screen above it.
		getFragmentManager().popBackStackImmediate(
				"com.samsung.smartview.SVLoader.MOVIE_NOTE_SEARCH_MAIN_NAMED_TRANSACTION",
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
}
