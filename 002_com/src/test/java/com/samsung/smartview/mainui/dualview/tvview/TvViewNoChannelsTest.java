/*
 * Removes the first entry of TvChannels' device list before the app starts, then opens the dual
 * view. Once the picture starts, it waits for the source bar to have a checked button and expects
 * that button to be the set-top box entry.
 */
package com.samsung.smartview.mainui.dualview.tvview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;
import standin.TvChannels;

@RunWith(RobolectricTestRunner.class)
public class TvViewNoChannelsTest {

    /** A TV with no channels hides its tuner from the source bar; the view opens on the first box, which the bar marks. */
    @Test
    public void withoutChannelsTheViewOpensOnTheFirstBox() throws Exception {
        // This is done before Phone.start, so the app never sees the removed entry.
        TvChannels.get().data.getJSONArray("devices").remove(0);
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        phone.touch(R.id.radio_button_dual_view);
        Phone.waitFor("the picture", () -> StandInTv.get().received().toString().contains("player:start"));
        // Phone.find digs the RadioGroup out of the bar container, whose own type is not relied
        // on.
        RadioGroup bar = Phone.find(phone.activity.findViewById(R.id.dv_mbr_container), RadioGroup.class);
        // The checked id is -1 until a button is checked, and a checked id may name a button not
        // yet in the group; both are waited out so the cast below cannot meet null.
        Phone.waitFor("the bar", () -> bar.getCheckedRadioButtonId() != -1
                && bar.findViewById(bar.getCheckedRadioButtonId()) != null);
        assertEquals("STB/Northwind Cable", ((RadioButton) bar.findViewById(bar.getCheckedRadioButtonId())).getText().toString());
    }
}
