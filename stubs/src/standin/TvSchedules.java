/*
 * Stand-in TV's schedules (stubs/data/schedules.json): its viewing and recording timers, series
 * recordings, finished recordings and failed ones. One per stand-in TV (StandInTv.area
 * "schedules"); ShadowICScheduleList serves it to the app. The TV checks a timer as it is added or
 * changed: a channel it has, a start not in the past, a recording of up to six hours, and no clash
 * (another viewing timer at the same minute, or as many overlapping recordings as it has
 * recorders). ShadowICScheduleList reports each change with the TV's event.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICSchedule.ManualCycle;
import com.sec.android.jni.met.ivy.ICSchedule.RecordType;
import com.sec.android.jni.met.ivy.ICSchedule.RepeatType;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;

public final class TvSchedules {

    public final JSONObject data = StandInTv.data("schedules");
    /** The TV's schedules, in the order it keeps them. */
    public final List<IvySchedule> all = new ArrayList<IvySchedule>();
    /** The schedules that clashed with the last one added or changed. */
    public final List<IvySchedule> conflicts = new ArrayList<IvySchedule>();
    private int lastId;

    private TvSchedules() {
        JSONArray list = data.optJSONArray("schedules");
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            LocalDateTime start = LocalDate.now().plusDays(entry.optInt("day")).atTime(LocalTime.parse(entry.optString("start")));
            Vector<ManualCycle> days = new Vector<ManualCycle>();
            for (int d = 0; entry.has("days") && d < entry.optJSONArray("days").length(); d++) {
                days.add(ManualCycle.valueOf(entry.optJSONArray("days").optString(d)));
            }
            IvySchedule schedule = make(TvChannels.get().byNumber(entry.optString("channel")),
                    RecordType.valueOf(entry.optString("kind")), RepeatType.valueOf(entry.optString("repeat", "ONCE")),
                    days, start, entry.has("minutes") ? start.plusMinutes(entry.optInt("minutes")) : null, null, null, null);
            if (entry.has("reason")) {
                schedule.SetScheduleDetailInfo(entry.optString("reason"));
            }
            all.add(schedule);
        }
    }

    public static TvSchedules get() {
        return StandInTv.get().area("schedules", TvSchedules::new);
    }

    /**
     * A schedule as the TV makes it: a new id, and the programme's title and synopsis (the one on at
     * its start unless given).
     */
    private IvySchedule make(JSONObject channel, RecordType kind, RepeatType repeat, Vector<ManualCycle> days,
            LocalDateTime start, LocalDateTime end, String id, String title, String detail) {
        IvySchedule schedule = new IvySchedule();
        schedule.SetScheduleID(id != null ? id : String.valueOf(++lastId));
        schedule.SetChannel(TvChannels.channel(channel));
        schedule.SetRecordType(kind);
        schedule.SetRepeatType(repeat);
        schedule.SetManualCycle(new Vector<ManualCycle>(days == null ? new Vector<ManualCycle>() : days));
        schedule.SetScheduleStartTime(start.format(TvChannels.TIME));
        schedule.SetScheduleEndTime(end == null ? "" : end.format(TvChannels.TIME));
        List<IvyProgram> on = TvChannels.programmes(channel, start, start);
        schedule.SetScheduleProgTitle(title != null ? title : on.isEmpty() ? "" : on.get(0).GetProgTitle());
        schedule.SetScheduleDetailInfo(title != null ? detail : on.isEmpty() ? "" : on.get(0).GetProgDetail());
        return schedule;
    }

    /** The schedule as the middleware hands it to the app: a new object each time. */
    public static IvySchedule copy(IvySchedule schedule) {
        IvySchedule out = new IvySchedule();
        out.SetScheduleID(schedule.GetScheduleID());
        out.SetChannel(TvChannels.channel(TvChannels.get().find(schedule.GetChannel())));
        out.SetRecordType(schedule.GetRecordType());
        out.SetRepeatType(schedule.GetRepeatType());
        out.SetManualCycle(new Vector<ManualCycle>(schedule.GetManualCycle()));
        out.SetScheduleStartTime(schedule.GetScheduleStartTime());
        out.SetScheduleEndTime(schedule.GetScheduleEndTime());
        out.SetScheduleProgTitle(schedule.GetScheduleProgTitle());
        out.SetScheduleDetailInfo(schedule.GetScheduleDetailInfo());
        return out;
    }

    /** The TV's own schedule that the app names (by its id). */
    public IvySchedule find(IvySchedule wanted) {
        for (IvySchedule schedule : all) {
            if (schedule.GetScheduleID().equals(wanted.GetScheduleID())) {
                return schedule;
            }
        }
        return null;
    }

    private static boolean recording(RecordType kind) {
        return kind == RecordType.TIMER_RECORDING || kind == RecordType.SERIES_RECORDING || kind == RecordType.ACTIVE;
    }

    /** Adds a timer (for the programme of this title, if given), or tells why the TV refuses it. */
    public synchronized IvyErrorCodes add(ScheduleParams params, String title, String detail) {
        return set(params, null, title, detail);
    }

    /** Changes the timer to the params (keeping its id), or tells why the TV refuses it. */
    public synchronized IvyErrorCodes change(IvySchedule schedule, ScheduleParams params) {
        return find(schedule) == null ? IvyErrorCodes.NOTOK_InvalidArgs : set(params, schedule.GetScheduleID(), null, null);
    }

    private IvyErrorCodes set(ScheduleParams params, String replaces, String title, String detail) {
        StandInTv.get().record("ivy:schedule:" + (replaces == null ? "" : replaces + ":") + params.GetChannel().GetDisplayNumber()
                + " " + params.GetStartTime() + " " + params.GetRecordType());
        JSONObject channel = TvChannels.get().find(params.GetChannel());
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(params.GetStartTime(), TvChannels.TIME);
            end = params.GetEndTime() == null ? null : LocalDateTime.parse(params.GetEndTime(), TvChannels.TIME);
        } catch (DateTimeParseException | NullPointerException e) {
            return IvyErrorCodes.NOTOK_InvalidArgs;
        }
        boolean recording = recording(params.GetRecordType());
        if (channel == null) {
            return IvyErrorCodes.NOTOK_InvalidArgs;
        } else if (start.isBefore(LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES))) {
            return IvyErrorCodes.NOTOK_InvalidStartTime;
        } else if (recording && (end == null || !end.isAfter(start) || end.isAfter(start.plusHours(6)))) {
            return IvyErrorCodes.NOTOK_InvalidEndTime;
        } else if (recording && channel.optBoolean("locked")) {
            return IvyErrorCodes.NOTOK_ChannelLock;
        }
        conflicts.clear();
        for (IvySchedule other : all) {
            LocalDateTime otherStart = LocalDateTime.parse(other.GetScheduleStartTime(), TvChannels.TIME);
            if (other.GetScheduleID().equals(replaces)) {
                continue;
            } else if (!recording && other.GetRecordType() == RecordType.TIMER_VIEWING
                    && otherStart.truncatedTo(ChronoUnit.MINUTES).equals(start.truncatedTo(ChronoUnit.MINUTES))) {
                conflicts.add(copy(other));
            } else if (recording && recording(other.GetRecordType()) && otherStart.isBefore(end)
                    && LocalDateTime.parse(other.GetScheduleEndTime(), TvChannels.TIME).isAfter(start)) {
                conflicts.add(copy(other));
            }
        }
        if (!conflicts.isEmpty() && (!recording || conflicts.size() >= TvChannels.get().data.optInt("recorders"))) {
            return IvyErrorCodes.NOTOK_ConflictRemindInfo;
        }
        conflicts.clear();
        IvySchedule schedule = make(channel, params.GetRecordType(), params.GetRepeatType(), params.GetManualCycle(),
                start, end, replaces, title, detail);
        if (replaces != null) {
            all.set(all.indexOf(find(schedule)), schedule);
        } else {
            all.add(schedule);
        }
        return IvyErrorCodes.SUCCESS_NOERROR;
    }
}
