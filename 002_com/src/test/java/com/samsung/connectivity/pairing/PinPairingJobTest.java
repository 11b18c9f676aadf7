/*
 * Drives PIN pairing with the player named "Study Player". The first connect opens the PIN screen
 * and StandInTv receives a show-pin message. A wrong PIN is counted on that same screen, and the
 * right one reaches the AV remote screen along with a connect message. The test then changes
 * device from the action bar to check that no new show-pin request is sent. typePin fills the four
 * one-digit fields and submits them.
 */
package com.samsung.connectivity.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.connectivity.ConnectActivity;
import com.samsung.connectivity.Phone;
import com.samsung.smartview.activity.av.SVSimplePortAVActivity;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class PinPairingJobTest {

    /**
     * Puts one character of pin into each of the four fields in order, so pin must be at least
     * four characters long or substring throws; only the first four are used.
     */
    private static void typePin(Phone phone, String pin) {
        int[] inputs = { R.id.pairing_pin_dialog_p1_input, R.id.pairing_pin_dialog_p2_input,
                R.id.pairing_pin_dialog_p3_input, R.id.pairing_pin_dialog_p4_input };
        for (int i = 0; i < 4; i++) {
            ((EditText) phone.activity.findViewById(inputs[i])).setText(pin.substring(i, i + 1));
        }
        ((EditText) phone.activity.findViewById(inputs[3])).onEditorAction(EditorInfo.IME_ACTION_DONE);
        phone.returnResult();
    }

    @Test
    public void aWrongPinIsCountedAndTheRightOneConnectsOverHttp() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Study Player");
        assertTrue(phone.next() instanceof PairingPinPortActivity);
        assertTrue(StandInTv.get().received().contains("pairing:show-pin"));

        typePin(phone, "0000");
        assertTrue(StandInTv.get().received().contains("pairing:wrong-pin"));
        assertTrue(phone.next() instanceof PairingPinPortActivity);
        TextView tries = (TextView) phone.activity.findViewById(R.id.pairing_pin_invalid_pins);
        // One wrong attempt must put a 1 somewhere in the counter text; any wording around it
        // passes.
        assertTrue(tries.getText().toString(), tries.getText().toString().contains("1"));

        typePin(phone, "1234");
        assertTrue(phone.next() instanceof SVSimplePortAVActivity);
        assertEquals("Study Player", StandInTv.get().connected.optString("name"));
        assertTrue(StandInTv.get().received().contains("connect:5C:49:7D:00:00:05:8080"));

        // Counting the messages here lets the last assertion look only at what StandInTv receives
        // after the device change.
        int before = StandInTv.get().received().size();
        assertTrue(Shadows.shadowOf(phone.activity).clickMenuItem(R.id.action_bar_change_device));
        Phone.pick(Phone.waitForDialogWith("Living Room TV"), "Living Room TV");
        assertEquals(ConnectActivity.class, phone.next().getClass());
        Phone.waitFor("the connect to Living Room TV", () -> StandInTv.get().connected != null
                && StandInTv.get().connected.optString("name").equals("Living Room TV"));
        assertFalse(StandInTv.get().received().subList(before, StandInTv.get().received().size()).contains("pairing:show-pin"));
    }
}
