/*
 * Base for the movie note screen fragments, giving each a tag from its class's simple name and
 * shared helpers for its root view and the action bar. Subclasses must report whether they work
 * with the back button and name their transaction id, and may override likeChanged, which does
 * nothing here. fillActionBar acts only when ResUtil does not report a tablet: it prepares the
 * controller's action bar, sets the title, and adds a right-aligned search button that asks the
 * controller to show the search screen.
 */
package com.samsung.movienote.ui;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public abstract class MovieNoteBaseFragment extends Fragment {

	public String getFragmentTag() {
		return getClass().getSimpleName();
	}

	/**
	 * Returning true consumes every touch, so touches on the fragment's root view do not fall
	 * through to views underneath it.
	 */
	protected void setTouchListenerForMainView(View mainView) {
		mainView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	protected void setTitleText(View mainView, String titleStr) {
		TextView titleText = (TextView) mainView
				.findViewById(R.id.fragment_title);
		// Layouts without a fragment_title view are left untouched rather than failing.
		if (null != titleText) {
			titleText.setText(titleStr);
		}
	}

	public abstract boolean isWorksWithBackButton();

	public abstract String getFragmentTransactionID();

	public void likeChanged() {
	}

	/**
	 * fill action bar with title and icons
	 * 
	 * @param titleActionBar
	 *            - String
	 * @param context
	 *            Context
	 * @param detailsController
	 */
	public void fillActionBar(String titleActionBar, Context context,
			final MovieNoteUiController detailsController) {
		if (!ResUtil.isTabletDevice()) {
			// prepare action bar for fragment layout
			detailsController.getActionBarUtil().prepareFragmentBar();

			// setting title to action bar
			detailsController.getActionBarUtil().setTitle(titleActionBar);

			// setting custom view to action bar
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customView = layoutInflater.inflate(
					R.layout.movie_note_phone_action_bar_search_btn, null);
			ImageView searchBtn = (ImageView) customView
					.findViewById(R.id.action_bar_search_btn);
			searchBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					detailsController
							.showScreenFragment(MovieNoteFragmentsFactory.DetailsSelectionIndex.SEARCH_MAIN);
				}
			});
			// The button view was inflated without a parent, so it carries no layout params of its
			// own; these pin it to the right with a 30dp right margin.
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
					Gravity.RIGHT);
			lp.setMargins(0, 0, ResUtil.getDimension(R.dimen.dimen_30dp_w,
					R.dimen.dimen_30dp_w), 0);
			customView.setLayoutParams(lp);

			detailsController.getActionBarUtil().setCustomView(customView);
		}
	}

	/**
	 * @param savedInstanceState
	 *            - bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
}
