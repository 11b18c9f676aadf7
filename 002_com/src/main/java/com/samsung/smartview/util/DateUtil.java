/*
 * Parses timestamps in the fixed DATE_FORMAT pattern and reformats them for display, using the
 * device's date-format setting and Android's 12/24-hour time format. It also compares dotted
 * yyyy.MM.dd strings against TRUST_ZONE_DATE and checks whether two calendars fall on the same
 * day. Each conversion builds a fresh SimpleDateFormat per call, so no formatter is shared between
 * calls. The String-taking converters return an empty string for null, blank or unparsable input,
 * logging the exception instead of throwing it. getProgramTimeInfo chains convertHHMM over a
 * program's start and end times to build a time range.
 */
package com.samsung.smartview.util;

import android.content.Context;
import android.provider.Settings;

import com.sec.android.jni.met.ivy.IvyProgram;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

	private static final String CLASS_NAME = DateUtil.class.getSimpleName();

	/**
	 * Local time with no zone or fraction, parsed in the device's default time zone;
	 * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * Reference day for getCompareDate, in the same dotted form as its input; single-digit month
	 * and day still parse under the yyyy.MM.dd pattern.
	 */
	private static final String TRUST_ZONE_DATE = "2012.8.10";
	/**
	 * Equals the 1 that getCompareDate returns for a later date, and also for too-short or
	 * unparsable input.
	 */
	public static final int AFTER_DATE = 1;

	/**
	 * Get string date into date format
	 */
	public static Date getDate(String date) {
		Date parsed_date = null;
		SimpleDateFormat sdf_format = new SimpleDateFormat(DATE_FORMAT);

		try {
			// Returns null rather than throwing on a mismatch or a null string; in getDayOfWeek a
			// null here makes setTime throw, and its catch turns that into an empty result.
			parsed_date = sdf_format.parse(date);
		} catch (Exception e) {
			Logger.e(CLASS_NAME, "getDate " + e);
		}
		return parsed_date;

	}

	/**
	 * Convert Date to string
	 */
	public String convertFormat(Date date) {
		String result = "";
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			result = sdf.format(date);
		}
		return result;
	}

	public String convertDateFormat(Context context, Date date) {
		SimpleDateFormat sdf = getDateFormatByLocation(context);
		String result = sdf.format(date);
		return result;
	}

	public String convertTimeFormat(Context context, Date date) {
		DateFormat df = getTimeFormatByLocation(context);
		// Whether AM/PM appears depends on the pattern getTimeFormat picks from the 12/24-hour
		// setting; addStringAmPm only formats.
		String result = addStringAmPm(df, date);
		return result;
	}

	public static String convertYYYYMMDD(Context context, String date) {
		String result = "";
		// Blank input returns before any Settings lookup happens.
		if (date == null || date.trim().isEmpty()) {
			return result;
		}

		SimpleDateFormat sdf_input_format = new SimpleDateFormat(DATE_FORMAT);
		try {
			SimpleDateFormat sdf_output_format = getDateFormatByLocation(context);
			Date parsed_date = sdf_input_format.parse(date);
			result = sdf_output_format.format(parsed_date);
		} catch (Exception e) {
			Logger.e(CLASS_NAME, "convertYYYYMMDD " + e);
		}
		return result;
	}

	public static String convertMMDD(Context context, String date) {
		String result = "";
		if(date == null||date.trim().isEmpty())
             return result;

		SimpleDateFormat sdf_input_format = new SimpleDateFormat(DATE_FORMAT);

		try {
			SimpleDateFormat sdf_output_format = getMonthAndDayFormatByLocation(context);
			Date parsed_date = sdf_input_format.parse(date);
			result = sdf_output_format.format(parsed_date);
		} catch (Exception e) {
			Logger.e(CLASS_NAME, "convertMMDD " + e);
		}

		return result;
	}

	/**
	 * Expects ymd in the full DATE_FORMAT shape; the weekday index from GregorianCalendar (Sunday
	 * is 1) goes to MWUtil, and the text it returns is wrapped in parentheses.
	 */
	public static String getDayOfWeek(String ymd) {
		String result = "";
		if(ymd != null && !ymd.trim().isEmpty()){
			try {
				Date mDate = getDate(ymd);

				Calendar mCalendar = new GregorianCalendar();
				mCalendar.setTime (mDate);

				result = "(" + MWUtil.getDayOfWeekString(mCalendar.get(Calendar.DAY_OF_WEEK)) + ")";
			} catch (Exception e) {
				Logger.e (CLASS_NAME, "getDayOfWeek " + e);
			}
		}
		return result;
	}

	private static SimpleDateFormat getDateFormatByLocation(Context context) {
		// Takes the system DATE_FORMAT setting with every '-' turned into '/', so a setting of
		// MM-dd-yyyy becomes the pattern MM/dd/yyyy.
		Logger.v("DateUtil : getDateFormatByLocation", Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT).replace("-", "/"));
		return new SimpleDateFormat(Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT).replace("-", "/"));
	}

	private static SimpleDateFormat getMonthAndDayFormatByLocation(Context context) {
		// Drops the year by deleting yyyy and its adjacent slash after the dash swap: yyyy-MM-dd
		// becomes MM/dd and dd-MM-yyyy becomes dd/MM, while a setting that uses other separators
		// keeps its year.
		String format = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT).replace("-", "/");;
		format = format.replace("yyyy/", "");
		format = format.replace("/yyyy", "");
		return new SimpleDateFormat(format);
	}

	private static DateFormat getTimeFormatByLocation(Context context) {
		return android.text.format.DateFormat.getTimeFormat(context);
	}

	private static String addStringAmPm(DateFormat df, Date date){
		String result = "";
			result = df.format(date);
		return result;
	}

	public static String convertHHMM(Context context, String date) {
		String result = "";
		if(date == null||date.trim().isEmpty())
			return result;

		// The date part is parsed but only the time is printed, so an input ending T21:05:00 shows
		// as something like 9:05 PM under a 12-hour setting, or 21:05 under a 24-hour one.
		SimpleDateFormat sdf_input_format = new SimpleDateFormat(DATE_FORMAT);

		try {
			Date parsed_date = sdf_input_format.parse(date);
			DateFormat df_output_format = getTimeFormatByLocation(context);
			result = addStringAmPm(df_output_format, parsed_date);
		} catch (Exception e) {
			Logger.e(CLASS_NAME, "convertHHMM " + e);
		}

		return result;
	}

	public boolean isPM(Date date) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// AM_PM is computed in the default time zone, so hours 12 through 23 report true.
		return gc.get(Calendar.AM_PM) == Calendar.PM ? true : false;
	}

	/**
	 *
	 * @param yyyymmdd date in yyyy.MM.dd format
	 * @return 0 = equal
	 * @return AFTER_DATE = after
	 * @return -1 = before
	 */
	public static int getCompareDate(String yyyymmdd) {
		Logger.i(CLASS_NAME, " :: getCompareDate :: " + yyyymmdd);
		int nRet = 1;
		// Null input, or input of six characters or fewer, returns 1 without any parsing.
		if (yyyymmdd == null||yyyymmdd.length()<=6 ) return nRet;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			ParsePosition pos1 = new ParsePosition(0);
			ParsePosition pos2 = new ParsePosition(0);
			// A parse with a ParsePosition returns null on a mismatch; setTime(null) then throws
			// and the catch leaves nRet at 1. Trailing text after a valid prefix is ignored.
			Date oneTime = sdf.parse(yyyymmdd, pos1);
			Date twoTime = sdf.parse(TRUST_ZONE_DATE, pos2);

			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(oneTime);
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(twoTime);

			// Both calendars hold local midnight of their day, so this orders by day: an earlier
			// day gives a negative value, the same day gives 0 and a later day gives a positive
			// value.
			nRet = cal1.compareTo(cal2);

		} catch (Exception e) {
			Logger.e(CLASS_NAME, "getCompareDate " + e);
		}
		return nRet;
	}

	public static boolean isValidDataFormat(String yyyymmdd) {
		boolean ret=false;
		Logger.i(CLASS_NAME, " :: isValidDataFormat :: " + yyyymmdd);

		// Uses the same length gate and null-on-mismatch path as getCompareDate, so it returns
		// true only when a yyyy.MM.dd prefix parses; under leniency an out-of-range month or day
		// rolls over and still counts as valid.
		if (yyyymmdd!=null && yyyymmdd.length()>6) {

				try{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
					ParsePosition pos1 = new ParsePosition(0);
					Date date = sdf.parse(yyyymmdd, pos1);
					Calendar cld = Calendar.getInstance();
					cld.setTime(date);
					ret=true;
					Logger.i(CLASS_NAME, " :: isValidDataFormat ::"+ret);
				}
				catch(Exception e)
				{
					Logger.e(CLASS_NAME, "isValidDataFormat " + e);
					Logger.i(CLASS_NAME, " :: isValidDataFormat ::"+ret);
				}
		}
		else
			Logger.i(CLASS_NAME, " :: isValidDataFormat :: "+ret);
		return ret;
	}

	public static boolean isDifferentDate(Calendar cal1,Calendar cal2){
		// A null on either side counts as different; otherwise only year, month and day-of-month
		// are compared, so two times on the same calendar day give false.
		return cal1 == null || cal2 == null || cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR) || cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH) || cal1.get(Calendar.DAY_OF_MONTH) != cal2.get(Calendar.DAY_OF_MONTH);
	}

	public static String getProgramTimeInfo(Context context, IvyProgram ivyProgram){
		Logger.v(CLASS_NAME, "getProgramTimeInfo");
		String startTime = convertHHMM(context, ivyProgram.GetProgStartTime());
		String endTime = convertHHMM(context, ivyProgram.GetProgEndTime());

		// Skips the range when the end time is empty or equals the start. So a start
		// and end of "9:00 PM" stay "9:00 PM" instead of "9:00 PM - 9:00 PM".
		if(!endTime.isEmpty() && !startTime.equals(endTime)){
			startTime += " - " + endTime;
		}

		return startTime;
	}
}
