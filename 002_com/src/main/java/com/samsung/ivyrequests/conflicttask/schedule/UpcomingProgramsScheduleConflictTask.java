/*
 * Specialises the schedule conflict flow for a new schedule made from an upcoming program. Both
 * the conflict texts and the new-schedule text show program titles instead of time ranges. The new
 * schedule is added from the program itself rather than through NetAddSchedule. The dialogs, the
 * cancellation and the delete-then-add chain are inherited unchanged.
 */
package com.samsung.ivyrequests.conflicttask.schedule;

import com.samsung.smartview.schedule.ScheduleInfo;
import com.samsung.smartview.util.ScheduleUtil;
import com.sec.android.jni.met.ivy.ICElement;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;
import com.sec.smartview.tz.R;

import java.util.HashMap;
import java.util.Map;

public class UpcomingProgramsScheduleConflictTask extends
		ScheduleConflictTask {

	/**
	 * Program the new schedule is for; it supplies the title in the new-schedule text and is what
	 * addNewSchedule schedules.
	 */
	private IvyProgram mProgram;

	public UpcomingProgramsScheduleConflictTask(IvyProgram program,
			ScheduleParams ivyScheduleParams) {
		super(ivyScheduleParams);
		mProgram = program;
	}

	/**
	 * generates description. example: "118 1TV Fantastic Show 4"
	 */
	@Override
	protected String getConflictScheduleDescription(IvySchedule ivySchedule) {
		ScheduleInfo si = new ScheduleInfo(ivySchedule,
				mDeviceFacade.getGlobalApplicationContext());
		StringBuilder str = new StringBuilder(String.valueOf(si
				.mChannelNumber));
		// Differs from the parent only in ending with the conflicting program's title instead of
		// its time range.
		str.append(" ").append(si.mChannelName).append(" ")
				.append(si.mProgramTitle);
		return str.toString();
	}

	/**
	 * Only 3 - line TextViews with icon.
	 * 
	 * @param conflictItem
	 * @return resource image
	 * @return channel number
	 * @return channel name
	 * @return program title
	 */
	@Override
	public Map<String, Object> generateConflictItemDescription(
			ICElement conflictItem) {
		Map<String, Object> map = new HashMap<String, Object>();
		ScheduleInfo si = new ScheduleInfo((IvySchedule) conflictItem,
				mDeviceFacade.getGlobalApplicationContext());
		// Same keys and icon rule as the parent, but here PROGRAM_NAME holds the real program
		// title.
		map.put("IMAGE_RESOURCE",
				((IvySchedule) conflictItem).GetRecordType() == ICSchedule.RecordType.TIMER_VIEWING ? 
						R.drawable.n_icon_ch_clock_green
						: R.drawable.n_icon_ch_clock_red);
		map.put("CHANNEL_NUMBER", si.mChannelNumber);
		map.put("CHANNEL_NAME", si.mChannelName);
		map.put("PROGRAM_NAME", si.mProgramTitle);
		return map;
	}

	/**
	 * generates description for "adding new schedule", example : "122 2Plus
	 * Fantastic Show 8"
	 */
	@Override
	protected String getNewScheduleDescription(ScheduleParams ivyScheduleParams) {
		// Reuses the parent's number-and-name prefix and appends the title after one space.
		StringBuilder str = new StringBuilder(
				super.getNewScheduleDescription(ivyScheduleParams));
		str.append(" ").append(mProgram.GetProgTitle());
		return str.toString();
	}

	@Override
	protected void addNewSchedule() {
		// Adds the schedule from mProgram, using the record type of the stored params. It still
		// runs only after a successful delete, through the inherited response handler.
		ScheduleUtil.addSchedule(mProgram, mScheduleParams.GetRecordType());
	}

}
