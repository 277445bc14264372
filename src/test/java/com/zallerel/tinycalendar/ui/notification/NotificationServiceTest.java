/*
 * Runs the alarm path end to end. A stored event's armed alarm intent is fed to
 * NotificationBroadcastReceiver and then to a freshly created NotificationService, and the test
 * checks the posted notification, its inflated views and the next armed alarm. Helpers store the
 * daily event through DailyNotificationManager, find an armed alarm by its NOTIFICATION_ID extra,
 * and turn a shadow alarm back into its saved intent. All tests share the application's service,
 * alarm shadow and notification manager, and the static Clock is cleared after each one.
 */
package com.zallerel.tinycalendar.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.calendar.model.RecurrentDateEvent;
import app.calendar.storage.CalendarEventStore;
import app.util.DateFactory;

import core.logic.app.service.LocalCalendarService;
import core.logic.app.service.ServiceFactory;
import core.logic.app.service.request.model.LastNotificationIdRequest;
import core.logic.app.service.request.model.UpdateRecurrentWeekEventRequest;
import core.logic.app.settings.Clock;
import core.logic.app.settings.PreferenceSettings;
import core.logic.app.util.DateUtils;

import com.zallerel.se.tinycalendar.R;
import com.zallerel.tinycalendar.common.enums.EventType;
import com.zallerel.tinycalendar.sl.dto.VRecurrentWeekEvent;
import com.zallerel.tinycalendar.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final LocalCalendarService service = ServiceFactory.getService(context);
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void resetClock() {
        Clock.set(null);
    }

    /** Stores the daily event at 08:00 and returns its alarm's intent as the alarm would deliver it. */
    private Intent storeDailyEventAndTakeItsAlarm(String header) {
        // A separate activity is built because DailyNotificationManager takes one; the event still
        // goes into the shared service.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DailyNotificationManager manager = new DailyNotificationManager(activity, service);
        manager.notifyForDate(DateUtils.atTime(new Date(), 8, 0));
        if (header != null) {
            manager.setHeader(header);
        }
        // Takes the first armed alarm, which is the right one only while this helper's event is
        // the only one with an alarm.
        return intentOf(alarms.getScheduledAlarms().get(0));
    }

    private void deliver(Intent intent) {
        // Both halves run in order, the receiver first and then the service's work handler, each
        // getting the same intent.
        new NotificationBroadcastReceiver().onReceive(context, intent);
        Robolectric.buildService(NotificationService.class).create().get().onHandleWork(intent);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void firedAlarmPostsTheNotificationAndMovesTheEventOn() throws Exception {
        // The fixed clock decides which day the notification describes: 27 May 2018, a Sunday with
        // a special day.
        Clock.set(DateUtils.atTime(DateFactory.create(2018, 5, 27), 8, 0));
        Intent alarm = storeDailyEventAndTakeItsAlarm(null);
        int notificationId = alarm.getIntExtra("NOTIFICATION_ID", -1);

        deliver(alarm);

        Notification notification = shadowOf(notifications).getNotification(notificationId);
        // The expanded RemoteViews layout is inflated so that its text views can be read back.
        View view = notification.bigContentView.apply(context, null);
        assertEquals("2018-05-27 (May), week 21", text(view, R.id.tvCalendarDate));
        // On a special day the weekday gets a " !" suffix; the plain Monday test shows no suffix.
        assertEquals("Sunday !", text(view, R.id.tvWeekDay));
        assertEquals("Have a great day!", text(view, R.id.tvNotificationsText));
        assertEquals("Beda, Blenda", text(view, R.id.tvNameDay));
        TextView specialDay = view.findViewById(R.id.tvHolidayOrSpecialDay);
        // The special-day row shows the English description in red.
        assertEquals("Mother's Day", specialDay.getText().toString());
        assertEquals(Color.RED, specialDay.getCurrentTextColor());

        // Tapping the notification opens MainActivity with the same EVENT_ID as the alarm.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(alarm.getStringExtra("EVENT_ID"), tap.getStringExtra("EVENT_ID"));

        // Firing moves the event on: a new alarm is armed for the same event with an id one
        // higher, and that id replaces the event's stored notificationIds.
        assertEquals(alarm.getStringExtra("EVENT_ID"), intentOf(armed(notificationId + 1)).getStringExtra("EVENT_ID"));
        assertEquals(Integer.toString(notificationId + 1),
                service.findEvent(alarm.getStringExtra("EVENT_ID")).getNotificationIds());
    }

    /**
     * Finds the armed alarm whose intent carries this NOTIFICATION_ID, or returns null when none
     * does.
     */
    private ShadowAlarmManager.ScheduledAlarm armed(int notificationId) {
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            if (intentOf(scheduled).getIntExtra("NOTIFICATION_ID", -1) == notificationId) {
                return scheduled;
            }
        }
        return null;
    }

    /**
     * Recovers the intent saved in the alarm's PendingIntent.
     */
    private static Intent intentOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void firedWeekSlotGetsANewIdAndItsNextWeekArmed() throws Exception {
        Clock.set(DateUtils.atTime(DateFactory.create(2018, 5, 27), 8, 0));
        // With 60 saved as the last id, the next id handed out is 61.
        service.saveLastNotificationId(new LastNotificationIdRequest(60));
        VRecurrentWeekEvent event = new VRecurrentWeekEvent();
        event.setHeader("Run");
        event.setWeekdays("1,2");
        event.setFrequency(1);
        event.setStartDate(DateFactory.create(2018, 5, 1));
        event.setStartTime(DateUtils.atTime(new Date(), 8, 0).getTime());
        event.setIsForever(true);
        event.setAssociator("0");
        // The ids string gives slot 1 id 50 and slot 2 id 51, and storing the event arms the alarm
        // with id 50 that the test then fires.
        service.updateRecurrentWeekEvent(new UpdateRecurrentWeekEventRequest(event, "1:50,2:51,", -1, null));

        deliver(intentOf(armed(50)));

        // Only the fired slot changes: its id becomes 61, the last id plus one, while slot 2 keeps
        // 51.
        assertEquals("1:61,2:51,", service.findEvent(event.getPk_pkey()).getNotificationIds());
        // With frequency 1, the fired slot's next alarm is one week on, 3 June 2018 at 08:00, and
        // it still points to the same event.
        assertEquals(DateUtils.atTime(DateFactory.create(2018, 6, 3), 8, 0).getTime(), armed(61).triggerAtTime);
        assertEquals(event.getPk_pkey(), intentOf(armed(61)).getStringExtra("EVENT_ID"));
    }

    @Test
    public void plainDayDropsTheSpecialDayRowAndShowsARenamedHeader() {
        // 28 May 2018 is a Monday with no special day, so the special-day container is left with
        // no children.
        Clock.set(DateUtils.atTime(DateFactory.create(2018, 5, 28), 8, 0));
        Intent alarm = storeDailyEventAndTakeItsAlarm("Gym");

        deliver(alarm);

        View view = shadowOf(notifications).getNotification(alarm.getIntExtra("NOTIFICATION_ID", -1))
                .bigContentView.apply(context, null);
        // A header set through setHeader replaces the default greeting in the notification text.
        assertEquals("Gym", text(view, R.id.tvNotificationsText));
        assertEquals("Monday", text(view, R.id.tvWeekDay));
        assertEquals("Ingeborg, Borghild", text(view, R.id.tvNameDay));
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.llHolidayOrSpecialDay)).getChildCount());
    }

    @Test
    public void anEventsPictureReplacesTheCountryIcon() throws Exception {
        Intent alarm = storeDailyEventAndTakeItsAlarm(null);
        // A 3 by 2 PNG is written to a temp file, and its path is stored as the event's
        // associator.
        File picture = File.createTempFile("event", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CalendarEventStore store = new CalendarEventStore(context);
        RecurrentDateEvent stored = store.getRecurrentDateEvent(alarm.getStringExtra("EVENT_ID"));
        stored.setAssociator(picture.getPath());
        store.updateRecurrentDateEvent(stored);

        deliver(alarm);

        View view = shadowOf(notifications).getNotification(alarm.getIntExtra("NOTIFICATION_ID", -1))
                .bigContentView.apply(context, null);
        // The image view shows the decoded picture, identified by its size.
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.ivImage)).getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
    }

    @Test
    public void theJobEngineCanBindTheService() {
        // onBind returns a non-null binder.
        assertNotNull(Robolectric.buildService(NotificationService.class).create().get().onBind(new Intent()));
    }

    @Test
    public void anUnknownCountryCodePostsNothing() {
        // With the countryCode preference set to "uk", delivery posts no notification at all.
        context.getSharedPreferences(PreferenceSettings.PREFERENCES, 0).edit().putString("countryCode", "uk").commit();
        Intent alarm = storeDailyEventAndTakeItsAlarm(null);

        deliver(alarm);

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void bootReArmsStoredAlarmsOnceTheConfigurationExists() throws Exception {
        Clock.set(DateUtils.atTime(DateFactory.create(2018, 5, 27), 8, 0));
        RecurrentDateEvent event = new RecurrentDateEvent();
        event.setPkey("morning");
        event.setIteration(EventType.RecurrentDailyEvent.toString());
        event.setStartDate(DateFactory.create(2018, 5, 1));
        event.setToDateForever(true);
        event.setStartTime(DateUtils.atTime(new Date(), 9, 0).getTime());
        event.setAssociator("0");
        // Boot re-arms using the stored id "77" rather than a new one.
        event.setNotificationIds("77");
        new CalendarEventStore(context).insertRecurrentDateEvent(event);

        // A boot intent goes through the same receiver and service; with no last id saved yet, it
        // arms nothing.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        service.saveLastNotificationId(new LastNotificationIdRequest(80));
        // Once a last id is saved, boot arms the stored event at 09:00 on the clock's day,
        // carrying its stored id 77.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(DateUtils.atTime(DateFactory.create(2018, 5, 27), 9, 0).getTime(), scheduled.get(0).triggerAtTime);
        assertEquals(77, intentOf(scheduled.get(0)).getIntExtra("NOTIFICATION_ID", -1));
    }
}
