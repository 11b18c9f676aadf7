/*
 * Drives the Widgets and Lists tabs of the app's TV pages on a phone opened through
 * InternetService. It works each row of one source list: buttons, a check box, combo boxes, a find
 * field, a password field, code boxes, a rating bar, a picture, an album and tables. It then
 * checks the action URLs that StandInTv recorded as received. The ListView looked up once by
 * R.id.source_holder is reused after the switch to the Lists tab. The order of the taps matters,
 * because the final assertions check the exact select/unselect sequence the table taps produce.
 */
package com.samsung.tigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class InternetWidgetsJobTest {

    @Test
    public void eachWidgetOfTheTvPagesIsDrawnAndAnswersTheTv() throws Exception {
        Phone phone = InternetService.open();
        InternetService.tap(phone, "Widgets");
        InternetService.waitForText(phone, "Settings");
        ListView list = (ListView) phone.activity.findViewById(R.id.source_holder);
        // Index 1 of the row's texts is the description, and the assertion checks its two lines
        // joined by a newline.
        assertEquals("Choose how the apps behave.\nChanges apply at once.", Phone.texts(InternetService.row(list, 0)).get(1));
        InternetService.tap(InternetService.row(list, 1), "Log in");
        InternetService.tap(InternetService.row(list, 2), "No");
        InternetService.tap(InternetService.row(list, 3), "High");
        // The check box starts ticked, so the click below unticks it, and the expected actions
        // include "autoplay=off".
        assertTrue(((CheckBox) InternetService.row(list, 4)).isChecked());
        InternetService.row(list, 4).performClick();
        InternetService.tap(InternetService.row(list, 5), "Large");
        InternetService.tap(InternetService.row(list, 6), "Europe");
        // Tapping the combo box's current choice leaves a dialog open, and "Asia" is picked from
        // that dialog's window, so "country=asia" is expected later.
        InternetService.tap(Phone.dialog().getWindow().getDecorView(), "Asia");
        AutoCompleteTextView find = Phone.find(InternetService.row(list, 7), AutoCompleteTextView.class);
        find.setText("news");
        // The Done editor action submits the typed text, and "find=news" is expected among the
        // received actions.
        find.onEditorAction(EditorInfo.IME_ACTION_DONE);
        EditText password = (EditText) InternetService.row(list, 8);
        password.setText("secret");
        // A full press and release of Enter is sent, and "password=secret" is expected later.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ((EditText) InternetService.row(list, 9).findViewById(R.id.digit_2)).setText("5");
        ((EditText) InternetService.row(list, 9).findViewById(R.id.digit_1)).setText("7");
        ((EditText) InternetService.row(list, 10).findViewById(R.id.digit_1)).setText("1");
        RatingBar score = Phone.find(InternetService.row(list, 11), RatingBar.class);
        assertEquals(3, (int) score.getRating());
        // The bar starts at 3, and the change to 5 is reported with fromUser true, as a touch
        // would be, so "score=5" is expected.
        score.getOnRatingBarChangeListener().onRatingChanged(score, 5, true);
        // Clicking the picture is expected to send "picture=poster".
        InternetService.row(list, 12).findViewById(R.id.pictureImage).performClick();
        // a second code box, drawn in the first one's row, starts empty and sends its own action
        EditText seat = (EditText) InternetService.row(list, 13).findViewById(R.id.digit_1);
        assertEquals("", seat.getText().toString());
        seat.setText("4");

        InternetService.tap(phone, "Lists");
        InternetService.waitForText(phone, "Library");
        // Rows 1 to 6 are expected to send list=recent, series, games, films, photos and more.
        for (int row = 1; row <= 6; row++) {
            InternetService.row(list, row).performClick();
        }
        View album = InternetService.row(list, 7);
        // The second child of the album row's first LinearLayout is expected to give "album=2".
        Phone.find(album, android.widget.LinearLayout.class).getChildAt(1).performClick();
        InternetService.tap(InternetService.row(list, 10), "Quiz night");
        // single-select list: a tick on any kind of row takes away the one before
        for (int tapped : new int[] {1, 2, 3, 4, 1}) {
            InternetService.row(list, tapped).findViewById(R.id.checkLayout).performClick();
            for (int pass = 0; pass < 2; pass++) { // again after scrolling away and back
                for (int row = 1; row <= 4; row++) {
                    // The message, for example "3 then 2", names the tapped row and the row whose
                    // tick was wrong.
                    assertEquals(tapped + " then " + row, row == tapped, tick(list, row, R.id.checkLayout).isChecked());
                }
                // Fetching the far row 15 between the two passes makes the second pass check the
                // ticks after rows 1 to 4 were brought back.
                InternetService.row(list, 15);
            }
        }
        // tables: a ticked row below a head row stays ticked and unselects; a single-select table
        // without a head row
        tick(list, 12, 0).performClick();
        // Row 12 must still be ticked after row 0 has been fetched.
        InternetService.row(list, 0);
        assertTrue(tick(list, 12, 0).isChecked());
        // The second click unticks row 12, which sends the first "unselect?rowid=0".
        tick(list, 12, 0).performClick();
        tick(list, 14, 0).performClick();
        tick(list, 15, 0).performClick();
        // Rows 14 and 15 are in the single-select table without a head row, so ticking 15 takes
        // the tick from 14.
        assertFalse(tick(list, 14, 0).isChecked());
        // Waits until the last table action has arrived before the received list is read.
        InternetService.waitForTv("action:select?rowid=1");

        List<String> received = StandInTv.get().received();
        // Both code boxes were typed in, yet "code=7" must be sent exactly once.
        assertEquals(1, Collections.frequency(received, "action:action?code=7"));
        // The whole list is the message, so a failure shows which action carried a "null".
        assertFalse(received.toString(), received.toString().contains("null"));
        assertEquals(1, Collections.frequency(received, "action:action?seat=4"));
        // substring(7) drops "action:". Traced: tick 12 gives select 0, untick 12 gives unselect
        // 0, tick 14 gives select 0, and tick 15 gives unselect 0 and then select 1.
        assertEquals(Arrays.asList("select?rowid=0", "unselect?rowid=0", "select?rowid=0", "unselect?rowid=0", "select?rowid=1"),
                received.stream().filter(a -> a.contains("rowid")).map(a -> a.substring(7)).collect(Collectors.toList()));
        for (String action : new String[] {"select=login", "confirm=no", "quality=high", "autoplay=off", "size=large",
                "select=country", "country=asia", "find=news", "password=secret", "code=5", "code=7", "pin=1", "score=5",
                "picture=poster", "list=recent", "list=series", "list=games", "list=films", "list=photos", "list=more",
                "album=2", "table=quiz", "seat=4"}) {
            // Checks only that each action is present at least once; the order and any duplicates
            // are not checked here.
            assertTrue(action + " in " + received, received.contains("action:action?" + action));
        }
    }

    /** The tick of a list row: the row's check box, or (id 0) a table row's first-column one. */
    private static CheckBox tick(ListView list, int position, int id) {
        View row = InternetService.row(list, position);
        return id != 0 ? (CheckBox) row.findViewById(id) : Phone.find(row, CheckBox.class);
    }
}
