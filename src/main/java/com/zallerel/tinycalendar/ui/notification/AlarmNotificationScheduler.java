/*
 * Schedules and cancels event reminders through AlarmManager; each alarm fires a broadcast to
 * NotificationBroadcastReceiver carrying the event key and the notification id. The notification
 * id is also the PendingIntent request code, so cancel can rebuild a matching PendingIntent from
 * the same id and remove the alarm. Ids come from nextId, which saves the last issued id through
 * the calendar service, so they keep increasing across process restarts.
 */
package com.zallerel.tinycalendar.ui.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import core.logic.app.entity.EventEntity;
import core.logic.app.service.ServiceFactory;
import core.logic.app.service.mapper.EventMapper;
import core.logic.app.service.request.model.LastNotificationIdRequest;
import core.logic.app.settings.Clock;
import core.logic.app.util.CalendarUtils;

import com.zallerel.tinycalendar.sl.dto.VBaseEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmNotificationScheduler implements NotificationScheduler {

    private Context context;

    public AlarmNotificationScheduler(Context context) {
        this.context = context;
    }

    /**
     * The notification id is the request code, and PendingIntents match on request code and
     * intent, not extras, so one id maps to one alarm. FLAG_UPDATE_CURRENT replaces the stored
     * extras when an id is reused.
     */
    private PendingIntent createPendingIntent(VBaseEvent event, int notificationId) {
        Intent alarmIntent;

        alarmIntent = new Intent(this.context, NotificationBroadcastReceiver.class);
        alarmIntent.putExtra("EVENT_ID", event.getPk_pkey());
        alarmIntent.putExtra("NOTIFICATION_ID", notificationId);
        return PendingIntent.getBroadcast(this.context, notificationId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Allows a reminder at or before the event's end date and time; with no end date any time
     * passes. For example, an end of 18:00 accepts a reminder at 18:00 but rejects one at 18:01.
     */
    private boolean isBeforeEnd(Date notificationDate, EventEntity e) {
        Date dueDateTime = e.getEndDate() != null ?
                CalendarUtils.combineDateAndTime(e.getEndDate(), e.getEndTime()) :
                null;
        return (dueDateTime == null ||
                notificationDate.before(dueDateTime) ||
                notificationDate.equals(dueDateTime));

    }

    private VBaseEvent buildEvent(EventEntity e) {
        // The entity passed in is changed here: its linked event is cleared before conversion.
        e.setLinkedEvent(null);
        VBaseEvent event = CalendarUtils.toEvent(e);
        EventMapper.fillEvent(e, event);
        return event;
    }

    private void setAlarm(int notificationId, Date due, PendingIntent pending) {
        AlarmManager mAlarmManager;

        mAlarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        if (mAlarmManager == null) {
            throw new RuntimeException("AlarmManager could not be initialized");
        }
        // setExact fires at the given wall-clock time and wakes the device; older versions fall
        // back to set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, due.getTime(), pending);
        else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, due.getTime(), pending);
        }
    }

    @Override
    public void cancel(int notificationId, EventEntity e) {
        // Removes a notification already on screen before dropping the pending alarm.
        cancelNotification(notificationId);
        VBaseEvent event = buildEvent(e);
        PendingIntent pending = createPendingIntent(event, notificationId);
        AlarmManager mAlarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        if (mAlarmManager == null) {
            throw new RuntimeException("AlarmManager could not be initialized");
        }
        // Both the alarm and the PendingIntent itself are cancelled, so a later getBroadcast with
        // this id creates a fresh one.
        mAlarmManager.cancel(pending);
        pending.cancel();
    }

    @Override
    public void schedule(EventEntity e, int notificationId, Date due) {
        VBaseEvent event = buildEvent(e);
        PendingIntent pending = createPendingIntent(event, notificationId);

        // A due time past the event's end sets no alarm and reports nothing to the caller.
        if (this.isBeforeEnd(due, e)) {
            this.setAlarm(notificationId, due, pending);
        }
    }

    @Override
    public int nextId() throws Exception {
        int lastId = ServiceFactory
                .getService(this.context)
                .getLastNotificationId();
        String dateInFormat = "";
        Date notificationDate;
        // -1 means no id stored yet. The first id comes from the current time formatted
        // yyMMddHHmm, taken modulo Integer.MAX_VALUE since from 2022 on it no longer fits an int.
        // After that, each call adds one to the stored id and saves it.
        if (lastId == -1) {
            notificationDate = Clock.now();
            DateFormat formatter = new SimpleDateFormat("yyMMddHHmm");
            dateInFormat = formatter.format(notificationDate);
            // For example, a formatted value of 2300000000 becomes 152516353.
            lastId = (int) (Long.parseLong(dateInFormat) % Integer.MAX_VALUE);
            this.saveLastId(lastId);
            return lastId;
        }
        // Int addition wraps, so a stored Integer.MAX_VALUE would be followed by
        // Integer.MIN_VALUE.
        lastId++;
        this.saveLastId(lastId);
        return lastId;
    }

    /**
     * Removes the posted notification with this id; an id with nothing posted changes nothing.
     */
    public void cancelNotification(int notificationId) {
        NotificationManager mNotificationManager;

        mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            throw new RuntimeException("NotificationManager could not be initialized");
        }
        mNotificationManager.cancel(notificationId);
    }

    /**
     * Saved so the next nextId call continues from this value.
     */
    public void saveLastId(int lastId) throws Exception {
        ServiceFactory
                .getService(this.context)
                .saveLastNotificationId(new LastNotificationIdRequest(lastId));
    }

}
