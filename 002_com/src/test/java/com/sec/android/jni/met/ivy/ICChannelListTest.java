package com.sec.android.jni.met.ivy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.connectivity.Phone;

@RunWith(RobolectricTestRunner.class)
public class ICChannelListTest {

    @Test
    public void modeIsReadOnlyFromASyncCallThatSucceeds() throws Exception {
        ICChannelList list = new ICChannelList();
        ICCallType sync = new ICCallType(ICCallType.ECallType.SYNC);
        ICCallType post = new ICCallType(ICCallType.ECallType.POST);
        // No TV connected: the call fails, so no mode may be read.
        assertEquals(ICChannel.AntennaMode.INPUT_PARAM, list.GetAntennaMode(new ICIvyError(), sync));
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        assertEquals(ICChannel.AntennaMode.AIR, list.GetAntennaMode(new ICIvyError(), sync));
        // A posted call answers later: its out-parameter holds nothing yet.
        assertEquals(ICChannel.AntennaMode.INPUT_PARAM, list.GetAntennaMode(new ICIvyError(), post));
    }
}
