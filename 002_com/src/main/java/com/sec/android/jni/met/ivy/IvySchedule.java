/*
 * Mutable holder of one schedule with plain getters and setters. RecordType, RepeatType and
 * ManualCycle resolve through the superclass ICSchedule. The defaults keep a fresh object free of
 * nulls: TIMER_VIEWING, ONCE, its own channel and its own day list.
 */
package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * One schedule (a timer for viewing or recording, or a recorded item). Times are
 * "yyyy-MM-dd'T'HH:mm:ss". A new one has empty texts, an empty channel and an empty day list.
 */
public class IvySchedule extends ICSchedule {
	private IvyChannel channel_ = new IvyChannel();
	/**
	 * These defaults hold until set, so a schedule that never gets SetRecordType or SetRepeatType
	 * reports a viewing timer that runs once.
	 */
	private RecordType recordType_ = RecordType.TIMER_VIEWING;
	private RepeatType repeatType_ = RepeatType.ONCE;
	/**
	 * A separate Vector per schedule, so two new schedules never share one day list.
	 */
	private Vector<ManualCycle> manualCycle_ = new Vector<ManualCycle>();
	private String scheduleID_ = "";
	private String scheduleStartTime_ = "";
	private String scheduleEndTime_ = "";
	private String scheduleProgTitle_ = "";
	private String scheduleDetailInfo_ = "";

	public IvySchedule() {
	}

	public IvyChannel GetChannel() {
		return this.channel_;
	}

	public void SetChannel(IvyChannel channel) {
		this.channel_ = channel;
	}

	public RecordType GetRecordType() {
		return this.recordType_;
	}

	public void SetRecordType(RecordType recordType) {
		this.recordType_ = recordType;
	}

	public RepeatType GetRepeatType() {
		return this.repeatType_;
	}

	public void SetRepeatType(RepeatType repeatType) {
		this.repeatType_ = repeatType;
	}

	/**
	 * Returns the live Vector, so adding or removing days through it changes this schedule
	 * directly.
	 */
	public Vector<ManualCycle> GetManualCycle() {
		return this.manualCycle_;
	}

	/**
	 * Keeps the caller's Vector itself, so the caller and this schedule share it afterwards.
	 */
	public void SetManualCycle(Vector<ManualCycle> manualCycle) {
		this.manualCycle_ = manualCycle;
	}

	/**
	 * Empty until set; the class does not generate IDs.
	 */
	public String GetScheduleID() {
		return this.scheduleID_;
	}

	public void SetScheduleID(String scheduleID) {
		this.scheduleID_ = scheduleID;
	}

	public String GetScheduleStartTime() {
		return this.scheduleStartTime_;
	}

	public void SetScheduleStartTime(String scheduleStartTime) {
		this.scheduleStartTime_ = scheduleStartTime;
	}

	public String GetScheduleEndTime() {
		return this.scheduleEndTime_;
	}

	public void SetScheduleEndTime(String scheduleEndTime) {
		this.scheduleEndTime_ = scheduleEndTime;
	}

	public String GetScheduleProgTitle() {
		return this.scheduleProgTitle_;
	}

	public void SetScheduleProgTitle(String scheduleProgTitle) {
		this.scheduleProgTitle_ = scheduleProgTitle;
	}

	public String GetScheduleDetailInfo() {
		return this.scheduleDetailInfo_;
	}

	public void SetScheduleDetailInfo(String scheduleDetailInfo) {
		this.scheduleDetailInfo_ = scheduleDetailInfo;
	}
}
