/*
 * Checks that turning Wi-Fi off while the app is in the background brings back the same live
 * connect screen, without rebuilding it or exiting.
 */
package com.samsung.application.providers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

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

        Activity connect = phone.activity;
        // Android takes the app's intent; this very connect screen comes back to the top, the app running on.
        assertFalse(Phone.exits(phone::startInTask));
        // With SINGLE_TOP, startInTask reuses the screen through newIntent; without it,
        // startInTask destroys the screen and builds a new one, so this check would fail.
        assertSame(connect, phone.activity);
        assertFalse(connect.isDestroyed());
    }
}
