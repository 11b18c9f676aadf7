/*
 * Checks that when the TV refuses because it is full, the app shows the four-device limit dialog
 * and leaves no device connected.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class ConnectRefusedJobTest {

    @Test
    public void aTvThatHasAllItsPhonesRefusesAndTheUserIsTold() throws Exception {
        // The bedroom TV already serves as many phones as it takes.
        StandInTv.get().device("5C:49:7D:00:00:02").put("refuses", "full");
        Phone phone = Phone.start();
        phone.connectTo("Bedroom TV");
        Phone.waitForDialogWith("Access is limited to 4 mobile devices");
        assertNull(StandInTv.get().connected);
    }
}
