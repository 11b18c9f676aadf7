/*
 * Declares the schedule-related enums of an ICElement subclass. Each enum maps its constants to
 * ints through value() and back through a linear getEnum scan. When no value matches, getEnum
 * returns a fixed fallback constant, which differs from one enum to another.
 */
package com.sec.android.jni.met.ivy;

public class ICSchedule extends ICElement {

	public static enum Property{
		PROP_NULL (0),
		SCHEDULE_ID_STR (1),
		SCHEDULE_DATE (2),
		SCHEDULE_START_TIME (3),
		SCHEDULE_END_TIME (4),
		SCHEDULE_DETAIL_INFO (5),
		SCHEDULE_REPEAT_ENUM (6),
		SCHEDULE_MANUAL_REPEAT_ENUM (7),
		SCHEDULE_RECORD_TYPE_ENUM (8),
		SCHEDULE_SERIES_ID_ENUM (9),
		SCHEDULE_RECORD_BOOL (10),
		SCHEDULE_VIEW_BOOL (11),
		SCHEDULE_PROGRAM_TITLE(12),
		SCHEDULE_DEVICE_STR (13),
		SCHEDULE_FAIL_REASON_STR(14),
		SCHEDULE_LENGTH_ENUM(15),
		SCHEDULE_SIZE_ENUM(16),
		SCHEDULE_OVERLAPPED_BOOL(17);

		private final int value;

		// Constructor

		Property(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}
		/**
		 * An unmatched int returns PROP_NULL, so getEnum(99) and getEnum(0) give the same result.
		 */
		public static Property getEnum(int val) {
			for (Property p : Property.values()) {
				if (p.value() == val)
					return p;
			}
			return PROP_NULL;
		}
	};


	public static enum RepeatType{
		ONCE,
		EVERYDAY,
		MONFRI,
		SATSUN,
		MANUAL;

		/**
		 * The value is the ordinal, running from ONCE = 0 to MANUAL = 4.
		 */
		public int value() {
			return this.ordinal();
		}

		/**
		 * Any int outside 0 to 4 returns MANUAL, the same constant as 4.
		 */
		public static RepeatType getEnum(int val) {
			for (RepeatType r : RepeatType.values()) {
				if (r.value() == val)
					return r;
			}
			return MANUAL;
		}
	};

	public static enum RecordType {
		TIMER_VIEWING,
		TIMER_RECORDING,
		SERIES_RECORDING,
		ACTIVE,
		FAIL,
		RECORDING_COMPLETE;

		public int value() {
			return this.ordinal();
		}

		/**
		 * Any int outside 0 to 5 returns RECORDING_COMPLETE, the same constant as 5.
		 */
		public static RecordType getEnum(int val) {
			for (RecordType r : RecordType.values()) {
				if (r.value() == val)
					return r;
			}
			return RECORDING_COMPLETE;
		}
	};

	/**
	 * Each weekday has its own bit, from SUNDAY = 1 to SATURDAY = 64.
	 */
	public static enum ManualCycle{
		SUNDAY(1),
		MONDAY(1<<1),
		TUESDAY(1<<2),
		WEDNESDAY(1<<3),
		THURSDAY(1<<4),
		FRIDAY(1<<5),
		SATURDAY(1<<6),
		INPUT_PARAM(14602155);

		private final int value;

		// Constructor

		ManualCycle(int value) {
			this.value = value;
		}

		// Value
		public int value() {
			return this.value;
		}
		/**
		 * Only an exact single value matches. A combined mask such as MONDAY plus FRIDAY, 2 + 32 =
		 * 34, matches no constant and returns INPUT_PARAM.
		 */
		public static ManualCycle getEnum(int val) {
			for (ManualCycle m : ManualCycle.values()) {
				if (m.value() == val)
					return m;
			}
			return INPUT_PARAM;
		}
	};
}
