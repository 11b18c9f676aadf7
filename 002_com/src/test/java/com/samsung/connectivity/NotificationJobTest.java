/*
 * Checks that the app's ongoing notification brings back whichever screen is on top: first the
 * connect screen, then the remote over it. tapInBackground sends the notification's content intent
 * while the app is in the background. assertBringsBack then checks that this starts exactly one
 * activity, of the top screen's class and with SINGLE_TOP, before that start is taken.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    @Test
    public void tappingTheOngoingNotificationBringsTheScreenBack() throws Exception {
        Phone phone = Phone.start();
        // Only the ongoing bit is checked here; on Android that flag keeps the notification from
        // being swiped away.
        assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        tapInBackground(phone);
        // startInTask hands the intent to the connect screen as Android would, and the SINGLE_TOP
        // checked first makes it reuse that screen.
        assertBringsBack(phone.activity, phone::startInTask);

        // The remote over the connect screen: the remote comes back, no connect screen over it.
        phone.connectTo("Bedroom TV");
        phone.next();
        tapInBackground(phone);
        // Here the start is only taken off the queue, so the check is that nothing else follows
        // it.
        assertBringsBack(phone.activity, () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void tapInBackground(Phone phone) throws Exception {
        phone.background();
        // send fires the notification's PendingIntent, as a tap on it would.
        notification().contentIntent.send();
        Phone.idle();
    }

    /**
     * Exactly one start, of the screen on top, with SINGLE_TOP: Android hands it to that screen
     * (the top of the app's task) instead of making another.
     */
    private static void assertBringsBack(Activity top, Runnable takeIt) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent in the queue, so takeIt can still consume it.
        Intent back = app.peekNextStartedActivity();
        assertEquals(top.getClass().getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        takeIt.run();
        // Once takeIt has taken the first start, any start still queued means the app opened a
        // second screen.
        assertNull("a second screen was started", app.getNextStartedActivity());
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the first notification posted; the app shows one after launch.
        return Shadows.shadowOf(manager).getAllNotifications().get(0);
    }
}
