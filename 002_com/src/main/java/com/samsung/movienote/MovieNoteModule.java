/*
 * Each init call stores the data, builds a fresh fragment and links it back to this module so the
 * fragment can reach the data; before init both getters return null.
 */
package com.samsung.movienote;

import com.samsung.module.SVAppModule;
import com.samsung.movienote.ui.MovieNoteFragment;

public class MovieNoteModule implements SVAppModule<MovieNoteFragment, MovieNoteInitialData> {

	private MovieNoteFragment mModuleFragment;

	private MovieNoteInitialData mModuleInitialData;

	@Override
	public MovieNoteFragment init(MovieNoteInitialData initialData) {
		mModuleInitialData = initialData;
		mModuleFragment = new MovieNoteFragment();
		mModuleFragment.setModule(this);
		return mModuleFragment;
	}

	@Override
	public MovieNoteInitialData getInitialData() {
		return mModuleInitialData;
	}

	@Override
	public MovieNoteFragment getModuleFragment() {
		return mModuleFragment;
	}

}
