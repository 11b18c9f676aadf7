/*
 * Checks that launching the app opens the connect screen with its title and Connect button, and
 * that the TV side receives the init and create messages carrying this device's model name.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void startInitialisesTheLibrariesAndShowsTheConnectScreen() throws Exception {
        Phone phone = Phone.start();
        assertTrue(phone.activity instanceof ConnectActivity);
        assertEquals("TV Remote", phone.activity.getActionBar().getTitle());
        assertTrue(Phone.texts(phone.activity.getWindow().getDecorView()).contains("Connect"));
        // The expected strings are built from Build.MODEL, which comes from the test environment,
        // so they match whatever model it reports.
        assertTrue(StandInTv.get().received().contains("ivy:init:" + android.os.Build.MODEL));
        assertTrue(StandInTv.get().received().contains("create:" + android.os.Build.MODEL));
    }
}
