/*
 * Contract for allocating notification ids and for scheduling or cancelling an event's reminder
 * alarm.
 */
package com.zallerel.tinycalendar.ui.notification;

import core.logic.app.entity.EventEntity;

import java.util.Date;

public interface NotificationScheduler {
    int nextId() throws Exception;
    void cancel(int notificationId, EventEntity e);
    void schedule(EventEntity e, int notificationId, Date due) ;
}
