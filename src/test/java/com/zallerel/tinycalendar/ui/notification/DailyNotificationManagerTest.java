/*
 * Tests the daily notification flow. DailyNotificationManager stores one recurring daily event and
 * arms its alarm, and AlarmNotificationScheduler hands out notification ids and arms alarms only
 * up to an event's end. All objects share the activity's LocalCalendarService and its stored data,
 * and the shadow AlarmManager is read to see what was armed. The static Clock is reset after each
 * test so that a fixed time never leaks into the next one.
 */
package com.zallerel.tinycalendar.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import app.util.DateFactory;

import core.logic.app.entity.EventEntity;
import core.logic.app.service.LocalCalendarService;
import core.logic.app.service.ServiceFactory;
import core.logic.app.service.request.model.LastNotificationIdRequest;
import core.logic.app.service.request.model.UpdateRecurrentDateEventRequest;
import core.logic.app.settings.Clock;
import core.logic.app.util.DateUtils;

import com.zallerel.tinycalendar.common.enums.EventType;
import com.zallerel.tinycalendar.sl.dto.VRecurrentDateEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LocalCalendarService service = ServiceFactory.getService(activity);
    private final DailyNotificationManager manager = new DailyNotificationManager(activity, service);
    /**
     * Shadow of the application's AlarmManager; the manager and the scheduler arm through this
     * same system service, so their alarms show up here.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) activity.getApplication().getSystemService(Context.ALARM_SERVICE));

    @After
    public void resetClock() {
        Clock.set(null);
    }

    /** The first time of day hour:minute that is after now. */
    private static long nextTime(int hour, int minute) {
        // Gives the expected trigger: today at hour:minute if that time is still ahead, otherwise
        // the same time tomorrow. For example, if it is now 10:15, nextTime(8, 0) is tomorrow at
        // 08:00.
        Date today = DateUtils.atTime(new Date(), hour, minute);
        return (today.after(new Date()) ? today : DateUtils.addDays(today, 1)).getTime();
    }

    @Test
    public void notifyForDateStoresTheDailyEventAndArmsItsAlarm() throws Exception {
        // Only the time of day of the passed date sets the alarm, which goes to the next 08:00
        // even when today's 08:00 has already passed.
        manager.notifyForDate(DateUtils.atTime(new Date(), 8, 0));

        VRecurrentDateEvent event = manager.findTodayEvent();
        assertEquals("Daily notification", event.getHeader());
        assertEquals(0, event.getReminderInMinutes());
        assertTrue(event.isForever());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
        assertEquals(nextTime(8, 0), scheduled.get(0).triggerAtTime);
        Intent intent = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(NotificationBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        // The alarm intent carries the event's key and the single id held in its notificationIds,
        // which for a daily event parses as one plain integer.
        assertEquals(event.getPk_pkey(), intent.getStringExtra("EVENT_ID"));
        assertEquals(Integer.parseInt(event.getNotificationIds()), intent.getIntExtra("NOTIFICATION_ID", -1));

        // A second call rearms instead of adding an alarm: there is still one alarm, now at 09:30,
        // and the event's end moves to 10:30, one hour after the new start.
        manager.notifyForDate(DateUtils.atTime(new Date(), 9, 30));
        scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(nextTime(9, 30), scheduled.get(0).triggerAtTime);
        assertEquals(DateUtils.atTime(new Date(), 10, 30).getTime(), manager.findTodayEvent().getToTime());

        assertTrue(manager.setHeader("Gym"));
        assertEquals("Gym", manager.findTodayEvent().getHeader());

        // After this call the event still exists, but with reminder -1, an empty id string and no
        // alarm left armed.
        manager.showDailyNotification();
        assertEquals(-1, manager.findTodayEvent().getReminderInMinutes());
        assertEquals("", manager.findTodayEvent().getNotificationIds());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aSecondEventTodayIsReportedInADialog() throws Exception {
        manager.notifyForDate(DateUtils.atTime(new Date(), 8, 0));
        // A second forever daily event starting today is stored straight through the service, so
        // findTodayEvent has two candidates.
        VRecurrentDateEvent other = new VRecurrentDateEvent();
        other.setHeader("Other");
        other.setIteration(EventType.RecurrentDailyEvent.toString());
        other.setStartDate(DateUtils.getStartOfDay(new Date()));
        other.setIsForever(true);
        other.setAssociator("0");
        other.setReminderInMinutes(-1);
        service.updateRecurrentDateEvent(new UpdateRecurrentDateEventRequest(other, -1, null));

        manager.notifyForDate(DateUtils.atTime(new Date(), 9, 0));

        // With two matches the manager shows an alert dialog, and the alarm count stays at one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("More than one ocurrence of daily event was found!",
                shadowOf(dialog).getMessage().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void nextIdStartsFromTheClockAndCountsOn() throws Exception {
        // nextId builds the id from the clock as two-digit year, month, day, hour and minute, so
        // 2018-05-27 08:00 gives 1805270800. The next call adds one and saves the result as the
        // last id.
        Clock.set(DateUtils.atTime(DateFactory.create(2018, 5, 27), 8, 0));
        AlarmNotificationScheduler scheduler = new AlarmNotificationScheduler(activity);
        assertEquals(1805270800, scheduler.nextId());
        assertEquals(1805270801, scheduler.nextId());
        assertEquals(1805270801, service.getLastNotificationId());

        // Saving -1 as the last id makes the next id start from the clock again. 2026-12-15 20:32
        // gives 2612152032, which exceeds Integer.MAX_VALUE (2147483647), so the id becomes that
        // value modulo Integer.MAX_VALUE, which is 464668385.
        service.saveLastNotificationId(new LastNotificationIdRequest(-1));
        Clock.set(DateUtils.atTime(DateFactory.create(2026, 12, 15), 20, 32));
        assertEquals(2612152032L % Integer.MAX_VALUE, scheduler.nextId());
    }

    @Test
    public void scheduleArmsNothingPastTheEventsEnd() {
        AlarmNotificationScheduler scheduler = new AlarmNotificationScheduler(activity);
        EventEntity entity = new EventEntity();
        entity.setId("ended");
        entity.setKind(EventType.RecurrentDailyEvent);
        // The event ends on 27 May with an end time of 09:00. Scheduling for 28 May at 08:00 arms
        // nothing, while 27 May at exactly 09:00 still arms one alarm.
        entity.setEndDate(DateFactory.create(2018, 5, 27));
        entity.setEndTime(DateUtils.atTime(new Date(), 9, 0).getTime());

        scheduler.schedule(entity, 7, DateUtils.atTime(DateFactory.create(2018, 5, 28), 8, 0));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        scheduler.schedule(entity, 7, DateUtils.atTime(DateFactory.create(2018, 5, 27), 9, 0));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
