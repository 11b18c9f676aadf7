package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * Java side of the schedule calls: timers for viewing and recording, and recorded items.
 */
public class ICScheduleList {

	public native boolean GetList(Vector<IvyProperty> referenceList,
			Vector<IvySchedule> newList, ICIvyError error, ICCallType callType);

	public native boolean GetList(Vector<IvyProperty> referenceList,
			Vector<IvySchedule> newList, ICIvyError error);

	public native boolean AddScheduleWithProgram(IvyProgram program,
			ScheduleParams params, ICIvyError error, ICCallType callType);

	public native boolean AddSchedule(ScheduleParams params, ICIvyError error,
			ICCallType callType);

	public native boolean ChangeSchedule(IvySchedule schedule,
			ScheduleParams params, ICIvyError error, ICCallType callType);

	public native boolean DeleteSchedule(Vector<IvySchedule> scheduleList,
			ICIvyError error, ICCallType callType);

	public native boolean PlayRecordedItemAtTV(IvySchedule schedule,
			ICIvyError error, ICCallType callType);

	public native boolean DeleteRecordedItem(Vector<IvySchedule> scheduleList,
			ICIvyError error, ICCallType callType);

	/**
	 * Fills conflictList with the schedules that clash with the last one added or changed.
	 */
	public native boolean GetConflictScheduleList(
			Vector<IvySchedule> conflictList, ICIvyError error);
}
