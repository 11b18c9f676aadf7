package com.samsung.connectivity.wifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchI12Test {
    @Test
    public void t() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; java.lang.reflect.Field d = com.samsung.smartview.util.Logger.class.getDeclaredField("isDisplayLog"); d.setAccessible(true); d.set(null, true);
        try {
            Object c = Connect.getFixedTvApConfiguration("SmartView-EasySetup", "192.168.12.55", "x");
            System.out.println("CONFIG=" + c);
        } catch (Throwable t) {
            System.out.println("THROWN=" + t);
            t.printStackTrace(System.out);
        }
        com.samsung.smartview.util.Logger.class.getName();
    }
}
