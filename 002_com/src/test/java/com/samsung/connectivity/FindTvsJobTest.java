/*
 * Checks that the device list behind the Connect button shows the devices discovery finds, three
 * here by name.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



@RunWith(RobolectricTestRunner.class)
public class FindTvsJobTest {

    @Test
    public void connectListsTheTvsThatDiscoveryFinds() throws Exception {
        Phone phone = Phone.start();
        phone.tap(com.sec.smartview.tz.R.id.smart_view_start_connect_button);
        // The test waits for one name and then reads the whole dialog, so the other names are
        // checked in the same text, where each appears after a colon and a space.
        String list = Phone.texts(Phone.waitForDialogWith("Living Room TV").getWindow().getDecorView()).toString();
        assertTrue(list, list.contains(": Bedroom TV"));
        assertTrue(list, list.contains(": Blu-ray Player"));
    }
}
