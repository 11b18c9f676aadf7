/*
 * Checks that picking the bedroom TV from the device list opens the simple TV remote, which the
 * other tests also expect for that TV.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.smartview.activity.tv.SVSimplePortTVActivity;


@RunWith(RobolectricTestRunner.class)
public class ConnectSimpleRemoteJobTest {

    @Test
    public void pickingATvWithoutIvyOpensTheSimpleRemote() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Bedroom TV");
        assertTrue(phone.next() instanceof SVSimplePortTVActivity);
    }
}
