/*
 * Checks TvRemoconApi's static helpers: MakeRemoconSendMsg gives "press" for 2, "normal" for 0 and
 * "release" for 1 and 3. remotecodefind gives every REMOCONCODE a key name, and the name is empty
 * only for REMOCON_INVALID.
 */
package com.sec.android.app.qwertyremocon.rccore;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvRemoconApiTest {

    @Test
    public void yearFourDeviceGetsEachKeyByItsName() {
        assertEquals("press,KEY_VOLUP", TvRemoconApi.MakeRemoconSendMsg(2) + "," + TvRemoconApi.remotecodefind(REMOCONCODE.REMOCON_VOLUP));
        assertEquals("normal", TvRemoconApi.MakeRemoconSendMsg(0));
        assertEquals("release", TvRemoconApi.MakeRemoconSendMsg(3));
        assertEquals("release", TvRemoconApi.MakeRemoconSendMsg(1));
        // A player's key has the TV key's name, but for power: the TV's turns it off.
        assertEquals("KEY_CHUP", TvRemoconApi.remotecodefind(REMOCONCODE.REMOCON_BD_CHUP));
        assertEquals("KEY_POWEROFF", TvRemoconApi.remotecodefind(REMOCONCODE.REMOCON_POWER));
        assertEquals("BD_KEY_POWER", TvRemoconApi.remotecodefind(REMOCONCODE.REMOCON_BD_POWER));
        for (REMOCONCODE code : REMOCONCODE.values()) {
            // Each enum value is checked, with its name as the message, so a code added without a
            // key name fails here.
            assertEquals(code.name(), code == REMOCONCODE.REMOCON_INVALID, TvRemoconApi.remotecodefind(code).isEmpty());
        }
    }
}
