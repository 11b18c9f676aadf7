/*
 * Holds the fields of a schedule request, set once in the constructor and read back through
 * getters; there are no setters. The fields are final, but the channel and the day Vector are
 * shared references, so changing them after construction changes what this object reports.
 */
package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * What a schedule to add or change should be: channel, start and end ("yyyy-MM-dd'T'HH:mm:ss"),
 * repetition, kind and, for MANUAL repetition, the days.
 */
public class ScheduleParams {
	private final IvyChannel channel_;
	private final String startTime_;
	private final String endTime_;
	private final ICSchedule.RepeatType repeatType_;
	private final ICSchedule.RecordType recordType_;
	private final Vector<ICSchedule.ManualCycle> manualCycle_;

	/**
	 * No argument is checked; nulls and any time text are stored as given.
	 */
	public ScheduleParams(IvyChannel channel, String startTime, String endTime,
			ICSchedule.RepeatType repeatType, ICSchedule.RecordType recordType,
			Vector<ICSchedule.ManualCycle> manualCycle) {
		this.channel_ = channel;
		this.startTime_ = startTime;
		this.endTime_ = endTime;
		this.repeatType_ = repeatType;
		this.recordType_ = recordType;
		this.manualCycle_ = manualCycle;
	}

	public IvyChannel GetChannel() {
		return this.channel_;
	}

	public String GetStartTime() {
		return this.startTime_;
	}

	public String GetEndTime() {
		return this.endTime_;
	}

	public ICSchedule.RepeatType GetRepeatType() {
		return this.repeatType_;
	}

	public ICSchedule.RecordType GetRecordType() {
		return this.recordType_;
	}

	public Vector<ICSchedule.ManualCycle> GetManualCycle() {
		return this.manualCycle_;
	}
}
