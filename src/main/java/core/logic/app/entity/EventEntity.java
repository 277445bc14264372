/*
 * LocalCalendarService.toEntity fills this from an event for the alarm scheduler. It uses the
 * event's key as the id, its EventType as the kind, its toTime as the end time and, unless the
 * event repeats forever, its toDate as the end date.
 */
package core.logic.app.entity;

import com.zallerel.tinycalendar.common.enums.EventType;

import java.util.Date;

/**
 * The event handed to the scheduler: its id, its kind and where it ends (no end date: no end).
 */
public class EventEntity {
    private String id;
    private EventType kind;
    /**
     * Null for a date or week event that repeats forever; a single event always carries its toDate
     * here.
     */
    private Date endDate;
    private long endTime;
    private EventEntity linkedEvent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EventType getKind() {
        return kind;
    }

    public void setKind(EventType kind) {
        this.kind = kind;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public EventEntity getLinkedEvent() {
        return linkedEvent;
    }

    public void setLinkedEvent(EventEntity linkedEvent) {
        this.linkedEvent = linkedEvent;
    }
}
