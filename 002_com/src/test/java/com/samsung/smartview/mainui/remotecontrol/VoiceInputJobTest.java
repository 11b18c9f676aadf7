/*
 * Opens the TV's keyboard on "Living Room TV" and taps its voice button. It answers the recogniser
 * request with two guesses and picks the second from the field's completion popup. It checks that
 * the chosen phrase reaches the TV as text.
 */
package com.samsung.smartview.mainui.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.AutoCompleteTextView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputJobTest {

    @Test
    public void aSpokenPhraseIsTypedToTheTv() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        StandInTv.get().keyboard(true, 0x10);
        Phone.waitFor("the keyboard", () -> phone.activity.findViewById(R.id.remocon_keyboard_voice_recognition) != null);
        phone.tap(R.id.remocon_keyboard_voice_recognition);

        // The phone's recogniser hears the user and answers the app's request with its guesses.
        ShadowActivity screen = Shadows.shadowOf(phone.activity);
        // Robolectric records the activity started for result instead of running it; the test
        // takes its intent and answers it itself.
        Intent asked = screen.getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Two guesses in EXTRA_RESULTS that differ only in spelling, so the text check shows which
        // one was picked.
        screen.receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("harbour street", "harbor street"))));
        // Idling lets the result reach the field before the popup is checked.
        Phone.idle();
        AutoCompleteTextView text = (AutoCompleteTextView) phone.activity.findViewById(R.id.remocon_keyboard_edit_text);
        assertTrue(text.isPopupShowing());
        text.setListSelection(1);
        // Index 1 is the second guess, so completing sends "harbor street" rather than "harbour
        // street".
        text.performCompletion();
        Phone.waitFor("the phrase", () -> StandInTv.get().received().contains("text:harbor street"));
    }
}
