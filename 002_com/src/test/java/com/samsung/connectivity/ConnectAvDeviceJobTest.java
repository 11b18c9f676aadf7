package com.samsung.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.smartview.activity.av.SmartViewPortAVActivity;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class ConnectAvDeviceJobTest {

    @Test
    public void pickingAnIvyPlayerOpensThePlayerRemote() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Blu-ray Player");
        assertTrue(phone.next() instanceof SmartViewPortAVActivity);
        assertEquals("5C:49:7D:00:00:03", StandInTv.get().connected.optString("mac"));
        assertTrue(phone.activity.findViewById(R.id.remote_control_bd_popup).isShown());
    }
}
