/*
 * Checks that a connected phone, once in the background and then told the screen is off, reports
 * event 13334 to the app's core event listeners. It also checks that the app returns to the
 * connect screen with a disconnect intent and sends the TV a close. Only TV messages that arrive
 * after the screen goes off are counted.
 */
package com.samsung.application.providers;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.samsung.connectivity.ConnectActivity;
import com.samsung.connectivity.Phone;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.activity.tv.SVSimplePortTVActivity;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class ScreenOffJobTest {

    @Test
    public void theScreenOffForTenSecondsDropsTheTvAndBringsTheConnectScreenToTheTop() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Bedroom TV");
        assertTrue(phone.next() instanceof SVSimplePortTVActivity);

        // A one-element array lets the lambda set the flag, and the |= keeps it true once the
        // event has been seen, whatever events follow.
        boolean[] reported = { false };
        DeviceFacade.getDeviceFacadeInstance().getAppCoreEventProvider()
                .subscribeAppCoreEventListener((event, data) -> reported[0] |= event == 13334);
        // The subList below skips every message received before this point, so a close sent while
        // connecting would not count.
        int before = StandInTv.get().received().size();
        phone.background();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Phone.waitFor("the screen-off report, ten seconds on", () -> reported[0]);
        assertTrue(phone.next() instanceof ConnectActivity);
        assertTrue(phone.activity.getIntent().getAction().endsWith(".DisconnectDevice"));
        assertTrue(StandInTv.get().received().subList(before, StandInTv.get().received().size()).contains("close"));
    }
}
