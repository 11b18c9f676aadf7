/*
 * Checks that Back on the connect screen ends the process, removes the app's notification, and has
 * the TV side receive the deinit and receiver-stop messages.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.app.NotificationManager;
import android.content.Context;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {

    @Test
    public void backOnTheConnectScreenTearsTheAppDown() throws Exception {
        Phone phone = Phone.start();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // After launch there is exactly one notification, so its removal below shows that the
        // teardown ran.
        assertTrue(Shadows.shadowOf(notifications).size() == 1);

        // exits catches System.exit through a SecurityManager, so the test keeps running and can
        // check what was done before the exit.
        assertTrue(Phone.exits(() -> phone.activity.onBackPressed()));
        assertTrue(Shadows.shadowOf(notifications).size() == 0);
        assertTrue(StandInTv.get().received().contains("ivy:deinit"));
        assertTrue(StandInTv.get().received().contains("player:receiver:stop"));
    }
}
