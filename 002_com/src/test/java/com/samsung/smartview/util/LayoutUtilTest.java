/*
 * Checks which remote layout and panel LayoutUtil picks from the static AppInfo settings. The TV
 * cases go through tvShowing, which sets the device type, middleware support and a fresh
 * DeviceInfo. tvShowing does not reset deviceYear or isSupportCloneView, so each case sets those
 * itself, in order.
 */
package com.samsung.smartview.util;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.samsung.smartview.util.AppInfo.DeviceType;
import com.sec.android.jni.met.ivy.ICMBRDeviceList.MBRDeviceType;
import com.sec.android.jni.met.ivy.ICSource.SourceType;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class LayoutUtilTest {

    @Before
    public void setUp() {
        ResUtil.setContext(RuntimeEnvironment.getApplication());
    }

    /** A TV with the middleware, showing the source with the box (or none) on it. */
    private static void tvShowing(SourceType source, MBRDeviceType box) {
        // A new DeviceInfo per call keeps the source and box of one case from leaking into the
        // next.
        AppInfo.deviceType = DeviceType.TYPE_TV;
        AppInfo.isSupportIvyCore = true;
        AppInfo.tvDevice = new AppInfo.DeviceInfo();
        AppInfo.tvDevice.mSourceInfo.srcType = source;
        AppInfo.tvDevice.mMbrInfo.deviceType = box;
    }

    @Test
    public void tvRemoteFollowsTheBoxOnTheShownSource() {
        // On the TV's own source the TV layout is picked, even when a set-top box is known.
        tvShowing(SourceType.TV, MBRDeviceType.STB);
        assertEquals(R.layout.remote_control_fragment_tv, LayoutUtil.getLayoutResId());
        tvShowing(SourceType.HDMI1, MBRDeviceType.STB);
        assertEquals(R.layout.remote_control_fragment_stb, LayoutUtil.getLayoutResId());
        assertEquals(LayoutUtil.LayoutPanel.RC_STB_PANEL, LayoutUtil.getLayoutPanel());
        tvShowing(SourceType.HDMI1, MBRDeviceType.HTS);
        assertEquals(R.layout.remote_control_fragment_hts, LayoutUtil.getLayoutResId());
        // A source with no known box: the unsupported layout of the TV's model year, the TV panel.
        tvShowing(SourceType.HDMI1, MBRDeviceType.UNKNOWN_DEVICE);
        // Years 3 and 1 choose different unsupported layouts while the panel stays the TV's.
        AppInfo.deviceYear = 3;
        assertEquals(R.layout.remote_control_fragment_unsupported_type, LayoutUtil.getLayoutResId());
        assertEquals(LayoutUtil.LayoutPanel.RC_TV_PANEL, LayoutUtil.getLayoutPanel());
        AppInfo.deviceYear = 1;
        assertEquals(R.layout.remote_control_fragment_unsupported_type_2011, LayoutUtil.getLayoutResId());
        // Without the middleware the no-ivy layout is picked, even with the HDMI source and
        // unknown box still set.
        AppInfo.isSupportIvyCore = false;
        assertEquals(R.layout.remote_control_fragment_tv_no_ivy, LayoutUtil.getLayoutResId());
    }

    @Test
    public void otherDevicesGetTheirOwnRemote() {
        AppInfo.deviceType = DeviceType.TYPE_BD_PVR;
        AppInfo.isSupportIvyCore = true;
        // Clone view support switches between the two BD PVR layouts.
        AppInfo.isSupportCloneView = true;
        assertEquals(R.layout.rc_direct_bd_pvr, LayoutUtil.getLayoutResId());
        AppInfo.isSupportCloneView = false;
        assertEquals(R.layout.rc_direct_bd_pvr_nochlist, LayoutUtil.getLayoutResId());
        AppInfo.deviceType = DeviceType.TYPE_BD_HTS;
        assertEquals(R.layout.rc_direct_bd_hts, LayoutUtil.getLayoutResId());
        assertEquals(LayoutUtil.LayoutPanel.RC_DIRECT_BD_HTS_PANEL, LayoutUtil.getLayoutPanel());
        assertEquals(R.layout.dv_direct_hts, LayoutUtil.getLayoutViewResId());
        AppInfo.deviceType = DeviceType.TYPE_STB;
        assertEquals(R.layout.rc_direct_stb, LayoutUtil.getLayoutResId());
        // A set-top box device gets the BDP panel, not a panel of its own.
        assertEquals(LayoutUtil.LayoutPanel.RC_BDP_PANEL, LayoutUtil.getLayoutPanel());
    }
}
