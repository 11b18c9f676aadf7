/*
 * Builds EditScheduleView directly on a bare Robolectric activity, with one DTV channel, 7-1, and
 * the date format set to MM-dd-yyyy. One test edits schedules of each repeat type and reads the
 * weekday boxes and whether they may be changed. The other adds a new recording and checks its end
 * time is an hour after now.
 */
package com.samsung.smartview.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.sec.android.jni.met.ivy.ICChannel.ChannelType;
import com.sec.android.jni.met.ivy.ICSchedule.ManualCycle;
import com.sec.android.jni.met.ivy.ICSchedule.RepeatType;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class EditScheduleViewTest {

    /**
     * Saturday first; daysOfSchedule writes its characters in this order, so position 0 is
     * Saturday and position 2 Monday.
     */
    private static final int[] DAYS = {R.id.schedule_add_sat, R.id.schedule_add_sun, R.id.schedule_add_mon,
            R.id.schedule_add_tue, R.id.schedule_add_wed, R.id.schedule_add_thu, R.id.schedule_add_fri};

    private Activity activity;
    /**
     * The channel table every view is given, filled in setUp with a single DTV list.
     */
    private Hashtable<ChannelType, ArrayList<IvyChannel>> channels = new Hashtable<ChannelType, ArrayList<IvyChannel>>();
    /**
     * The one channel, shared by the table and by every schedule built in daysOfSchedule.
     */
    private IvyChannel channel = new IvyChannel();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The phone's date format setting, which the dialog shows dates in.
        Settings.System.putString(activity.getContentResolver(), Settings.System.DATE_FORMAT, "MM-dd-yyyy");
        // The type set here matches the table's DTV key, so the view can find the schedule's
        // channel.
        channel.SetChannelType(ChannelType.CHANNEL_TYPE_DTV);
        channel.SetDisplayNumber("7-1");
        channels.put(ChannelType.CHANNEL_TYPE_DTV, new ArrayList<IvyChannel>(Arrays.asList(channel)));
    }

    /** The weekday boxes, Saturday first: x checked, - not; then whether the user may change them. */
    private String daysOfSchedule(RepeatType repeat, ManualCycle... days) {
        IvySchedule schedule = new IvySchedule();
        schedule.SetChannel(channel);
        // A fixed start time, so the result does not depend on today's date.
        schedule.SetScheduleStartTime("2024-05-06T20:00:00");
        schedule.SetRepeatType(repeat);
        schedule.SetManualCycle(new Vector<ManualCycle>(Arrays.asList(days)));
        // EDIT with the viewing filter, built from the given schedule rather than from the
        // defaults.
        View view = new EditScheduleView(activity, ScheduleManager.Action.EDIT, ScheduleFragment.Filter.VIEWING,
                channels, schedule);
        StringBuilder boxes = new StringBuilder();
        for (int day : DAYS) {
            boxes.append(((CheckBox) view.findViewById(day)).isChecked() ? 'x' : '-');
        }
        // Monday's enabled state stands for all the boxes; for example "x--x--- true" is Saturday
        // and Tuesday checked and editable.
        return boxes.append(' ').append(view.findViewById(R.id.schedule_add_mon).isEnabled()).toString();
    }

    @Test
    public void repeatTypeDecidesTheWeekdays() {
        // Across these five cases only MANUAL leaves the boxes enabled; the fixed types check
        // their set days, MONFRI positions 2 to 6 and SATSUN positions 0 and 1.
        assertEquals("------- false", daysOfSchedule(RepeatType.ONCE));
        assertEquals("xxxxxxx false", daysOfSchedule(RepeatType.EVERYDAY));
        assertEquals("--xxxxx false", daysOfSchedule(RepeatType.MONFRI));
        assertEquals("xx----- false", daysOfSchedule(RepeatType.SATSUN));
        // The days are passed Tuesday then Saturday, yet the boxes come out in DAYS order, so the
        // order given does not matter.
        assertEquals("x--x--- true", daysOfSchedule(RepeatType.MANUAL, ManualCycle.TUESDAY, ManualCycle.SATURDAY));
    }

    @Test
    public void newRecordingEndsAnHourAfterItStarts() {
        // The expected end is taken just before and just after the view is built, so a minute
        // turning over during construction still passes.
        long before = System.currentTimeMillis() + 3600000;
        View view = new EditScheduleView(activity, ScheduleManager.Action.ADD, ScheduleFragment.Filter.RECORDING, channels);
        long after = System.currentTimeMillis() + 3600000;
        String end = ((Button) view.findViewById(R.id.schedule_add_end_time_button)).getText().toString();
        // The phone's own time format, applied to both expected times before comparing them with
        // the button's text.
        java.text.DateFormat time = android.text.format.DateFormat.getTimeFormat(activity);
        assertTrue(end, end.equals(time.format(new Date(before))) || end.equals(time.format(new Date(after))));
    }
}
