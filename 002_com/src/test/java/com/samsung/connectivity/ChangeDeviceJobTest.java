/*
 * Checks the change-device action on the remote: its menu item brings up the device list, and
 * picking the living room TV goes back through the connect screen and connects to that TV.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.samsung.smartview.activity.tv.SVSimplePortTVActivity;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class ChangeDeviceJobTest {

    @Test
    public void changeDeviceReconnectsToThePickedTvThroughTheConnectScreen() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Bedroom TV");
        assertTrue(phone.next() instanceof SVSimplePortTVActivity);

        // clickMenuItem returns whether the activity handled the selection, so the test fails if
        // no change-device item answers.
        assertTrue(Shadows.shadowOf(phone.activity).clickMenuItem(R.id.action_bar_change_device));
        Phone.pick(Phone.waitForDialogWith("Living Room TV"), "Living Room TV");
        // The exact class is compared, not instanceof, so the switch must pass through
        // ConnectActivity itself.
        assertEquals(ConnectActivity.class, phone.next().getClass());
        // connected may be null between TVs, so it is checked before its name is read.
        Phone.waitFor("the connect to the picked TV", () -> StandInTv.get().connected != null
                && StandInTv.get().connected.optString("name").equals("Living Room TV"));
    }
}
