/*
 * Drives the schedule manager end to end: openScheduleManager connects to the Living Room TV and
 * opens the manager from the action bar, rows flattens each visible list row into one pipe-joined
 * string, and channelsAndStates cuts those down to name and state. The test then picks each kind
 * in the mode spinner and waits for the list to hold exactly the expected schedules, in order.
 */
package com.samsung.smartview.schedule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class ScheduleListJobTest {

    /** The rows of the schedule list: channel number, name, title, time and state, joined by "|". */
    static List<String> rows(Phone phone) {
        ListView list = (ListView) phone.activity.findViewById(R.id.schedule_list_items);
        List<String> rows = new ArrayList<String>();
        // Only the rows the ListView has laid out as children are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", Phone.texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Opens the schedule manager of the TV, from the launcher. */
    static Phone openScheduleManager() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the remote shows a moment first
        phone.tapMenu(R.id.action_bar_schedule);
        return phone;
    }

    private static String channelsAndStates(Phone phone) {
        List<String> shown = new ArrayList<String>();
        for (String row : rows(phone)) {
            // The pipe is escaped because split takes a regex; fields 1 and 4 are joined, so a row
            // for Metro 2 HD in state Complete yields "Metro 2 HD Complete".
            shown.add(row.split("\\|")[1] + " " + row.split("\\|")[4]);
        }
        return shown.toString();
    }

    @Test
    public void theScheduleManagerListsTheTvsSchedulesOfTheKindPicked() throws Exception {
        Phone phone = openScheduleManager();
        // The expected text is the list's toString form, so order, commas and spacing must match
        // exactly.
        Phone.waitFor("the viewing timers", () -> channelsAndStates(phone)
                .equals("[Metro 2 HD Timer viewing, City News 24 Timer viewing]"));
        Spinner kind = (Spinner) phone.activity.getActionBar().getCustomView().findViewById(R.id.schedule_spinner_mode_selection);
        // Positions 1 and then 2 switch the list to recordings and series, then to finished and
        // failed recordings.
        kind.setSelection(1);
        Phone.waitFor("the recordings and the series", () -> channelsAndStates(phone)
                .equals("[Five Sports Timer recording, Seven Entertainment Timer recording]"));
        kind.setSelection(2);
        Phone.waitFor("the finished and failed recordings", () -> channelsAndStates(phone)
                .equals("[Metro 2 HD Complete, Premium Cinema Failed]"));
    }
}
