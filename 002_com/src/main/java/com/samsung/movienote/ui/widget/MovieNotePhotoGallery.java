package com.samsung.movienote.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal photo strip of the movie note photo viewer (layout movie_note_photoviewer).
 */
public class MovieNotePhotoGallery extends Gallery {

    public MovieNotePhotoGallery(Context context) {
        super(context);
    }

    public MovieNotePhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
