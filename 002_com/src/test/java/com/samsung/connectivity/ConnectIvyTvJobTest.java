/*
 * Checks that picking the living room TV connects by that TV's MAC and opens the full TV remote
 * with its channel-up key showing.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.smartview.activity.tv.SmartViewPortTVActivity;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class ConnectIvyTvJobTest {

    @Test
    public void pickingAnIvyTvOpensTheTvRemote() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        assertTrue(phone.next() instanceof SmartViewPortTVActivity);
        assertEquals("5C:49:7D:00:00:01", StandInTv.get().connected.optString("mac"));
        // isShown needs the view and each of its ancestors to be visible, so a hidden remote
        // layout fails here.
        assertTrue(phone.activity.findViewById(R.id.remote_control_channel_up).isShown());
    }
}
