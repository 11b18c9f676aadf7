/*
 * Presses the main remote keys on "Living Room TV" and holds volume minus. It checks the order and
 * hold flags of the keys the TV got and the TV's resulting volume, mute and channel. It then turns
 * the TV off through the power button's confirmation, which must end the app and leave StandInTv
 * with no connection.
 */
package com.samsung.smartview.mainui.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;
import standin.TvChannels;

@RunWith(RobolectricTestRunner.class)
public class KeysJobTest {

    @Test
    public void theKeysReachTheTvWhichActsOnThem() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        StandInTv tv = StandInTv.get();
        phone.press(R.id.remote_control_volume_plus);
        phone.press(R.id.remote_control_mute);
        phone.press(R.id.remote_control_channel_up);
        phone.press(R.id.remote_control_play);
        // Holding for 1100 ms records VOLDOWN with flag 2 first and flag 3 on release, with any
        // entries in between coming from the hold.
        phone.hold(R.id.remote_control_volume_minus, 1100);
        Phone.waitFor("the release", () -> Phone.keys().contains("key:REMOCON_VOLDOWN:3"));
        List<String> keys = Phone.keys();
        assertEquals(Arrays.asList("key:REMOCON_VOLUP:0", "key:REMOCON_MUTE:0", "key:REMOCON_CHUP:0",
                "key:REMOCON_PLAY:0", "key:REMOCON_VOLDOWN:2"), keys.subList(0, 5));
        assertEquals("key:REMOCON_VOLDOWN:3", keys.get(keys.size() - 1));
        // The TV's volume must be one lower for each key after the first five; for example eight
        // keys in all give 11 - 3 = 8.
        assertEquals(11 - (keys.size() - 5), tv.volume);
        assertTrue(tv.mute);
        // Channel up moved the TV itself to 9-1.
        assertEquals("9-1", TvChannels.get().current.optString("number"));

        // Power asks first; confirmed, the TV goes off and the app ends.
        phone.tap(R.id.smart_view_power);
        // The inner wait's condition is always false, so it cannot end by itself; the block is
        // expected to be cut short by the app ending, which Phone.exits must report as true.
        assertTrue(Phone.exits(() -> {
            Phone.tapButton(Phone.waitForDialogWith("Turn off"), "OK");
            Phone.waitFor("the app to end", () -> false);
        }));
        // After power-off, StandInTv must hold no connection.
        assertEquals(null, tv.connected);
    }
}
