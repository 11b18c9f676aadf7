/*
 * Checks that menu items of connected devices open what they name. The TV's schedule item shows
 * its fragment, and back returns to the remote control. Changing device to the home theatre passes
 * through the connect screen to the AV screen, whose menu opens its audio settings. Finally, the
 * exit item is checked.
 */
package com.samsung.smartview.mainui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Fragment;

import com.samsung.connectivity.Phone;
import com.samsung.smartview.activity.av.SmartViewPortAVActivity;
import com.samsung.smartview.activity.tv.SmartViewPortTVActivity;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuJobTest {

    /**
     * True only when a fragment with the tag exists and is visible; a missing fragment counts as
     * not shown.
     */
    private static boolean shows(Phone phone, String fragmentTag) {
        Fragment fragment = phone.activity.getFragmentManager().findFragmentByTag(fragmentTag);
        return fragment != null && fragment.isVisible();
    }

    @Test
    public void theMenuItemsOfAConnectedDeviceOpenWhatTheySay() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        assertTrue(phone.next() instanceof SmartViewPortTVActivity);
        phone.tapMenu(R.id.action_bar_schedule);
        assertTrue(shows(phone, "schedule_fragment"));
        phone.activity.onBackPressed();
        Phone.idle();
        // Back from the schedule shows the remote control again.
        assertTrue(phone.activity.findViewById(R.id.remote_control_channel_up).isShown());

        // A home theatre's menu offers its audio settings.
        phone.tapMenu(R.id.action_bar_change_device);
        Phone.pick(Phone.waitForDialogWith("Home Theatre"), "Home Theatre");
        phone.next(); // the connect screen, which connects the picked device
        assertTrue(phone.next() instanceof SmartViewPortAVActivity);
        phone.tapMenu(R.id.action_bar_hts_audio_settings);
        assertTrue(shows(phone, "hts_audio_settings_fragment"));

        assertTrue(Phone.exits(() -> phone.tapMenu(R.id.action_bar_exit)));
    }
}
