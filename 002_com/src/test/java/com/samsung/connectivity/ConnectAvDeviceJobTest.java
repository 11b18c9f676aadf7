/*
 * Checks that picking the Blu-ray player opens the player remote with its popup showing, and that
 * event 19810714 with argument 6 leaves that popup in place.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.smartview.activity.av.SmartViewPortAVActivity;
import com.sec.smartview.tz.R;

import standin.ShadowICEventManager;
import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class ConnectAvDeviceJobTest {

    @Test
    public void pickingAnIvyPlayerOpensThePlayerRemote() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Blu-ray Player");
        assertTrue(phone.next() instanceof SmartViewPortAVActivity);
        // The player's MAC shows that the player was connected, not another device from the list.
        assertEquals("5C:49:7D:00:00:03", StandInTv.get().connected.optString("mac"));
        assertTrue(phone.activity.findViewById(R.id.remote_control_bd_popup).isShown());

        // The event that turns a TV back to its previous source leaves the player's remote as it is.
        ShadowICEventManager.send(19810714, 6, 0, "");
        // idle runs the main looper until nothing is queued, so whatever the event posts has been
        // handled before the check.
        Phone.idle();
        assertTrue(phone.activity.findViewById(R.id.remote_control_bd_popup).isShown());
    }
}
