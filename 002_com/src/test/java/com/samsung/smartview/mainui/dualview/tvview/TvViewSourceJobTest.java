/*
 * Switches the dual view's source bar to the set-top box and then to USB. The box only changes
 * what the phone views: the TV's current source stays "TV" and the channel label becomes
 * invisible. USB raises a refusal dialog, after which the bar returns to the box and no new view
 * command is sent.
 */
package com.samsung.smartview.mainui.dualview.tvview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;
import standin.TvSources;

@RunWith(RobolectricTestRunner.class)
public class TvViewSourceJobTest {

    /** A source picked in the TV view is shown on the phone (the TV stays); one the phone may not view is refused. */
    @Test
    public void pickingASourceSwitchesTheView() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        phone.touch(R.id.radio_button_dual_view);
        Phone.waitFor("the picture", () -> StandInTv.get().received().toString().contains("player:start"));
        View bar = phone.activity.findViewById(R.id.dv_mbr_container);
        Phone.tapText(bar, "STB/Northwind Cable");
        // The box's menu view appears only once the view is on the box, so the checks below run
        // after the switch.
        Phone.waitFor("the box's picture", () -> phone.activity.findViewById(R.id.dual_view_stb_menu) != null);
        // The most recent command must be the external-source view on HDMI1, the input behind the
        // box entry.
        assertEquals("ivy:view:VIEWMODE_EXTERNAL_SOURCE_VIEW:HDMI1", StandInTv.get().received().get(StandInTv.get().received().size() - 1));
        // INVISIBLE, not GONE: the label keeps its place in the layout while hidden.
        assertEquals(View.INVISIBLE, phone.activity.findViewById(R.id.dual_view_label).getVisibility());
        assertEquals("TV", TvSources.get().current.optString("id"));

        Phone.tapText(bar, "USB");
        // USB is refused with a dialog mentioning the universal remote; OK dismisses it.
        Phone.tapButton(Phone.waitForDialogWith("universal remote"), "OK");
        RadioGroup buttons = Phone.find(bar, RadioGroup.class);
        // The bar reverts on its own; the check compares the checked button's text to the box
        // entry.
        Phone.waitFor("the bar back on the box", () -> "STB/Northwind Cable".contentEquals(
                ((RadioButton) buttons.findViewById(buttons.getCheckedRadioButtonId())).getText()));
        // Still the HDMI1 view as the last command, so the refused USB pick sent nothing that
        // followed it.
        assertEquals("ivy:view:VIEWMODE_EXTERNAL_SOURCE_VIEW:HDMI1", StandInTv.get().received().get(StandInTv.get().received().size() - 1));
    }
}
