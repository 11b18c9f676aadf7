/*
 * Restyles the platform SearchView's built-in children while it is being constructed. It looks up
 * the magnifier icon, the query text field, the edit frame and the close button by their
 * "android:id/..." identifiers. It then swaps in app drawables, sizes each piece from ResUtil
 * dimensions, and keeps the widget expanded with a fixed background and equal minimum and maximum
 * widths. The one-argument constructor only delegates with null attributes, so both paths run the
 * same setup.
 */
package com.samsung.movienote.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class MovieNoteSearchView extends SearchView {

    private static final String CLASS_NAME = MovieNoteSearchView.class.getSimpleName();

    public MovieNoteSearchView(Context context) {
        this(context, null);
    }

    /**
     * All restyling happens here, after super has inflated the platform layout. Every lookup below
     * needs that layout to contain the named child with the cast type, or the constructor throws.
     */
    public MovieNoteSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The platform ids are not public constants in android.R, so they are resolved by name at
        // runtime.
        final int searchMagId = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        final ImageView searchMagView = (ImageView)findViewById(searchMagId);
        searchMagView.setImageResource(R.drawable.movie_note_search_view_magic_btn);
        // The existing params object is edited in place and reassigned below. The cast relies on
        // the icon's parent being a LinearLayout.
        final LinearLayout.LayoutParams paramsMagicView = (LinearLayout.LayoutParams)searchMagView.getLayoutParams();
        paramsMagicView.width = ResUtil.getDimension(R.dimen.dimen_30dp_w, R.dimen.dimen_30dp_w);
        paramsMagicView.height = ResUtil.getDimension(R.dimen.dimen_30dp_w, R.dimen.dimen_30dp_w);
        paramsMagicView.setMargins(0, 0, 0, 0);
        searchMagView.setLayoutParams(paramsMagicView);
        searchMagView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        searchMagView.refreshDrawableState();
        Logger.v(CLASS_NAME, "MovieNoteSearchView", "Image width = " + ResUtil.getDimension(R.dimen.dimen_30dp_w, R.dimen.dimen_30dp_w));
        Logger.v(CLASS_NAME, "MovieNoteSearchView", "DisplayMetrics = " + getResources().getDisplayMetrics());     
        // Diagnostic only: the dimension multiplied by density. With 30 and density 2.0 it logs
        // 60.
        Logger.v(CLASS_NAME, "MovieNoteSearchView", "MinimumWidth = " + (int)(ResUtil.getDimension(R.dimen.dimen_30dp_w, R.dimen.dimen_30dp_w)* getResources().getDisplayMetrics().density));
        
        final int searchTxtId = getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView searchTextView = (TextView)findViewById(searchTxtId);
        searchTextView.setTextColor(Color.WHITE);
        searchTextView.setTextSize(ResUtil.getInteger(R.integer.search_view_edit_text_textsize));
        
        final int searchEditFrameId = getResources().getIdentifier("android:id/search_edit_frame", null, null);
        final LinearLayout searchEditFrame = ((LinearLayout)findViewById(searchEditFrameId));
        // These params are changed in place without setLayoutParams, so the requestLayout call
        // below is what makes the new height take effect.
        final LinearLayout.LayoutParams Params = ((LinearLayout.LayoutParams)searchEditFrame.getLayoutParams()); 
        Params.height = ResUtil.getDimension(R.dimen.dimen_40dp_h, R.dimen.dimen_40dp_h);
        searchEditFrame.requestLayout();
        
        searchTextView.setHeight(ResUtil.getDimension(R.dimen.dimen_26dp_h, R.dimen.dimen_20dp_h));
        // If this style defines a text colour or size, it replaces the white colour and size set
        // above, because it is applied afterwards.
        searchTextView.setTextAppearance(context, R.style.MovieNoteSearchViewEditTextCursorStyle);
        searchTextView.refreshDrawableState();
        
        final int searchCloseBtn = getResources().getIdentifier("android:id/search_close_btn", null, null);
        final ImageView searchGoView = (ImageView)findViewById(searchCloseBtn);
        searchGoView.setImageResource(R.drawable.movie_note_search_view_close_btn);
        // The ratio of the target size to the drawable's own height. For example, a 45 px target
        // and a 30 px icon give a scale of 1.5. setScaleX and setScaleY enlarge only how the view
        // is drawn, not the space it takes in layout.
        final int defaultIconHeight = searchGoView.getDrawable().getIntrinsicHeight();
        final float buttonSize = (float)ResUtil.getDimension(R.dimen.dimen_30dp_w, R.dimen.dimen_30dp_w);
        final float buttonScale = buttonSize / defaultIconHeight;
        searchGoView.setMinimumWidth(ResUtil.getDimension(R.dimen.dimen_30dp_w, R.dimen.dimen_30dp_w));
        searchGoView.setMinimumHeight(ResUtil.getDimension(R.dimen.dimen_30dp_w, R.dimen.dimen_30dp_w));
        searchGoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        searchGoView.setScaleX(buttonScale);
        searchGoView.setScaleY(buttonScale);
        searchGoView.refreshDrawableState();
        
        // Keeps the query field expanded instead of collapsing to the magnifier icon.
        setIconifiedByDefault(false);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.title_search_bg));
        // Maximum and minimum width use the same dimension pair, which pins the widget's width.
        setMaxWidth(ResUtil.getDimension(R.dimen.dimen_273dp_w, R.dimen.dimen_332dp_w));
		setMinimumWidth(ResUtil.getDimension(R.dimen.dimen_273dp_w, R.dimen.dimen_332dp_w));
		setMinimumHeight(ResUtil.getDimension(R.dimen.dimen_40dp_h, R.dimen.dimen_40dp_h));
    }
}
