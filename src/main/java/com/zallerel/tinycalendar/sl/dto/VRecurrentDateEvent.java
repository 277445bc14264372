/*
 * LocalCalendarService copies these fields to and from the stored model, and occursOn uses them to
 * decide whether a date matches the event.
 */
package com.zallerel.tinycalendar.sl.dto;

/**
 * A daily, monthly or yearly event; month and day are counted from 1.
 */
public class VRecurrentDateEvent extends VBaseEvent {
    private int month;
    private int day;
    /**
     * Holds an EventType constant's name. Daily matches every day in the event's range, monthly
     * matches the day of the month, and any other name matches the month and the day.
     */
    private String iteration;
    private boolean isForever;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getIteration() {
        return iteration;
    }

    public void setIteration(String iteration) {
        this.iteration = iteration;
    }

    public boolean isForever() {
        return isForever;
    }

    public void setIsForever(boolean isForever) {
        this.isForever = isForever;
    }
}
