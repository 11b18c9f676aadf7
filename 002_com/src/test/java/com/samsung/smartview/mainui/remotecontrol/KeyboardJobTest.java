/*
 * Runs three rounds of TV-requested text entry on "Living Room TV". In each round StandInTv asks
 * for text and the phone's keyboard field appears. In the first round, text from the TV fills the
 * field, typed text and Done reach the TV as text plus Enter, and the action bar hides while the
 * field shows. In the second, Back closes the field with REMOCON_RETURN and leaves the remote keys
 * working. In the third, one hardware Enter sends exactly one Enter key.
 */
package com.samsung.smartview.mainui.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class KeyboardJobTest {

    @Test
    public void theTvAsksForTextAndGetsWhatIsTyped() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        StandInTv tv = StandInTv.get();
        // StandInTv asks the phone for text input; the field below exists only once the phone has
        // shown its keyboard screen.
        tv.keyboard(true, 0x10);
        Phone.waitFor("the keyboard", () -> phone.activity.findViewById(R.id.remocon_keyboard_edit_text) != null);
        EditText text = (EditText) phone.activity.findViewById(R.id.remocon_keyboard_edit_text);
        // The action bar is hidden while the keyboard shows; each later round checks it comes
        // back.
        assertTrue(!phone.activity.getActionBar().isShowing());
        tv.syncText("Harbour");
        // Text sent from the TV's side fills the phone's field before the user types.
        Phone.waitFor("the TV's text", () -> text.getText().toString().equals("Harbour"));
        // In the text field, a hardware key (here volume) reaches it before the input method; only Back closes the TV's field.
        phone.touch(R.id.remocon_keyboard_edit_text);
        View decor = phone.activity.getWindow().getDecorView();
        // Down and up are dispatched pre-IME through the decor view, the route a hardware key
        // takes in a focused field; the text check below shows they neither closed the field nor
        // changed its text.
        decor.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        decor.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        text.append(" St");
        // Done from the editor is the phone's Enter in this field.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Enter closes the TV's text field, and the TV closes the keyboard.
        Phone.waitFor("the keyboard to close", () -> phone.activity.findViewById(R.id.remocon_keyboard_edit_text) == null);
        // The TV got the whole text, the synced part plus what was appended.
        assertTrue(tv.received().contains("text:Harbour St"));
        // Keys are waited for separately because the Enter may arrive after the text; Return must
        // be absent, so Enter alone closed the field.
        Phone.waitFor("Enter at the TV", () -> Phone.keys().contains("key:REMOCON_ENTER:0"));
        assertFalse(Phone.keys().contains("key:REMOCON_RETURN:0"));
        assertTrue(phone.activity.getActionBar().isShowing());

        // Closed by Back, the keyboard leaves the remote working.
        tv.keyboard(true, 0x10);
        Phone.waitFor("the keyboard", () -> phone.activity.findViewById(R.id.remocon_keyboard_edit_text) != null);
        // Back on the activity rather than in the field: it must still close the TV's field and
        // send REMOCON_RETURN.
        phone.activity.onBackPressed();
        Phone.waitFor("the keyboard to close", () -> phone.activity.findViewById(R.id.remocon_keyboard_edit_text) == null);
        Phone.waitFor("Back at the TV", () -> Phone.keys().contains("key:REMOCON_RETURN:0"));
        phone.press(R.id.remote_control_volume_plus);
        // The volume press must be the newest key recorded, which proves remote keys still reach
        // the TV after a Back close.
        assertEquals("key:REMOCON_VOLUP:0", Phone.keys().get(Phone.keys().size() - 1));
        assertTrue(phone.activity.getActionBar().isShowing());

        // A hardware Enter in the field, pressed and let go a moment later, reaches the TV once.
        tv.keyboard(true, 0x10);
        Phone.waitFor("the keyboard", () -> phone.activity.findViewById(R.id.remocon_keyboard_edit_text) != null);
        // Keys are counted from here, so the final check sees only this round's keys.
        int before = Phone.keys().size();
        View field = phone.activity.findViewById(R.id.remocon_keyboard_edit_text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A 100 ms gap between down and up; the sublist check below shows one REMOCON_ENTER
        // results, not one per event.
        Thread.sleep(100);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Phone.waitFor("the keyboard to close", () -> phone.activity.findViewById(R.id.remocon_keyboard_edit_text) == null);
        phone.press(R.id.remote_control_volume_plus);
        // Exactly two keys since the count: the single Enter, then the volume press that proves
        // the remote still works.
        assertEquals(Arrays.asList("key:REMOCON_ENTER:0", "key:REMOCON_VOLUP:0"), Phone.keys().subList(before, Phone.keys().size()));
    }
}
