/*
 * Opens a channel's upcoming programmes list from its row menu and works through it. The on-air
 * programme shows the recording mark. A recording timer is scheduled and then cancelled from the
 * information dialog, and a viewing timer is scheduled. A channel without guide data gives an
 * empty list. Rows are read as ChannelData adapter items, where date rows sit between programme
 * rows. The helpers find the TV's timer for a row by channel 7-1 and start time, draw rows afresh
 * to read the status mark, and count the app's TV event listeners by reflection, so the test can
 * check that closing every list restores that count.
 */
package com.samsung.smartview.channellist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ListView;

import com.samsung.application.providers.IvyCoreEventProvider;
import com.samsung.connectivity.Phone;
import com.samsung.facade.DeviceFacade;
import com.sec.android.jni.met.ivy.ICSchedule.RecordType;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import standin.TvChannels;
import standin.TvRecorder;
import standin.TvSchedules;

@RunWith(RobolectricTestRunner.class)
public class UpcomingProgrammesJobTest {

    @Test
    public void upcomingProgrammesAreScheduledCancelledAndDescribed() throws Exception {
        // 7-1 records before the app connects, so the on-air programme in row 1, under the date
        // row, shows the recording mark.
        TvRecorder.get().start(TvChannels.channel(TvChannels.get().byNumber("7-1")));
        Phone phone = ChannelListScreen.open();
        // The listener count while only the channel list is open: the baseline that closing every
        // list must return to.
        int eventListeners = eventListeners();
        ChannelListScreen.choose(phone, "7-1", phone.activity.getString(R.string.COM_TV_SID_UPCOMING_PROGRAM));
        ListView programmes = Phone.find(Phone.waitForDialogWith("7-1 Seven Entertainment").getWindow().getDecorView(), ListView.class);
        Phone.waitFor("the on-air recording mark", () -> status(programmes, 1) == View.VISIBLE);
        assertEquals(TvChannels.onNow(TvChannels.get().byNumber("7-1")).GetProgTitle(), programme(programmes, 1).GetProgTitle());

        // A date heads the list; it offers nothing.
        programmes.performItemClick(null, 0, 0);
        Phone.idle();
        assertTrue(Phone.texts(Phone.dialog().getWindow().getDecorView()).contains("7-1 Seven Entertainment"));
        // Row 2, or row 3 if a date sits at row 2, is the next programme; later is the one after
        // it, again skipping a date.
        int next = programmeRow(programmes, 2);
        int later = programmeRow(programmes, next + 1);
        // Schedules a recording of the next programme; it gets the status mark, the scheduled
        // toast and a TIMER_RECORDING timer on the TV.
        tap(programmes, next, phone.activity.getString(R.string.COM_SCHEDULE_RECORDING_ABBR_14));
        Phone.waitFor("the scheduled mark", () -> status(programmes, next) == View.VISIBLE);
        assertEquals(phone.activity.getString(R.string.COM_TV_SID_RECORDING_HAS_BEEN_SCHEDULED), ShadowToast.getTextOfLatestToast());
        assertEquals(RecordType.TIMER_RECORDING, timer(programme(programmes, next)).GetRecordType());

        // A scheduled programme's information offers to cancel it, though its channel records now.
        tap(programmes, next, phone.activity.getString(R.string.COM_SID_INFORMATION));
        assertTrue(Phone.texts(Phone.dialog().getWindow().getDecorView()).contains(programme(programmes, next).GetProgDetail()));
        Phone.tapButton(Phone.dialog(), phone.activity.getString(R.string.COM_TV_SID_CANCEL_SCHEDULE_KR));
        // Cancelling removes the timer from the TV's schedules, and then the row's mark goes.
        Phone.waitFor("the cancel", () -> timer(programme(programmes, next)) == null);
        Phone.waitFor("the mark gone", () -> status(programmes, next) != View.VISIBLE);

        tap(programmes, later, phone.activity.getString(R.string.COM_SID_INFORMATION));
        Phone.tapButton(Phone.dialog(), phone.activity.getString(R.string.COM_SCHEDULE_VIEWING_ABBR_14));
        // Scheduling viewing from the information dialog leaves a TIMER_VIEWING timer for the
        // later programme.
        Phone.waitFor("the viewing timer", () -> timer(programme(programmes, later)) != null);
        assertEquals(RecordType.TIMER_VIEWING, timer(programme(programmes, later)).GetRecordType());
        Phone.waitFor("the viewing mark", () -> status(programmes, later) == View.VISIBLE);

        // A channel whose guide has run out gives an empty list.
        TvChannels.get().byNumber("9-1").remove("programmes");
        ChannelListScreen.choose(phone, "9-1", phone.activity.getString(R.string.COM_TV_SID_UPCOMING_PROGRAM));
        // Count 0: the list holds no rows at all, not even a date.
        assertEquals(0, Phone.find(Phone.waitForDialogWith("9-1 City News 24").getWindow().getDecorView(), ListView.class).getCount());

        // Closed lists no longer listen to the TV's events.
        while (Phone.dialog() != null) {
            Phone.dialog().onBackPressed();
            Phone.idle();
        }
        assertEquals(eventListeners, eventListeners());
    }

    /** How many listeners the app's TV events go to. */
    private static int eventListeners() throws Exception {
        // Reads the provider's private observer list by reflection, so the field name must match
        // the provider's.
        Field observers = IvyCoreEventProvider.class.getDeclaredField("ivyEventObservers");
        observers.setAccessible(true);
        return ((List<?>) observers.get(DeviceFacade.getDeviceFacadeInstance().getIvyCoreEventProvider())).size();
    }

    /** The first programme's row from this one on (skipping a date). */
    private static int programmeRow(ListView programmes, int from) {
        // Skips one row only: a date at from gives from + 1, otherwise from itself.
        return ((ChannelData) programmes.getAdapter().getItem(from)).isProgramDay() ? from + 1 : from;
    }

    private static IvyProgram programme(ListView programmes, int row) {
        return ((ChannelData) programmes.getAdapter().getItem(row)).getIvyProgram();
    }

    /** The TV's timer for the programme, or null. */
    private static IvySchedule timer(IvyProgram programme) {
        // Iterates over a copy of the schedules, so changes the app makes to the list meanwhile do
        // not disturb the loop.
        for (IvySchedule timer : new ArrayList<IvySchedule>(TvSchedules.get().all)) {
            // Only channel 7-1's timers are searched, so this helper serves the 7-1 list; a timer
            // matches a programme by start time.
            if (timer.GetChannel().GetDisplayNumber().equals("7-1") && timer.GetScheduleStartTime().equals(programme.GetProgStartTime())) {
                return timer;
            }
        }
        return null;
    }

    /**
     * Draws the row afresh through the adapter, so the status icon reflects current data even for
     * rows off screen.
     */
    private static int status(ListView programmes, int row) {
        return programmes.getAdapter().getView(row, null, programmes)
                .findViewById(R.id.channel_list_upcoming_program_item_status).getVisibility();
    }

    /** Taps the programme's row and picks the item from its menu. */
    private static void tap(ListView programmes, int row, String item) {
        // Taps the row and lets the main looper run, then waits for a dialog showing the item and
        // picks it.
        programmes.performItemClick(null, row, row);
        Phone.idle();
        Phone.pick(Phone.waitForDialogWith(item), item);
    }
}
