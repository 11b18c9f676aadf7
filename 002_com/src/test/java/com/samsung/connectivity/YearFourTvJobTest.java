/*
 * Checks what happens when connecting to the TV named "Den TV": a notice with a "Go to store"
 * button appears and no connection is made. Tapping the button leaves the activity and starts a
 * view intent for a store details page.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.app.Dialog;
import android.content.Intent;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class YearFourTvJobTest {

    @Test
    public void aModelYearFourTvSendsTheUserToTheCompanionApp() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Den TV");
        Dialog notice = Phone.waitForDialogWith("Go to store");
        // StandInTv holds no connection while the notice is up, so the notice takes the place of
        // connecting rather than following it.
        assertNull(StandInTv.get().connected);

        // Phone.exits must report true for the tap before the started intent is read from the
        // activity's shadow.
        assertTrue(Phone.exits(() -> Phone.tapButton(notice, "Go to store")));
        Intent store = Shadows.shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
    }
}
