/*
 * Checks channel up in the dual view on "Living Room TV". On the TV's own tuner, after the user
 * confirms a delay warning, only the phone's label moves on. After the source bar is switched to
 * the set-top box, the same button goes to the box as a channel-up key on HDMI1.
 */
package com.samsung.smartview.mainui.dualview.tvview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;
import standin.TvChannels;

@RunWith(RobolectricTestRunner.class)
public class TvViewChannelJobTest {

    /** Channel up moves the phone's own view on (the TV stays); on a box's input it is the box's key. */
    @Test
    public void channelUpMovesTheViewOrTheBox() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        phone.touch(R.id.radio_button_dual_view);
        Phone.waitFor("the picture", () -> StandInTv.get().received().toString().contains("player:start"));
        phone.tap(R.id.dual_view_channel_up);
        // The channel step must raise a dialog containing this phrase; the test confirms it with
        // OK so the step goes ahead.
        Phone.tapButton(Phone.waitForDialogWith("actions take effect with a delay"), "OK");
        TextView label = (TextView) phone.activity.findViewById(R.id.dual_view_label);
        Phone.waitFor("the next channel", () -> label.getText().toString().startsWith("9-1 City News 24 "));
        // The label moved from 7-1 to 9-1 while TvChannels still reports 7-1 as current, which is
        // how the test shows the TV's own channel was not changed.
        assertEquals("7-1", TvChannels.get().current.optString("number"));

        Phone.tapText(phone.activity.findViewById(R.id.dv_mbr_container), "STB/Northwind Cable");
        // The box's menu view exists only once the view is on the box, so the key press below is
        // made against the box.
        Phone.waitFor("the box's picture", () -> phone.activity.findViewById(R.id.dual_view_stb_menu) != null);
        phone.tap(R.id.dual_view_channel_up);
        // Here received() is searched as a list for this exact entry, not as one joined string.
        Phone.waitFor("the box's key", () -> StandInTv.get().received().contains("mbr:HDMI1:KEY_CHANNEL_UP"));
    }
}
