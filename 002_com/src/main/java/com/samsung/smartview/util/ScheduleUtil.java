/*
 * Sends schedule add and delete requests through IIvyCoreActions.executeNetAction, passing the
 * action class, an optional response handler and a positional Object array of arguments. The
 * single-schedule and handler-less overloads all funnel into the two handler-taking methods, with
 * null as the default handler.
 */
package com.samsung.smartview.util;

import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.NetAddScheduleProgram;
import com.samsung.ivyrequests.netactions.NetDeleteSchedules;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySchedule;

import java.util.Vector;

public class ScheduleUtil {

    /**
     * Captured once when the class is initialized, so later changes to the facade's actions object
     * are not seen here.
     */
    private static IIvyCoreActions mIvyCoreActions
            = DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions();

    public static void addSchedule(IvyProgram program, ICSchedule.RecordType scheduleType) {
        addSchedule(program, scheduleType, null);
    }

    public static void addSchedule(IvyProgram program, ICSchedule.RecordType scheduleType,
            NetResponseHandler netResponseHandler) {
        // The array is positional: program, its channel, start time, end time, repeat ONCE, the
        // record type and an empty Vector. Its order and length must match what
        // NetAddScheduleProgram reads, and program must be non-null because its getters run here.
        mIvyCoreActions.executeNetAction(
                NetAddScheduleProgram.class,
                netResponseHandler,
                new Object[]{
                        program,
                        program.GetChannel(),
                        program.GetProgStartTime(),
                        program.GetProgEndTime(),
                        ICSchedule.RepeatType.ONCE,
                        scheduleType,
                        new Vector()
                });
    }

    /**
     * Cancel list of Schedules.
     *
     * @param schedules
     */
    public static void cancelSchedules(Vector<IvySchedule> schedules) {
        cancelSchedules(schedules, null);
    }


    /**
     * Cancel list of Schedules.
     *
     * @param schedules
     */
    public static void cancelSchedules(Vector<IvySchedule> schedules,
            NetResponseHandler netResponseHandler) {
        // The whole Vector is passed as the array's only element.
        mIvyCoreActions.executeNetAction(NetDeleteSchedules.class, netResponseHandler, new Object[]{schedules});
    }

    /**
     * Cancel Schedule
     * @param ivySchedule
     */
    public static void cancelSchedule(IvySchedule ivySchedule) {
        cancelSchedule(ivySchedule, null);
    }

    /**
     * Cancel Schedule
     * @param ivySchedule
     */
    public static void cancelSchedule(IvySchedule ivySchedule, NetResponseHandler netResponseHandler) {
        // Wraps one schedule in a capacity-1 Vector so it reuses the list-cancel path.
        Vector<IvySchedule> schedules = new Vector<IvySchedule>(1);
        schedules.add(ivySchedule);
        cancelSchedules(schedules, netResponseHandler);
    }

}
