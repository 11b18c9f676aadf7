/*
 * Picks the set-top box in the remote's source bar on "Living Room TV". Here the TV itself
 * switches to HDMI1, channel up goes to the box, and volume still goes to the TV as a plain key.
 * It then unplugs HDMI2 after the bar was filled and picks it. A toast refuses it, the TV stays on
 * HDMI1 and the bar returns to the box.
 */
package com.samsung.smartview.mainui.remotecontrol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;
import standin.TvSources;

@RunWith(RobolectricTestRunner.class)
public class SourcesJobTest {

    @Test
    public void pickingTheSetTopBoxSwitchesTheTvAndTheKeys() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        View bar = phone.activity.findViewById(R.id.smart_view_activity_scrolling_radio_group);
        Phone.tapText(bar, "STB/Northwind Cable");
        Phone.waitFor("the box's keys", () -> phone.activity.findViewById(R.id.remote_control_stb_menu) != null);
        // Unlike the dual view, picking the box here changes TvSources' current source to HDMI1.
        assertEquals("HDMI1", TvSources.get().current.optString("id"));

        phone.tap(R.id.remote_control_channel_up);
        Phone.waitFor("the box's key", () -> StandInTv.get().received().contains("mbr:HDMI1:KEY_CHANNEL_UP"));
        phone.press(R.id.remote_control_volume_plus);
        // Volume is the only plain key in the log: the channel key went to the box, not to the TV.
        assertEquals("[key:REMOCON_VOLUP:0]", Phone.keys().toString());

        // An input unplugged since the bar was filled: the TV refuses it and the bar goes back.
        TvSources.get().byId("HDMI2").put("connected", false);
        Phone.tapText(bar, "HDMI2");
        // The refusal shows as a toast reading "Not available".
        Phone.waitFor("the refusal", () -> "Not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("HDMI1", TvSources.get().current.optString("id"));
        RadioButton checked = (RadioButton) bar.findViewById(((RadioGroup) bar).getCheckedRadioButtonId());
        // The bar checks the box entry again, matching the TV's source that stayed HDMI1.
        assertEquals("STB/Northwind Cable", checked.getText().toString());
    }
}
