/*
 * Connects to "Bedroom TV", a TV without ivy, where the app shows the simple remote fragment. It
 * checks three key presses reach the TV in order and leave its volume at 11. Turning it off is
 * confirmed in a dialog, must end the app, and must leave the device no longer on.
 */
package com.samsung.smartview.mainui.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class SimpleRemoteJobTest {

    @Test
    public void theSimpleRemotesKeysReachATvWithoutIvy() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Bedroom TV");
        phone.next();
        // The fragment is looked up by its tag and must be the simple remote type for this TV.
        assertTrue(phone.activity.getFragmentManager().findFragmentByTag("remote_control_fragment") instanceof RCSimpleFragment);
        phone.press(R.id.remote_control_volume_plus);
        phone.press(R.id.remote_control_channel_down);
        phone.press(R.id.remote_control_mute);
        // The joined key log must hold exactly these three keys, nothing more.
        assertEquals("[key:REMOCON_VOLUP:0, key:REMOCON_CHDOWN:0, key:REMOCON_MUTE:0]", Phone.keys().toString());
        assertEquals(11, StandInTv.get().volume);

        // A TV asks before it is turned off; confirmed, the TV goes off and the app ends.
        phone.tap(R.id.smart_view_power);
        // The inner wait never succeeds; only the app ending stops the block, which Phone.exits
        // must report as true.
        assertTrue(Phone.exits(() -> {
            Phone.tapButton(Phone.waitForDialogWith("Turn off"), "OK");
            Phone.waitFor("the app to end", () -> false);
        }));
        // The device StandInTv looks up by its hardware address must no longer be on.
        assertTrue(!StandInTv.get().isOn(StandInTv.get().device("5C:49:7D:00:00:02")));
    }
}
