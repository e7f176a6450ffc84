// Stand-in for CalendarView (com.haibin.calendarview): a small working replacement with only the members this app calls.
package com.haibin.calendarview;

import java.io.Serializable;

/** One day of the calendar grid (month is 1..12). Lunar and solar-term texts are not computed (empty). */
public class Calendar implements Serializable {
    private int year, month, day;
    private boolean currentDay, currentMonth;
    private String scheme = "";
    private int schemeColor;

    public Calendar() {}

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    public boolean isCurrentDay() { return currentDay; }

    void setCurrentDay(boolean v) { currentDay = v; }

    public boolean isCurrentMonth() { return currentMonth; }

    void setCurrentMonth(boolean v) { currentMonth = v; }

    public String getScheme() { return scheme; }

    public int getSchemeColor() { return schemeColor; }

    public String getLunar() { return ""; }

    public String getSolarTerm() { return ""; }

    /** yyyymmdd as a number, for ordering. */
    int key() { return year * 10000 + month * 100 + day; }
}
