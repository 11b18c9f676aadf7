package com.samsung.movienote.util;

import android.app.Activity;
import android.view.View;

import com.samsung.smartview.util.ActionBarCommonUtil;
import com.samsung.smartview.util.ResUtil;

/**
 * Action bar setup for the movie note screens, built on the shared action bar helper.
 */
public class ActionBarMovieNoteUtil extends ActionBarCommonUtil{

	public ActionBarMovieNoteUtil(Activity parentActivity) {
		super(parentActivity);
	}
	
	@Override
	public void prepareFragmentBar() {
		createBarForMovieNote();
	}
	
	/**
	 * Fragment action bar section.
	 */
	private void createBarForMovieNote() {
		setDisplayOptions(true, true, !ResUtil.isTabletDevice());
		// The logo acts as the up affordance; enabling the home button below makes it respond to
		// taps.
		setLogoAsUp();
		mActionBar.setHomeButtonEnabled(true);
	}
	/**
	 * Updates fragment title.
	 * @param title
	 * 		Title value.
	 */
	public void setTitle(final String title) {
		mActionBar.setTitle(title);
	}
	
	/**
	 * Replaces fragment view with a {@link View} param.
	 * @param view
	 * 		Chosen view instance.
	 */
	public void setCustomView(final View view) {
		mActionBar.setCustomView(view);
	}

}
