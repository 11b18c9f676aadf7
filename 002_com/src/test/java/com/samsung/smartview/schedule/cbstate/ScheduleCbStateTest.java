/*
 * Checks that the select-all box and the row boxes of the schedule list stay in step. The fragment
 * is shown in a bare activity and two empty schedules are added. tap clicks a box and reports
 * through selection, so each assertion reads "<select-all checked> <rows checked>".
 */
package com.samsung.smartview.schedule.cbstate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.samsung.connectivity.Phone;
import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.schedule.ScheduleFragment;
import com.samsung.smartview.schedule.ScheduleInfo;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class ScheduleCbStateTest {

    private ScheduleFragment fragment;

    /** The select-all box, then how many of the rows are checked. */
    private String selection() {
        CheckBox all = (CheckBox) fragment.getView().findViewById(R.id.schedule_check_box_all);
        return all.isChecked() + " " + fragment.getScheduleListAdapter().getCheckedSchedules().size();
    }

    private String tap(int id, int row) {
        // A negative row means the box is looked up in the whole fragment view, which is how the
        // select-all box is reached; otherwise it is looked up inside that visible row.
        ListView rows = (ListView) fragment.getView().findViewById(R.id.schedule_list_items);
        (row < 0 ? fragment.getView() : rows.getChildAt(row)).findViewById(id).performClick();
        Phone.idle();
        return selection();
    }

    @Test
    public void selectAllBoxFollowsTheRowsChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new ScheduleFragment();
        FragmentTransactionHelper.getInstance().showFragmentWithStackInTransaction(activity, android.R.id.content,
                "schedule_fragment", fragment);
        Phone.idle();
        // Two schedules on the list, as the list shows the TV's schedules.
        fragment.getScheduleListAdapter().add(new ScheduleInfo(new IvySchedule(), activity));
        fragment.getScheduleListAdapter().add(new ScheduleInfo(new IvySchedule(), activity));
        // Starts from the all-unchecked state, so the first tap on select-all checks both rows.
        fragment.setCbAllState(fragment.getAllUncheckedState());
        Phone.idle();
        int all = R.id.schedule_check_box_all;
        int row = R.id.schedule_check_box;
        assertEquals("true 2", tap(all, -1));
        // Unchecking one row clears select-all; checking it again while the other is still checked
        // sets it back.
        assertEquals("false 1", tap(row, 0));
        assertEquals("true 2", tap(row, 0));
        assertEquals("false 0", tap(all, -1));
        assertEquals("false 1", tap(row, 1));
        assertEquals("false 0", tap(row, 1));
        assertEquals("false 1", tap(row, 0));
        // Select-all turns on only when the last unchecked row is checked: with row 0 alone
        // checked it stayed false with a count of 1.
        assertEquals("true 2", tap(row, 1));
        // Once schedules are deleted (or added, edited), nothing stays checked.
        fragment.getAllCheckedState().deleteScheduleRecord();
        // Deleting through the all-checked state leaves select-all off and no row checked.
        assertEquals("false 0", selection());
    }
}
