/*
 * Likes a title and votes on it from the movie note screen. The first like changes the count text
 * to include the user, and a second like brings an already-liked dialog. A rating of 4 set in the
 * Ratings dialog is shown again when the dialog reopens.
 */
package com.samsung.movienote.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.RatingBar;
import android.widget.TextView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class LikeAndRateJobTest {

    @Test
    public void likeAndVoteReachTheServerAndComeBack() throws Exception {
        Phone phone = MovieNoteScreen.open();
        phone.tap(R.id.button_basic_info);
        TextView likes = phone.activity.findViewById(R.id.text_likeit);
        Phone.waitFor("the like count", () -> likes.getText().toString().equals("12 people like this"));

        phone.tap(R.id.btn_likeit);
        Phone.waitFor("the server's new count", () -> likes.getText().toString().equals("You and 12 people like this"));
        phone.tap(R.id.btn_likeit);
        Phone.tapButton(Phone.waitForDialogWith("already liked this"), "OK");

        phone.tap(R.id.btn_ratings);
        Phone.find(Phone.waitForDialogWith("Ratings").getWindow().getDecorView(), RatingBar.class).setRating(4);
        Phone.tapButton(Phone.dialog(), "Done");
        // Waiting for the dialog to close keeps the reopened Ratings dialog from being confused
        // with the first one.
        Phone.waitFor("the vote to be taken", () -> Phone.dialog() == null);
        phone.tap(R.id.btn_ratings);
        assertEquals(4f, Phone.find(Phone.waitForDialogWith("Ratings").getWindow().getDecorView(), RatingBar.class).getRating(), 0f);
    }
}
