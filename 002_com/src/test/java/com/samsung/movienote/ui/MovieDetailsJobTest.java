/*
 * Walks the movie note's details pages for the disc's title: basic information, director and cast,
 * then a person's biography and filmography, and finally a second title reached from the
 * filmography. Each page is waited for, because its texts fill in after the tap. shows checks that
 * every given text appears among the screen's texts, summary reads the HTML last loaded into a
 * WebView, and row finds the adapter position that shows a name.
 */
package com.samsung.movienote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsJobTest {

    @Test
    public void eachDetailsPageFillsFromTheServer() throws Exception {
        Phone phone = MovieNoteScreen.open();
        View screen = phone.activity.getWindow().getDecorView();

        phone.tap(R.id.button_basic_info);
        Phone.waitFor("the basic information", () -> shows(screen, "Director   Ada Lindqvist",
                "Cast   Tomas Reyes, Mira Okafor, Paul Brandt", "USA  |  128 Min  |  Drama, Adventure", "12 people like this"));
        assertTrue(summary(phone, R.id.summary_content).contains("A ferry captain returns"));
        phone.activity.onBackPressed();

        phone.tap(R.id.button_dir_cast);
        Phone.waitFor("the director and cast", () -> shows(screen, "Ada Lindqvist", "Tomas Reyes, Captain Elias Ward"));
        // The server has no face of Paul Brandt: his row shows none, also when it showed another's face before.
        ListView people = phone.activity.findViewById(R.id.d_list);
        // Builds the row of the person without a face by reusing the view made for a person with
        // one, so the check proves that a recycled view drops the old face.
        View reused = people.getAdapter().getView(row(people, "Paul Brandt"), people.getAdapter().getView(row(people, "Tomas Reyes"), null, people), people);
        assertEquals(0, ((ViewGroup) reused.findViewById(R.id.posterContainer)).getChildCount());
        Phone.tapRow(phone.activity.findViewById(R.id.d_list), "Tomas Reyes");
        Phone.waitFor("the person", () -> shows(screen, "Like it 21, Biography, Filmography, Photos"));

        Phone.tapRow(phone.activity.findViewById(R.id.person_listview), "Biography");
        Phone.waitFor("the biography", () -> shows(screen, "Name Tomas Reyes", "21 people like this"));
        assertTrue(summary(phone, R.id.biography_content).contains("Stage actor for ten years"));
        phone.activity.onBackPressed();

        Phone.tapRow(phone.activity.findViewById(R.id.person_listview), "Filmography");
        Phone.waitFor("the filmography", () -> shows(screen,
                "Northern Star (2014), Commander Vos, Director: Jonas Hale, Cast: Tomas Reyes, Elena Marsh"));

        // A second title after the first one's basic information keeps its own like count.
        Phone.tapRow(phone.activity.findViewById(R.id.film_list), "Northern Star (2014)");
        TextView likes = phone.activity.findViewById(R.id.detail_likenum);
        Phone.waitFor("the second title", () -> likes.getText().toString().equals("Like it 4"));
        // After five more seconds of uptime the like count must still read 4, so nothing that
        // arrives later may overwrite it with the first title's count.
        long later = SystemClock.uptimeMillis() + 5000;
        Phone.waitFor("a while", () -> SystemClock.uptimeMillis() >= later);
        assertEquals("Like it 4", likes.getText().toString());
    }

    /** The list's row that shows the name. */
    private static int row(ListView list, String name) {
        int row = 0;
        while (!Phone.texts(list.getAdapter().getView(row, null, list)).contains(name)) {
            row++;
        }
        return row;
    }

    /**
     * Every wanted text is looked up in one string made from the whole collection of screen texts,
     * so a wanted text can span neighbouring texts, as in the person page check with its
     * comma-separated labels.
     */
    private static boolean shows(View screen, String... texts) {
        String shown = Phone.texts(screen).toString();
        for (String text : texts) {
            if (!shown.contains(text)) {
                return false;
            }
        }
        return true;
    }

    private static String summary(Phone phone, int webViewId) {
        // Reads the data of the last loadData call that Robolectric's WebView shadow recorded, not
        // any rendered content.
        return Shadows.shadowOf((WebView) phone.activity.findViewById(webViewId)).getLastLoadData().data;
    }
}
