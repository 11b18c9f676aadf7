/*
 * Checks that when every device StandInTv lists is powered off, tapping Connect ends in the
 * no-device dialog.
 */
package com.samsung.connectivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class NoDeviceFoundJobTest {

    @Test
    public void connectWithNoTvOnTheNetworkSaysSo() throws Exception {
        // Powering them off before Phone.start means discovery never sees one.
        for (JSONObject device : StandInTv.get().devices) {
            StandInTv.get().setPower(device.optString("mac"), false);
        }
        Phone phone = Phone.start();
        phone.tap(com.sec.smartview.tz.R.id.smart_view_start_connect_button);
        Phone.waitForDialogWith("No device found");
    }
}
