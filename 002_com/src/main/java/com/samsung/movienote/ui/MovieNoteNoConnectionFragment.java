/*
 * Shows a fixed no-connection layout with no logic of its own. It reports no back button handling
 * and uses the same transaction ID string as the root screen.
 */
package com.samsung.movienote.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

public class MovieNoteNoConnectionFragment extends MovieNoteBaseFragment {

    private static final String CLASS_NAME = MovieNoteNoConnectionFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(CLASS_NAME, "onCreateView");
        // Without a container there is nowhere to attach the layout, so no view is created.
        if(container == null) {
            return null;
        }
        
        return inflater.inflate(R.layout.movie_note_no_connection, container, false);
    }

    @Override
    public boolean isWorksWithBackButton() {
        return false;
    }

    @Override
    public String getFragmentTransactionID() {
        return "com.samsung.smartview.SVLoader.MOVIE_NOTE_ROOT_NAMED_TRANSACTION";
    }

}
