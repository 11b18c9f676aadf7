/*
 * Checks what happens when the connected TV powers off: the disconnect dialog shows and the app
 * goes back to the connect screen with a disconnect intent. When the TV powers on again, the app
 * reconnects to it and reopens the simple remote.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.smartview.activity.tv.SVSimplePortTVActivity;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class DisconnectJobTest {

    @Test
    public void aTvPoweredOffSendsTheUserBackAndReconnectsWhenItReturns() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Bedroom TV");
        assertTrue(phone.next() instanceof SVSimplePortTVActivity);

        StandInTv.get().setPower("5C:49:7D:00:00:02", false);
        Phone.waitForDialogWith("The mobile device was disconnected from the TV.");
        // next waits for the activity the remote started, builds it, and keeps the remote as
        // caller.
        assertTrue(phone.next() instanceof ConnectActivity);
        assertTrue(phone.activity.getIntent().getAction().endsWith(".DisconnectDevice"));

        StandInTv.get().setPower("5C:49:7D:00:00:02", true);
        // No tap happens between these steps, so the reconnect must come from the app itself once
        // the TV returns.
        assertTrue(phone.next() instanceof SVSimplePortTVActivity);
        assertEquals("Bedroom TV", StandInTv.get().connected.optString("name"));
    }
}
