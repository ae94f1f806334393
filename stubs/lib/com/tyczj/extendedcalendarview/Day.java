// Stand-in for tyczj's ExtendedCalendarView library, which is not served here: one day of the
// month view. The month is 0-based, as in java.util.Calendar.
package com.tyczj.extendedcalendarview;

public class Day {
	private final int year;
	private final int month;
	private final int day;

	public Day(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}
}
