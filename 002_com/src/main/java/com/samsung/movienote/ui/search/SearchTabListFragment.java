/*
 * Base class for search tab lists; subclasses must accept a UI controller and a search view
 * through these setters.
 */
package com.samsung.movienote.ui.search;

import android.app.ListFragment;
import android.widget.SearchView;

import com.samsung.movienote.ui.MovieNoteUiController;

public abstract class SearchTabListFragment extends ListFragment{

	public abstract void setUiController(MovieNoteUiController controller);
	public abstract void setSearchView(SearchView searchView);
}
