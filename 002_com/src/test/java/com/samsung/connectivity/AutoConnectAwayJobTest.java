/*
 * Checks that a launch whose settings name a saved TV that is powered off shows the could-not-find
 * dialog and leaves no TV connected.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.samsung.application.providers.SettingsProvider;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class AutoConnectAwayJobTest {

    @Test
    public void aLaunchWithASavedTvThatIsAwayAsksWhatToDo() throws Exception {
        // The app was used with the bedroom TV before: its settings name it.
        SettingsProvider settings = new SettingsProvider(RuntimeEnvironment.getApplication());
        settings.setDefaultDeviceName("Bedroom TV");
        settings.setDefaultTVMAC("5C:49:7D:00:00:02");
        // Committed before Phone.start, so the launch already sees the saved TV.
        settings.commit();

        // This is the saved MAC, so the saved TV itself is the one powered off.
        StandInTv.get().setPower("5C:49:7D:00:00:02", false);
        Phone.start();
        Phone.waitForDialogWith("Unable to find the device used last time.");
        assertNull(StandInTv.get().connected);
    }
}
