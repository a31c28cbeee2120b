/*
 * Formats timestamps for display. measure turns a yyyyMMddHHmmss string into an elapsed-time
 * phrase measured against the current clock, and normal_measure inserts separators into such a
 * string. measureTime turns a string of seconds since the epoch into yyyy-MM-dd. measure and
 * normal_measure return "--" if anything inside them throws.
 */
package com.jalvivo.artistgallery.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MeasureDate {

	@SuppressWarnings("deprecation")
	public static String measure(String a) {
		// a must be a 14-digit yyyyMMddHHmmss string; anything SimpleDateFormat cannot parse
		// leaves the "--" result.
		String r = "--";
		try {
			final Calendar c = Calendar.getInstance();
			String mYear = "";
			String mMonth = "";
			String mDay = "";
			String mHour = "";
			String mMinute = "";
			String mSecond = "";
			// The current time is built as a zero-padded yyyyMMddHHmmss string so that both sides
			// are parsed with the same format.
			int m = c.get(Calendar.MONTH) + 1;
			if (m < 10) {
				mMonth = "0" + m;
			} else {
				mMonth = m + "";
			}
			if (c.get(Calendar.DATE) < 10) {
				mDay = "0" + c.get(Calendar.DATE);
			} else {
				mDay = c.get(Calendar.DATE) + "";
			}
			if (c.get(Calendar.HOUR_OF_DAY) < 10) {
				mHour = "0" + c.get(Calendar.HOUR_OF_DAY);
			} else {
				mHour = c.get(Calendar.HOUR_OF_DAY) + "";
			}
			if (c.get(Calendar.MINUTE) < 10) {
				mMinute = "0" + c.get(Calendar.MINUTE);
			} else {
				mMinute = c.get(Calendar.MINUTE) + "";
			}
			if (c.get(Calendar.SECOND) < 10) {
				mSecond = "0" + c.get(Calendar.SECOND);
			} else {
				mSecond = c.get(Calendar.SECOND) + "";
			}
			mYear = c.get(Calendar.YEAR) + "";
			String b = mYear + mMonth + mDay + mHour + mMinute + mSecond;
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			// Difference in whole seconds; an a in the future makes it negative.
			long elapsed = (format.parse(b).getTime() - format.parse(a).getTime()) / 1000;
			// Units use fixed lengths, 365-day years and 30-day months, and each unit count is
			// computed from the total independently.
			int year = (int) (elapsed / (365 * 24 * 3600));
			int month = (int) (elapsed / (30 * 24 * 3600));
			int day = (int) (elapsed / (24 * 3600));
			int hour = (int) (elapsed / 3600);
			int minute = (int) (elapsed / 60);
			int second = (int) elapsed;

			// The largest non-zero unit wins and its count is followed by that unit's string
			// literal: 90000 seconds gives hour 25 and day 1, so the day branch is taken with 1.
			if (year != 0) {
				r = year + "\u9a9e\u6751\u58a0";
			} else if (month != 0) {
				r = month + "\u6d93\ue045\u6e40\u9353?";
			} else if (day != 0) {
				r = day + "\u6fb6\u2541\u58a0";
			} else if (hour != 0) {
				r = hour + "\u6d93\ue044\u76ac\u93c3\u8dfa\u58a0";
			} else if (minute != 0) {
				r = minute + "\u9352\u55db\u6313\u9353?";
			} else {
				r = second + "\u7ec9\u6391\u58a0";
			}
		} catch (Exception e) {
		}

		return r;
	}

	@SuppressWarnings("deprecation")
	public static String normal_measure(String a) {
		String r = "--";
		try {
			// Each insert index counts the characters already added, turning yyyyMMddHHmmss into
			// "yyyy-MM-dd  HH:mm:ss" with two spaces; a string too short for these indexes throws
			// and yields "--".
			StringBuilder builder1 = new StringBuilder(a);
			builder1.insert(4, "-");
			builder1.insert(7, "-");
			builder1.insert(10, "  ");
			builder1.insert(14, ":");
			builder1.insert(builder1.length() - 2, ":");
			r = builder1.toString();
		} catch (Exception e) {
		}

		return r;
	}
	
	public static String measureTime(String a){
		 SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");

		 // Appending three zeros turns seconds into milliseconds; the date is formatted in the
		 // device's default time zone, and non-numeric input throws NumberFormatException, which
		 // is not caught here.
		 String timeStamp2 = a+"000";
		 Date newDate3 = new Date(Long.parseLong(timeStamp2)) ;
		 String dateString3 = formatter.format(newDate3);
		 return dateString3;
	}
}
