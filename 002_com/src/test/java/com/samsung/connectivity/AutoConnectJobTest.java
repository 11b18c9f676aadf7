/*
 * Checks that a launch whose settings name a saved TV connects to that TV without the user picking
 * it, and opens the simple remote.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.samsung.application.providers.SettingsProvider;
import com.samsung.smartview.activity.tv.SVSimplePortTVActivity;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class AutoConnectJobTest {

    @Test
    public void aLaunchWithASavedTvConnectsToIt() throws Exception {
        // The app was used with the bedroom TV before: its settings name it.
        SettingsProvider settings = new SettingsProvider(RuntimeEnvironment.getApplication());
        settings.setDefaultDeviceName("Bedroom TV");
        settings.setDefaultTVMAC("5C:49:7D:00:00:02");
        // The commit comes before Phone.start, so the connect screen that the launch opens finds
        // the saved TV.
        settings.commit();

        Phone phone = Phone.start();
        assertTrue(phone.next() instanceof SVSimplePortTVActivity);
        // The connected device's name must match the saved name, not just any TV being connected.
        assertEquals("Bedroom TV", StandInTv.get().connected.optString("name"));
    }
}
