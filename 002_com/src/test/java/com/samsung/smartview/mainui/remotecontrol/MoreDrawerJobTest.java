/*
 * Opens the remote's More drawer on "Living Room TV", presses keys on its first and second tabs,
 * and holds the right arrow. It checks the TV got them in order, with the hold starting at flag 2
 * and releasing at flag 3. It then closes the drawer and checks that a tap on a drawer key adds
 * nothing to the recorded keys.
 */
package com.samsung.smartview.mainui.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.SlidingDrawer;
import android.widget.TabHost;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class MoreDrawerJobTest {

    @Test
    public void theDrawersKeysReachTheTv() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        SlidingDrawer drawer = (SlidingDrawer) phone.activity.findViewById(R.id.more_slider);
        // A finger on the More handle with no movement toggles the drawer; the same call closes it
        // further down.
        phone.finger(R.id.remote_control_more, 0, 0);
        // Waiting on isOpened, because the drawer opens over time rather than at once.
        Phone.waitFor("the drawer to open", drawer::isOpened);
        phone.press(R.id.remote_control_panel_1);
        phone.press(R.id.remote_control_panel_a);
        ((TabHost) drawer.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        // The menu key lives on the second tab and is pressed only after this check shows it is
        // visible.
        assertTrue(phone.activity.findViewById(R.id.remote_control_panel_menu).isShown());
        phone.press(R.id.remote_control_panel_menu);
        phone.press(R.id.remote_control_panel_smart_hub);
        phone.press(R.id.remote_control_panel_back);
        phone.press(R.id.remote_control_panel_exit);
        phone.hold(R.id.remocon_right, 1000);
        Phone.waitFor("the release", () -> Phone.keys().contains("key:REMOCON_RIGHT:3"));
        List<String> keys = Phone.keys();
        // Drawer keys arrive in press order; smart hub reaches the TV as REMOCON_CONTENTS, and the
        // 1000 ms hold on right begins with RIGHT:2 before its release.
        assertEquals(Arrays.asList("key:REMOCON_1:0", "key:REMOCON_RED:0", "key:REMOCON_MENU:0", "key:REMOCON_CONTENTS:0",
                "key:REMOCON_RETURN:0", "key:REMOCON_EXIT:0", "key:REMOCON_RIGHT:2"), keys.subList(0, 7));
        assertEquals("key:REMOCON_RIGHT:3", keys.get(keys.size() - 1));

        // Closed, the drawer's keys no longer reach the TV.
        phone.finger(R.id.remote_control_more, 0, 0);
        Phone.waitFor("the drawer to close", () -> !drawer.isOpened());
        phone.tap(R.id.remote_control_panel_exit);
        // The 300 ms sleep gives a stray key time to arrive; the list must still equal the one
        // captured before closing.
        Thread.sleep(300);
        assertEquals(keys, Phone.keys());
    }
}
