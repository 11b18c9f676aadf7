package com.samsung.tigger;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class InternetControlsJobTest {

    @Test
    public void eachControlSendsItsCommandsToTheTv() throws Exception {
        Phone phone = InternetService.open();
        InternetService.tap(control(phone, "Control", "Now playing"), "Play");
        InternetService.waitForTv("key:REMOCON_PLAY:0");
        control(phone, "TV", "Live TV").findViewById(R.id.remote_control_volume_plus).performClick();
        InternetService.waitForTv("key:REMOCON_VOLUP:0");
        ((ViewGroup) control(phone, "Mouse", "Drag a finger to move the pointer")).getChildAt(0).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        // A touch down at 10, 20 on the pad's first child is sent with that point plus a width and
        // height.
        InternetService.waitForTv("action:mousepad?event=touch&x=10&y=20&width=480&height=580");
        type((EditText) control(phone, "Keyboard", "Type into the field on the TV").findViewById(R.id.edit_text), "hello");
        InternetService.waitForTv("action:keyboard?text=hello");
        View search = control(phone, "Search", "Find apps and videos");
        type((EditText) search.findViewById(R.id.search_menu_edit_text), "cats");
        search.findViewById(R.id.search_menu_button).performClick();
        InternetService.waitForTv("action:search?keyword=cats");
        // A single search also sends a request to show the search history.
        InternetService.waitForTv("action:search?history=show");
        control(phone, "Player", "Quiz night").findViewById(R.id.btn_play).performClick();
        InternetService.waitForTv("action:media?button=play");

        InternetService.tap(phone, "Apps");
        InternetService.tap(phone, "Widgets");
        InternetService.waitForText(phone, "Settings");
        // Row 7 of the widgets list is scrolled into view first, since only visible rows are
        // children of the list.
        InternetService.row((ListView) phone.activity.findViewById(R.id.source_holder), 7).findViewById(R.id.voice_search_button).performClick();
        ShadowActivity screen = Shadows.shadowOf(phone.activity);
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("news today")));
        // The recognizer request the app started is taken back and answered with RESULT_OK and one
        // spoken result, as a speech screen would.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, spoken);
        InternetService.waitForTv("action:action?find=news today");

        InternetService.tap(phone, "Web");
        Phone.waitFor("the web page", () -> Phone.find(phone.activity.findViewById(R.id.web_control_holder), WebView.class) != null);
        WebView page = Phone.find(phone.activity.findViewById(R.id.web_control_holder), WebView.class);
        // The search page's field is gone once the web page shows.
        assertNull(phone.activity.findViewById(R.id.search_menu_edit_text));
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Volume up"));
        for (String link : new String[] {"command://remotecontrol/KEY_VOLUP", "command://control/web?button=play", "command://multicontrol/web?game=start"}) {
            // Each link is handed to the page's WebViewClient as if clicked: remotecontrol links
            // become a remoconstring key, control links an action, and multicontrol links an
            // action with the TV's uuid appended.
            Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        }
        assertTrue(StandInTv.get().received().containsAll(Arrays.asList("remoconstring:KEY_VOLUP", "action:web?button=play")));
        assertTrue(StandInTv.get().received().contains("action:web?game=start&user_identifier=" + StandInTv.get().uuid));
    }

    /** Picks the menu item and returns its control once the TV's page for it shows. */
    private static View control(Phone phone, String item, String page) {
        InternetService.tap(phone, item);
        InternetService.waitForText(phone, page);
        return phone.activity.findViewById(R.id.control_menu_holder);
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
