/*
 * Drives the app to the dual view on "Living Room TV" and checks the loading sequence: the spinner
 * shows and then goes together with the black surface. It checks the clone-view and player-start
 * commands, the full-screen button, and a visible channel label for channel 7-1.
 */
package com.samsung.smartview.mainui.dualview.tvview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class TvViewJobTest {

    @Test
    public void tvViewShowsTheTvsPictureAndChannel() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        phone.touch(R.id.radio_button_dual_view);
        View spinner = phone.activity.findViewById(R.id.dv_progress_bar);
        // Seeing the spinner first keeps the next wait from passing before loading starts, while
        // the spinner is still gone.
        Phone.waitFor("the player", () -> spinner.getVisibility() == View.VISIBLE);
        Phone.waitFor("the video", () -> spinner.getVisibility() == View.GONE
                && phone.activity.findViewById(R.id.dv_black_surface).getVisibility() == View.GONE);
        String received = StandInTv.get().received().toString();
        // The whole received log is the assertion message, so a failure prints every command the
        // TV got.
        assertTrue(received, received.contains("ivy:view:VIEWMODE_CLONE_VIEW, player:start:http://" + StandInTv.ip() + ":7011/view"));
        assertTrue(phone.activity.findViewById(R.id.toggle_fullscreen_normal_btn).isShown());
        TextView label = (TextView) phone.activity.findViewById(R.id.dual_view_label);
        // Only the number and name are fixed; the trailing space makes the name end there, so a
        // longer name would not match.
        Phone.waitFor("the channel", () -> label.getText().toString().startsWith("7-1 Seven Entertainment "));
        assertEquals(View.VISIBLE, label.getVisibility());
    }
}
