/*
 * Holds the reminder switches, a time string and a list of text entries as properties with getters
 * and setters, the entries through a static nested type, so a property-based mapper can fill it.
 */
package com.quavafen.stepaward.business.net.bean.calendar;

import java.util.List;

/**
 * The calendar-reminder settings: switches, reminder time and texts.
 */
public class CalendarResponse {

    /**
     * Both switches read false unless they are set.
     */
    private boolean showCalendar;
    private boolean markCalendar;
    /**
     * The time is kept as raw text; this class neither parses it nor checks its format.
     */
    private String calendarTime;
    /**
     * Stays null until set, which is not the same as an empty list.
     */
    private List<CalendarListBean> calendarList;

    public boolean isShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(boolean showCalendar) {
        this.showCalendar = showCalendar;
    }

    public boolean isMarkCalendar() {
        return markCalendar;
    }

    public void setMarkCalendar(boolean markCalendar) {
        this.markCalendar = markCalendar;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    public List<CalendarListBean> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(List<CalendarListBean> calendarList) {
        this.calendarList = calendarList;
    }

    /**
     * A reminder text.
     */
    public static class CalendarListBean {

        private String calendarText;

        public String getCalendarText() {
            return calendarText;
        }

        public void setCalendarText(String calendarText) {
            this.calendarText = calendarText;
        }
    }
}
