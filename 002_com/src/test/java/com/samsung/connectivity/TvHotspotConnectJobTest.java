/*
 * Drives the set-up-mode connect. The phone starts on its home network, the app joins the TV's own
 * access point, gets the home network from the TV, rejoins home and opens the TV remote. joins
 * plays Android's part each time: it waits for the app to enable a network, then reports the phone
 * on it. At the end the test checks the connected MAC against the access point entry, the ap
 * messages the TV side received, and that only the home network stays configured.
 */
package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.samsung.connectivity.action.SmartViewWifiConnectionEventHandler;
import com.samsung.connectivity.action.SmartViewWifiConnectionEventHandler.WifiConnectionFlow;
import com.samsung.connectivity.action.TVInnerApWifiConnector;
import com.samsung.smartview.activity.tv.SmartViewPortTVActivity;
import com.samsung.smartview.util.SVBundle;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class TvHotspotConnectJobTest {

    /** The phone joins the network that the app enabled last, and Android says so. */
    private static void joins(WifiManager wifi, String ssid) {
        ShadowWifiManager phoneWifi = Shadows.shadowOf(wifi);
        // Configurations store the SSID in double quotes, so the wait compares against the quoted
        // name and ends only once the last enabled network is that SSID.
        Phone.waitFor("the app to join " + ssid, () -> phoneWifi.getLastEnabledNetwork() != null
                && phoneWifi.getWifiConfiguration(phoneWifi.getLastEnabledNetwork().first) != null
                && phoneWifi.getWifiConfiguration(phoneWifi.getLastEnabledNetwork().first).SSID.equals("\"" + ssid + "\""));
        // The join report is connection info with a completed supplicant state and the enabled
        // network's id, then a connected NETWORK_STATE_CHANGED broadcast carrying that info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        Shadows.shadowOf(info).setNetworkId(phoneWifi.getLastEnabledNetwork().first);
        phoneWifi.setConnectionInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                .putExtra(WifiManager.EXTRA_WIFI_INFO, info));
    }

    @Test
    public void theTvInSetUpModeGivesItsHomeNetworkAndThePhoneConnectsThroughIt() throws Exception {
        Phone phone = Phone.start();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        JSONObject ap = StandInTv.data("devices").optJSONObject("accessPoint");
        String home = ap.optString("ssid");
        // Around the phone: the TV's own access point and the home network, which the phone is on.
        Shadows.shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(TVInnerApWifiConnector.ESSID, "5C:49:7D:00:10:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance(home, ap.optString("bssid"), "[WPA2-PSK-CCMP][ESS]", -55, 2437)));
        // The home network is saved and enabled as the phone's own before the app acts, so the
        // first joins can report the phone on it.
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"" + home + "\"";
        // addNetwork returns the new network id, and enabling it makes it the last enabled
        // network, which joins waits for.
        wifi.enableNetwork(wifi.addNetwork(saved), true);
        joins(wifi, home);

        // Auto (phones with an IR blaster only) turns Wi-Fi on, then the IR step sends the TV its
        // code and, done, hands AUTO_EASY_WIFI_CONNECT to the connection manager's flow handler.
        // This machine has no IR blaster: the test hands the handler that id, as the IR step does.
        Object manager = ReflectionHelpers.getField(ReflectionHelpers.getField(phone.activity, "mConnectController"),
                "mSmartViewWifiConnectionManager");
        // getField reads the fields by name, so renaming them in the app breaks this test with an
        // exception rather than a failed assertion.
        SmartViewWifiConnectionEventHandler flow = ReflectionHelpers.getField(manager, "mWifiEventHandler");
        flow.handleCommandResult(WifiConnectionFlow.AUTO_EASY_WIFI_CONNECT, new SVBundle());

        // The order matters: the app first joins the TV's access point, then goes back home, and
        // each joins waits for that enable before reporting it.
        joins(wifi, TVInnerApWifiConnector.ESSID);
        joins(wifi, home);
        // The app connects only after the phone is back on the home network, so next waits here
        // for the remote to start.
        assertTrue(phone.next() instanceof SmartViewPortTVActivity);
        assertEquals(ap.optString("mac"), StandInTv.get().connected.optString("mac"));
        // containsAll ignores order and checks only that both messages arrived.
        assertTrue(StandInTv.get().received().containsAll(Arrays.asList("ap:info", "ap:destroy")));
        // Every configured network must be the home one, so the entry the app added for the TV's
        // access point is gone after the connect.
        for (WifiConfiguration network : wifi.getConfiguredNetworks()) {
            assertTrue(network.SSID, network.SSID.equals("\"" + home + "\""));
        }
    }
}
