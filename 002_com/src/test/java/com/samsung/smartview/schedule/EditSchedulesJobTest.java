/*
 * Goes through the schedule manager on the TV's timers. It adds a viewing timer for tomorrow at
 * 20:00 that clashes with another and replaces it. It moves the new timer to 21:00, deletes all,
 * then opens a finished recording, plays it on the TV and deletes it. The list rows from
 * ScheduleListJobTest are checked after each step.
 */
package com.samsung.smartview.schedule;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class EditSchedulesJobTest {

    /**
     * Sets the start through the time dialog: the given hour, minute zero, then OK.
     */
    private static void startAt(Phone phone, int hour) {
        phone.tap(R.id.schedule_add_start_time_button);
        TimePicker time = Phone.find(Phone.dialog().getWindow().getDecorView(), TimePicker.class);
        time.setHour(hour);
        time.setMinute(0);
        Phone.tapButton(Phone.dialog(), "OK");
    }

    /**
     * One joined string, so a single formatted row such as "7-1|Seven Entertainment|The Guest
     * Couch|8:00 PM" can be matched with contains.
     */
    private static String rows(Phone phone) {
        return ScheduleListJobTest.rows(phone).toString();
    }

    @Test
    public void schedulesAddedChangedAndDeletedChangeTheTvsList() throws Exception {
        Phone phone = ScheduleListJobTest.openScheduleManager();
        // The manager starts with two viewing timers, which later counts compare against.
        Phone.waitFor("the viewing timers", () -> ScheduleListJobTest.rows(phone).size() == 2);

        // A viewing timer on the channel the TV shows, tomorrow at 20:00 as another one: the TV refuses
        // it for the clash, the user replaces the other one.
        phone.tap(R.id.schedule_action_add);
        // Tomorrow from the current date; Calendar.MONTH is zero-based like the DatePicker's
        // month, so the values pass straight through.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        phone.tap(R.id.schedule_add_date_button);
        Phone.find(Phone.dialog().getWindow().getDecorView(), DatePicker.class).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        Phone.tapButton(Phone.dialog(), "OK");
        startAt(phone, 20);
        // The add action submits the form; the clash dialog names the other timer's channel and
        // time, and OK replaces it.
        phone.tap(R.id.schedule_action_add);
        Phone.tapButton(Phone.waitForDialogWith("Metro 2 HD 8:00 PM"), "OK");
        Phone.waitFor("the new timer", () -> rows(phone).contains("7-1|Seven Entertainment|The Guest Couch|8:00 PM"));
        // Still two rows: the new timer took the clashing one's place.
        assertEquals(2, ScheduleListJobTest.rows(phone).size());

        // Moved to 21:00.
        ListView list = (ListView) phone.activity.findViewById(R.id.schedule_list_items);
        // Checking the second row's box selects the new timer for editing.
        Phone.find(list.getChildAt(1), CheckBox.class).performClick();
        phone.tap(R.id.schedule_action_edit);
        startAt(phone, 21);
        phone.tap(R.id.schedule_action_add);
        // The row's programme changes with the time, from The Guest Couch to The Quiz Hour, so the
        // check also shows the title was looked up again.
        Phone.waitFor("the timer moved", () -> rows(phone).contains("7-1|Seven Entertainment|The Quiz Hour|9:00 PM"));

        // Both deleted: the list is empty.
        phone.tap(R.id.schedule_check_box_all);
        // The check-all box selects both timers; the confirmation must be accepted before anything
        // is deleted.
        phone.tap(R.id.schedule_action_delete);
        Phone.tapButton(Phone.waitForDialogWith("Delete selected items"), "OK");
        Phone.waitFor("an empty list", () -> ScheduleListJobTest.rows(phone).isEmpty());

        // A finished recording: its details, watched on the TV, then deleted.
        ((Spinner) phone.activity.getActionBar().getCustomView().findViewById(R.id.schedule_spinner_mode_selection)).setSelection(2);
        Phone.waitFor("the results", () -> ScheduleListJobTest.rows(phone).size() == 2);
        Phone.tapRow(list, "Metro 2 HD");
        Phone.tapText(phone.activity.getWindow().getDecorView(), "Watch");
        // Watch asks the TV to play the recording, seen as an ivy playrecording command with the
        // programme's title.
        Phone.waitFor("the recording on the TV", () -> StandInTv.get().received().contains("ivy:playrecording:Movie: The Long Road"));
        Phone.tapText(phone.activity.getWindow().getDecorView(), "Delete");
        Phone.waitFor("the recording deleted", () -> !rows(phone).contains("Metro 2 HD"));
        // One row left: only the opened recording was deleted.
        assertEquals(1, ScheduleListJobTest.rows(phone).size());
    }
}
