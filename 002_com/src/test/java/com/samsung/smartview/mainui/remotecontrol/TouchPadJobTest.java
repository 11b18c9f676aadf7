/*
 * Opens the touch pad tab of the More drawer on "Blu-ray Player" and checks the touch events the
 * player receives. A drag gives moves, a press and a release; a tap gives three events at the
 * screen's centre; an arrow gives five events at its edge. The two touches helpers read
 * StandInTv's log and wait until enough events arrive.
 */
package com.samsung.smartview.mainui.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.SlidingDrawer;
import android.widget.TabHost;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class TouchPadJobTest {

    /** The touch events the TV received since the first n, sorted (each goes out on a thread of its own). */
    private static List<String> touches(int from, int count) {
        // Waits until from + count touch events exist; for example from 0 and count 5 needs five.
        Phone.waitFor(count + " touch events", () -> touches().size() >= from + count);
        // Cutting from the first comma turns "touch:press,525,550" into "touch:press"; sorting
        // then makes the comparison independent of arrival order.
        return touches().subList(from, from + count).stream().map(t -> t.replaceAll(",.*", "")).sorted()
                .collect(Collectors.toList());
    }

    private static List<String> touches() {
        // Rebuilt from received() on each call, so the waits above see events as they arrive.
        return StandInTv.get().received().stream().filter(t -> t.startsWith("touch:")).collect(Collectors.toList());
    }

    @Test
    public void touchesOnThePadReachThePlayer() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Blu-ray Player");
        phone.next();
        SlidingDrawer drawer = (SlidingDrawer) phone.activity.findViewById(R.id.more_slider);
        phone.finger(R.id.remote_control_more, 0, 0);
        Phone.waitFor("the drawer to open", drawer::isOpened);
        ((TabHost) drawer.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        phone.tap(R.id.gesture_navi_tab);
        assertTrue(phone.activity.findViewById(R.id.gesture_holder).isShown());

        // A finger moved by (90, 0) on the pad must give three moves, a press and a release once
        // sorted.
        phone.finger(R.id.gesture_holder, 90, 0);
        assertEquals(Arrays.asList("touch:move", "touch:move", "touch:move", "touch:press", "touch:release"), touches(0, 5));
        // A tap is a touch at the centre of the player's screen; an arrow one at its edge.
        phone.finger(R.id.gesture_holder, 0, 0);
        // Eight in all: the drag's five plus three for the tap.
        Phone.waitFor("the tap", () -> touches().size() == 8);
        // The tap's events keep their coordinates here, so the centre point 525,550 is checked
        // exactly.
        assertTrue(touches().containsAll(Arrays.asList("touch:press,525,550", "touch:move,525,550", "touch:release,525,550")));
        phone.tap(R.id.smart_view_panel_simple_up);
        // Thirteen: five more for the arrow, with keypress and keyrelease among them, at y 160
        // instead of the centre's 550.
        Phone.waitFor("the arrow", () -> touches().size() == 13);
        assertTrue(touches().containsAll(Arrays.asList("touch:press,525,160", "touch:keypress,525,160",
                "touch:move,525,160", "touch:keyrelease,525,160", "touch:release,525,160")));
    }
}
