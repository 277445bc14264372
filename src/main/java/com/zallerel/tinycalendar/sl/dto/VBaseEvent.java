package com.zallerel.tinycalendar.sl.dto;

import java.util.Date;

/**
 * An event as the app sees it: the fields every event has. A single event is a plain VBaseEvent.
 */
public class VBaseEvent implements Cloneable {
    private String pk_pkey;
    private String header;
    private String location;
    private String description;
    private Date startDate;
    private Date toDate;
    private long startTime;
    private long toTime;
    private String associator;
    private int reminderInMinutes;
    private String notificationIds = "";
    private boolean template;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getPk_pkey() {
        return pk_pkey;
    }

    public void setPk_pkey(String pk_pkey) {
        this.pk_pkey = pk_pkey;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public String getAssociator() {
        return associator;
    }

    public void setAssociator(String associator) {
        this.associator = associator;
    }

    public int getReminderInMinutes() {
        return reminderInMinutes;
    }

    public void setReminderInMinutes(int reminderInMinutes) {
        this.reminderInMinutes = reminderInMinutes;
    }

    public String getNotificationIds() {
        return notificationIds;
    }

    public void setNotificationIds(String notificationIds) {
        this.notificationIds = notificationIds;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }
}
