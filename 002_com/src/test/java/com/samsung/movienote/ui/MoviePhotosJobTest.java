/*
 * Opens the movie note's photos. The grid must show five loaded pictures, each with its own width.
 * A tap on the second opens the gallery viewer at that position with a larger picture. The
 * slideshow button advances the viewer to the fourth photo and is then tapped again.
 */
package com.samsung.movienote.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class MoviePhotosJobTest {

    @Test
    public void photosShowInAGridThenOneByOne() throws Exception {
        Phone phone = MovieNoteScreen.open();

        phone.tap(R.id.button_photos);
        GridView grid = phone.activity.findViewById(R.id.grid_view_photos);
        Phone.waitFor("the grid of photos", () -> grid.getChildCount() == 5 && picture(grid.getChildAt(4)) != null);
        assertEquals(120, picture(grid.getChildAt(0)).getWidth());
        assertEquals(80, picture(grid.getChildAt(1)).getWidth());

        // The grid's second child is clicked at position 1, which is the position the viewer must
        // then have selected.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Phone.idle();
        Gallery viewer = phone.activity.findViewById(R.id.gallery_photo);
        Phone.waitFor("the photo in the viewer", () -> picture(viewer.getSelectedView()) != null);
        assertEquals(1, viewer.getSelectedItemPosition());
        assertEquals(480, picture(viewer.getSelectedView()).getHeight());

        phone.tap(R.id.btn_slideshow);
        Phone.waitFor("the slideshow to show the fourth photo", () -> viewer.getSelectedItemPosition() == 3);
        phone.tap(R.id.btn_slideshow);
    }

    /**
     * Returns null for a missing view or for one that has no bitmap yet, so the waits can poll
     * until loading finishes; a non-null view is cast to ImageView.
     */
    private static Bitmap picture(View view) {
        return view != null && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() : null;
    }
}
