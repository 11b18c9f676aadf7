/*
 * Stand-in for the middleware's schedule list (ICScheduleList natives): the stand-in TV's timers
 * (TvSchedules). A change is answered at once and then reported by the TV's event
 * 19810712/8 (schedule list changed), as the middleware does.
 */
package standin;

import java.util.Vector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICSchedule.RecordType;
import com.sec.android.jni.met.ivy.ICScheduleList;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;

@Implements(ICScheduleList.class)
public class ShadowICScheduleList {

    static final int SCHEDULE_LIST_CHANGED = 8;

    /** The TV answers schedule calls only when connected and with a tuner. */
    private static IvyErrorCodes refusal() {
        return ShadowICDeviceList.refusal(() -> TvChannels.get().tuner());
    }

    @Implementation
    protected boolean GetList(Vector<IvyProperty> referenceList, Vector<IvySchedule> newList, ICIvyError error,
            ICCallType callType) {
        IvyErrorCodes refused = refusal();
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvSchedules schedules = TvSchedules.get();
        synchronized (schedules) {
            for (IvySchedule schedule : schedules.all) {
                newList.add(TvSchedules.copy(schedule));
            }
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean GetList(Vector<IvyProperty> referenceList, Vector<IvySchedule> newList, ICIvyError error) {
        return GetList(referenceList, newList, error, null);
    }

    /** A timer for the programme: its title and synopsis go with it. */
    @Implementation
    protected boolean AddScheduleWithProgram(IvyProgram program, ScheduleParams params, ICIvyError error,
            ICCallType callType) {
        IvyErrorCodes answer = refusal();
        if (answer == null) {
            answer = TvSchedules.get().add(params, program.GetProgTitle(), program.GetProgDetail());
        }
        if (answer == IvyErrorCodes.SUCCESS_NOERROR) {
            ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, SCHEDULE_LIST_CHANGED);
        }
        return ShadowICDeviceList.answer(error, answer);
    }

    /** Cancels the timers; one the TV does not hold is refused (and nothing is cancelled). */
    @Implementation
    protected boolean DeleteSchedule(Vector<IvySchedule> scheduleList, ICIvyError error, ICCallType callType) {
        IvyErrorCodes refused = refusal();
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvSchedules schedules = TvSchedules.get();
        synchronized (schedules) {
            for (IvySchedule schedule : scheduleList) {
                if (schedules.find(schedule) == null) {
                    return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_InvalidArgs);
                }
            }
            for (IvySchedule schedule : scheduleList) {
                schedules.all.remove(schedules.find(schedule));
                StandInTv.get().record("ivy:cancelschedule:" + schedule.GetScheduleID());
            }
        }
        ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, SCHEDULE_LIST_CHANGED);
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /** The timers that stood in the way of the last one refused for a conflict. */
    @Implementation
    protected boolean GetConflictScheduleList(Vector<IvySchedule> conflictList, ICIvyError error) {
        IvyErrorCodes refused = refusal();
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvSchedules schedules = TvSchedules.get();
        synchronized (schedules) {
            for (IvySchedule schedule : schedules.conflicts) {
                conflictList.add(TvSchedules.copy(schedule));
            }
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean AddSchedule(ScheduleParams params, ICIvyError error, ICCallType callType) {
        IvyErrorCodes answer = refusal();
        return changed(error, answer != null ? answer : TvSchedules.get().add(params, null, null));
    }

    /** Changes the timer to the params; the TV checks them as for a new one. */
    @Implementation
    protected boolean ChangeSchedule(IvySchedule schedule, ScheduleParams params, ICIvyError error, ICCallType callType) {
        IvyErrorCodes answer = refusal();
        return changed(error, answer != null ? answer : TvSchedules.get().change(schedule, params));
    }

    private static boolean changed(ICIvyError error, IvyErrorCodes answer) {
        if (answer == IvyErrorCodes.SUCCESS_NOERROR) {
            ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, SCHEDULE_LIST_CHANGED);
        }
        return ShadowICDeviceList.answer(error, answer);
    }

    /** Deletes finished recordings; a list holding anything else is refused (and nothing is deleted). */
    @Implementation
    protected boolean DeleteRecordedItem(Vector<IvySchedule> scheduleList, ICIvyError error, ICCallType callType) {
        for (IvySchedule schedule : scheduleList) {
            IvySchedule mine = refusal() == null ? TvSchedules.get().find(schedule) : null;
            if (mine != null && mine.GetRecordType() != RecordType.RECORDING_COMPLETE) {
                return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_InvalidArgs);
            }
        }
        return DeleteSchedule(scheduleList, error, callType);
    }

    /** Plays a finished recording on the TV's screen. */
    @Implementation
    protected boolean PlayRecordedItemAtTV(IvySchedule schedule, ICIvyError error, ICCallType callType) {
        IvyErrorCodes refused = refusal();
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        IvySchedule mine = TvSchedules.get().find(schedule);
        if (mine == null || mine.GetRecordType() != RecordType.RECORDING_COMPLETE) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_NotSupport);
        }
        StandInTv.get().record("ivy:playrecording:" + mine.GetScheduleProgTitle());
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
