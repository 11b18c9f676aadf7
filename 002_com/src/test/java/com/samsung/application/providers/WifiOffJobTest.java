package com.samsung.application.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.samsung.connectivity.ConnectActivity;
import com.samsung.connectivity.Phone;

@RunWith(RobolectricTestRunner.class)
public class WifiOffJobTest {

    @Test
    public void wifiTurnedOffBringsTheConnectScreenBackToTheTop() throws Exception {
        Phone phone = Phone.start();
        phone.background();

        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        Phone.idle();

        Intent top = Shadows.shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), top.getComponent().getClassName());
        // Android closes the screens above it and brings this very connect screen to the top; were
        // it made anew instead (no SINGLE_TOP), the old one's destroy would end the app.
        assertTrue((top.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue((top.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }
}
