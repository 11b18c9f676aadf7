/*
 * Checks where CommandInfo routes a remote key, judged by the static AppInfo settings: device
 * type, middleware support, and the source and box on the TV. After four presses, the keys
 * recorded must be exactly channel up and then the player's channel up.
 */
package com.samsung.smartview.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.samsung.connectivity.Phone;
import com.samsung.facade.DeviceFacade;
import com.sec.android.jni.met.ivy.ICMBRDeviceList.MBRDeviceType;
import com.sec.android.jni.met.ivy.ICSource.SourceType;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class CommandInfoTest {

    /**
     * Each press pauses 40 ms, so the next press's changes to the AppInfo fields come after it.
     */
    private static void press(int viewId, int type) throws InterruptedException {
        CommandInfo.sendCommandAccordingToSource(viewId, type);
        Thread.sleep(40);
    }

    @Test
    public void keyGoesToTheTvTheBoxOnTheShownSourceOrThePlayer() throws Exception {
        ResUtil.setContext(RuntimeEnvironment.getApplication());
        DeviceFacade.getDeviceFacadeInstance().initializeAppCore();
        AppInfo.deviceType = AppInfo.DeviceType.TYPE_TV;
        AppInfo.isSupportIvyCore = true;
        AppInfo.mMainContentMode = AppInfo.MainContentMode.REMOTE_MODE;
        AppInfo.tvDevice = new AppInfo.DeviceInfo();
        AppInfo.tvDevice.mSourceInfo.srcType = SourceType.HDMI1;
        AppInfo.tvDevice.mMbrInfo.deviceType = MBRDeviceType.STB;
        // The set-top box on the shown input gets channel up as its own key, not the TV.
        press(R.id.remote_control_channel_up, 0);
        AppInfo.tvDevice.mSourceInfo.srcType = SourceType.TV;
        press(R.id.remote_control_channel_up, 0);
        AppInfo.deviceType = AppInfo.DeviceType.TYPE_BD_P;
        press(R.id.remote_control_channel_up, 0);
        // Keys that only a box has do nothing on the TV.
        AppInfo.deviceType = AppInfo.DeviceType.TYPE_TV;
        press(R.id.remote_control_bd_popup, 0);
        Phone.waitFor("two keys", () -> Phone.keys().size() >= 2);
        // The extra wait lets any further key arrive, so the exact-list assertion would catch a
        // third key.
        Thread.sleep(400);
        // Four presses yield only two key entries, so two of the presses record none.
        assertEquals(Arrays.asList("key:REMOCON_CHUP:0", "key:REMOCON_BD_CHUP:0"), Phone.keys());
    }
}
