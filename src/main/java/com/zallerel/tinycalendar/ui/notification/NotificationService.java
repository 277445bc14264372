/*
 * Runs the background work behind each reminder broadcast. A boot broadcast, flagged by the
 * receiver, makes it ask the calendar service to reschedule notifications for every event with
 * notification ids in the next 100 days. Any other intent names an event and a notification id.
 * The service loads that event, builds a custom RemoteViews notification for the current time
 * showing date, week, name day, special day and the event header, posts it under that id, then
 * moves the event's recurrence on. The fields are set at the start of each job and read by the
 * helpers that follow, so those helpers depend on that order.
 */
package com.zallerel.tinycalendar.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat.Builder;

import core.logic.app.error.ErrorReporter;
import core.logic.app.region.data.DescriptionKeys;
import core.logic.app.region.data.LocaleHelper;
import core.logic.app.region.data.SpecialDayProvider;
import core.logic.app.region.data.SpecialDayProviders;
import core.logic.app.service.CalendarService;
import core.logic.app.service.ServiceFactory;
import core.logic.app.service.request.model.CalendarDayRequest;
import core.logic.app.service.request.model.CalendarDaysRequest;
import core.logic.app.service.request.model.RescheduleNotificationsRequest;
import core.logic.app.service.request.model.UpdateRecurrentDateEventRequest;
import core.logic.app.service.request.model.UpdateRecurrentWeekEventRequest;
import core.logic.app.settings.Clock;
import core.logic.app.settings.PreferenceSettings;
import core.logic.app.settings.UserSettings;
import core.logic.app.ui.check.StartupChecker;
import core.logic.app.util.CalendarUtils;
import core.logic.app.util.DateUtils;
import core.logic.app.util.FlagUtils;
import core.logic.app.util.ImageUtils;

import com.zallerel.se.tinycalendar.R;
import com.zallerel.tinycalendar.sl.dto.VBaseEvent;
import com.zallerel.tinycalendar.sl.dto.VCalendarDay;
import com.zallerel.tinycalendar.sl.dto.VRecurrentDateEvent;
import com.zallerel.tinycalendar.sl.dto.VRecurrentWeekEvent;
import com.zallerel.tinycalendar.ui.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class NotificationService extends JobIntentService {

    /**
     * Time the current job started; every date, week and special-day lookup in the notification
     * uses it.
     */
    private Date notificationDate;
    private CalendarService eventRepository;
    private UserSettings settings;
    /**
     * Created for each event job and used only to allocate new ids for weekly recurrences.
     */
    private AlarmNotificationScheduler scheduler;

    private void updateNameDayView(RemoteViews rv) {
        if (hasNameDay()) {
            rv.setTextViewText(R.id.tvNameDay, getNameDayText());
        } else {
            rv.removeAllViews(R.id.llNameDay);
        }
    }

    /**
     * Failures are reported rather than thrown, so the notification already posted stays; events
     * of other types are left unchanged.
     */
    private void rescheduleRecurrence(VBaseEvent event, int notificationId) {
        try {
            if (event instanceof VRecurrentWeekEvent) {
                updateWeekEvent((VRecurrentWeekEvent)event, notificationId);
            } else if (event instanceof VRecurrentDateEvent) {
                updateDateEvent((VRecurrentDateEvent)event, notificationId);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private void setNotificationText(VBaseEvent event, RemoteViews rv) {
        rv.setTextViewText(R.id.tvNotificationsText, getDisplayHeader(event.getHeader()));
    }

    /**
     * Any exception here stops the notification from being posted, such as an unlisted country
     * code in getFlagResource or a non-numeric colour in setImage.
     */
    private NotificationContent buildNotificationContent(VBaseEvent event) throws Exception {
        NotificationContent content = new NotificationContent();
        final RemoteViews rv = new RemoteViews(this.getPackageName(), R.layout.notification);
        String notificationText;

        // The plain text becomes the builder's content text, while the RemoteViews carries the
        // full layout.
        notificationText = CalendarUtils.getNotificationText(getBaseContext(), true, event, notificationDate);
        content.setText(notificationText);
        // The country icon is the default; an event image set afterwards replaces it.
        rv.setImageViewResource(R.id.ivImage, getFlagResource());
        setImage(event.getAssociator(), rv);
        rv.setTextViewText(R.id.tvCalendarDate, getDateText());
        rv.setTextViewText(R.id.tvWeekDay, getWeekDayText());
        setFlag(rv);
        setNotificationText(event, rv);
        updateNameDayView(rv);
        setSpecialDayView(rv);
        content.setViews(rv);
        return content;
    }

    /**
     * The same event is passed as both the new and the previous version, together with the id that
     * just fired.
     */
    private void updateDateEvent(VRecurrentDateEvent event, int notificationId) throws Exception {
        eventRepository.updateRecurrentDateEvent(new UpdateRecurrentDateEventRequest(event,
                notificationId,
                event));
    }

    /**
     * Replaces every weekday slot that held the fired id with one newly allocated id. For example,
     * "1:500,3:500,5:501," with 500 fired and nextId 502 becomes "1:502,3:502,5:501,". A new id is
     * taken and saved even when no slot matches. put on an existing key only replaces its value,
     * so the index loop keeps its positions.
     */
    private void updateWeekEvent(VRecurrentWeekEvent event, int notificationId) throws Exception {
        int nextId = scheduler.nextId();
        SparseIntArray notIds = NotificationIdsCodec.decode(event.getNotificationIds());
        for (int i = 0; i < notIds.size(); i++) {
            if (notIds.valueAt(i) == notificationId) {
                notIds.put(notIds.keyAt(i), nextId);
            }
        }
        String updatedNotificationIds = NotificationIdsCodec.encode(notIds);
        eventRepository.updateRecurrentWeekEvent(new UpdateRecurrentWeekEventRequest(event,
                updatedNotificationIds,
                notificationId,
                event));
    }

    private void showNotification(VBaseEvent event, int notificationId) throws Exception {
        Intent intent;
        PendingIntent pendingIntent;

        // Tapping opens MainActivity with the event key and id; using the id as request code keeps
        // one tap intent per notification.
        intent = new Intent(getBaseContext(), MainActivity.class);
        intent.putExtra("EVENT_ID", event.getPk_pkey());
        intent.putExtra("NOTIFICATION_ID", notificationId);
        pendingIntent = PendingIntent.getActivity(getBaseContext(),
                notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationContent content = buildNotificationContent(event);
        postNotification(notificationId, content, buildNotification(pendingIntent, content));
    }

    /**
     * Pairs the layout with the plain text so both can be handed to the builder and to
     * postNotification.
     */
    private class NotificationContent {
        private RemoteViews views;
        private String text;

        public RemoteViews getViews() {
            return views;
        }

        public String getText() {
            return text;
        }

        public void setViews(RemoteViews views) {
            this.views = views;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * Every job for this service uses job id 1, as JobIntentService expects one fixed id per
     * service class.
     */
    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, NotificationService.class, 1, intent);
    }

    private Builder buildNotification(PendingIntent pendingIntent, NotificationContent content) {
        Builder mBuilder;

        // On Android 8.0 and later this shows only if a channel named "CHANNEL_ID" exists. The
        // vibration waits 1 s, vibrates 2 s, waits 1 s, vibrates 2 s and waits 1 s. The green
        // light is on for 1 s and off for 5 s, and auto-cancel removes the notification when it is
        // tapped.
        mBuilder = new Builder(getApplicationContext(), "CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker("")
                .setContentTitle("")
                .setContentText(content.getText())
                .setContent(content.getViews())
                .setContentIntent(pendingIntent)
                .setVibrate(new long[] { 1000, 2000, 1000, 2000, 1000 })
                .setLights(Color.GREEN, 1000, 5000)
                .setAutoCancel(true);

        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        return mBuilder;
    }

    /**
     * The window runs from 00:00 to 23:59 of the notification's day.
     */
    private VCalendarDay getTodayCalendarDay() throws Exception {
        Date fromDate = DateUtils.atTime(notificationDate, 0, 0);
        Date toDate = DateUtils.atTime(notificationDate, 23, 59);
        return eventRepository.getCalendarDay(new CalendarDayRequest(fromDate, toDate));
    }

    private String getDateText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(notificationDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so March's 2 becomes 3 before formatting.
        return formatDateLine(getBaseContext(), year, month + 1, day);
    }

    private String getWeekDayText() {
        // Special days get a trailing " !"; this runs the full special-day check, including a
        // calendar query.
        if (isSpecialDay()) {
            return DateUtils.getWeekDayName(getBaseContext(), notificationDate) + " !";
        }
        return DateUtils.getWeekDayName(getBaseContext(), notificationDate);
    }

    /**
     * Names are looked up by the locale's language code in the day's special-day entries.
     */
    private String getFlagDayName(VCalendarDay day) {
        return day.getSpecialCalendarDay().get(this.settings.getLocale().getLanguage());
    }

    private String getHolidayName(VCalendarDay day) {
        return day.getSpecialCalendarDay().get(this.settings.getLocale().getLanguage());
    }

    private String getObservanceName(VCalendarDay day) {
        return day.getSpecialCalendarDay().get(this.settings.getLocale().getLanguage());
    }

    private int getFlagResource() throws Exception {
        // Only four country codes have an icon; any other code throws, and no notification is
        // posted.
        switch (settings.getCountryCode()) {
            case "no":
                return R.mipmap.ic_launcher_no;
            case "se":
                return R.mipmap.ic_launcher_se;
            case "us":
                return R.mipmap.ic_launcher_us;
            case "in":
                return R.mipmap.ic_launcher_in;
            default:
                throw new Exception("Not yet implemented");
        }
    }

    private String getNameDayText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(notificationDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Rebuilding the date from its parts drops the time of day before the name-day lookup.
        return CalendarUtils.getNameDays(DateUtils.createDate(year, month + 1, day), this.settings.getCountry());
    }

    private String getDisplayHeader(final String header) {
        String defaultValue;

        defaultValue = getBaseContext().getResources().getString(R.string.daily_notification);
        // A header equal to the localized daily_notification string is shown as the
        // have_a_great_day text; any other header is shown unchanged.
        return header.equals(defaultValue)
                ? getBaseContext()
                .getResources()
                .getString(R.string.have_a_great_day)
                : header;
    }

    private String getSpecialDayName(VCalendarDay day) {
        return day.getSpecialCalendarDay().get(this.settings.getLocale().getLanguage());
    }

    private static boolean isHolidayDay(VCalendarDay dayData, SpecialDayProvider provider) {
        // A holiday needs both a stored special-day entry for the day and a holiday answer from
        // the provider.
        return dayData.getSpecialCalendarDay() != null
                && provider.isHoliday(dayData.getDate());
    }

    private boolean isFlagDay() {
        return SpecialDayProviders
                .forCountry(this.settings.getCountry())
                .isFlagDay(notificationDate);
    }

    private boolean isObservanceDay() {
        return SpecialDayProviders
                .forCountry(this.settings.getCountry())
                .isObservance(this.notificationDate, false);
    }

    /**
     * Checks holiday, observance, flag and custom days in that order and stops at the first match;
     * a failure in any check is reported and counts as not special.
     */
    private boolean isSpecialDay() {
        SpecialDayProvider provider;

        try {
            provider = SpecialDayProviders
                    .forCountry(this.settings.getCountry());
            if (isHolidayDay(getTodayCalendarDay(), provider)) {
                return true;
            }
            if (isObservanceDay()) {
                return true;
            }
            if (isFlagDay()) {
                return true;
            }
            if (isCustomDay()) {
                return true;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
        return false;
    }

    private boolean hasNameDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(notificationDate);
        // An empty name-day string means the day has none.
        return !(CalendarUtils.getNameDays(DateUtils.createDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)), this.settings.getCountry())).equals("");
    }

    /**
     * Both callers reach this only after the holiday, observance and flag checks fail. It asks the
     * provider about holidays without needing a stored entry.
     */
    private boolean isCustomDay() {
        return SpecialDayProviders
                .forCountry(this.settings.getCountry())
                .isHoliday(notificationDate);
    }

    private void postNotification(int notificationId, NotificationContent content, Builder mBuilder) {
        NotificationManager mNotificationManager;
        Notification wrapperNotification;
        mNotificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager == null) {
            throw new RuntimeException("NotificationManager could not be initialized");
        }
        // From Jelly Bean on, the same layout is also set as the expanded view, and the content
        // view set in buildNotification stays the collapsed one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wrapperNotification = mBuilder.build();
            wrapperNotification.bigContentView = content.getViews();
            mNotificationManager.notify(notificationId,
                    wrapperNotification);
        } else {
            mBuilder.setContent(content.getViews());
            mNotificationManager.notify(notificationId,
                    mBuilder.build());
        }
    }

    /**
     * Alarms set with AlarmManager do not survive a reboot, so the boot path asks the repository
     * to set them again.
     */
    private void scheduleUpcomingNotifications() {
        Iterator<VCalendarDay> itr;
        Date dueDate;
        Collection<VBaseEvent> events;
        Calendar calendar = Calendar.getInstance();
        ArrayList<VCalendarDay> dates;
        Date nextDueDate;
        CalendarService eventRepository;

        // A fresh service is used here because this path does not go through handleEventIntent,
        // which sets the field.
        eventRepository = ServiceFactory.getService(getBaseContext());

        // Does nothing until the startup check passes on the stored configuration.
        if (!StartupChecker.isReady(getBaseContext(), eventRepository.getConfiguration())) {
            return;
        } else {
            calendar.setTime(Clock.now());
            dueDate = DateUtils.getStartOfDay(calendar.getTime());
            // Covers the start of today through 100 days later.
            nextDueDate = DateUtils.addDays(dueDate, 100);

            // Any failure ends the whole loop and is reported, so events after it are not
            // rescheduled.
            try {
                dates = (ArrayList<VCalendarDay>) eventRepository.getCalendarDays(new CalendarDaysRequest(dueDate, nextDueDate));
                itr = dates.iterator();
                while (itr.hasNext()) {
                    events = itr.next().getEvents();
                    for (VBaseEvent eventItem : events) {
                        // Only events that already carry notification ids are rescheduled.
                        if (!eventItem.getNotificationIds().equals("")) {
                            eventRepository.rescheduleNotifications(new RescheduleNotificationsRequest(eventItem));
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    private String formatDateLine(Context context, int year, int month, int day) {
        Date date;
        String fmtDate;
        String translation;

        date = DateUtils.createDate(year, month, day);
        // Reads as the formatted date, the month name in brackets, a comma, then the week label
        // and week number; month arrives 1-based from getDateText.
        fmtDate = DateUtils.formatDate(date)
                + " (" + CalendarUtils.getMonthName(context, month) + ")";
        translation = ", " + DateUtils.getWeekLabel(context) + CalendarUtils.getWeekNumberText(getBaseContext(), notificationDate);
        return fmtDate + translation;
    }

    private void setImage(String associator, RemoteViews rv) {
        // An associator is either an image file path or an integer colour stored as text. A
        // missing file shows a placeholder image, and a value that is not a path goes to
        // Integer.parseInt, which throws on non-numeric text.
        if (ImageUtils.isImagePath(associator)) {
            if (!new File(associator).exists()) {
                rv.setImageViewResource(R.id.ivImage, R.drawable.no_image_with_no_frame);
            } else {
                rv.setImageViewBitmap(R.id.ivImage, BitmapFactory.decodeFile(associator));
            }
        } else {
            rv.setInt(R.id.ivImage, "setBackgroundColor", Integer.parseInt(associator));
        }
    }

    private void setFlag(RemoteViews rv) {
        // Off flag days the flag image stays as the layout sets it.
        if (isFlagDay()) {
            rv.setImageViewResource(R.id.ivFlag, FlagUtils.getFlag(this.settings.getCountryCode()));
        }
    }

    private void setSpecialDayView(RemoteViews rv) {
        SpecialDayProvider provider;
        VCalendarDay dayData;
        String specialDayName;

        try {
            provider = SpecialDayProviders.forCountry(this.settings.getCountry());
            dayData = getTodayCalendarDay();
            // Holiday and observance names are red, flag days blue, and custom days keep the
            // layout's colour; with no match the whole container is removed. A failure is reported
            // and leaves the view as built so far.
            if (isHolidayDay(dayData, provider)) {
                specialDayName = getHolidayName(dayData);
                rv.setTextColor(R.id.tvHolidayOrSpecialDay, Color.RED);
                rv.setTextViewText(R.id.tvHolidayOrSpecialDay, specialDayName);
            } else if (isObservanceDay()) {
                specialDayName = getObservanceName(dayData);
                rv.setTextColor(R.id.tvHolidayOrSpecialDay, Color.RED);
                rv.setTextViewText(R.id.tvHolidayOrSpecialDay, specialDayName);
            } else if (isFlagDay()) {
                specialDayName = getFlagDayName(dayData);
                rv.setTextColor(R.id.tvHolidayOrSpecialDay, Color.BLUE);
                rv.setTextViewText(R.id.tvHolidayOrSpecialDay, specialDayName);
            } else if (isCustomDay()) {
                specialDayName = getSpecialDayName(dayData);
                rv.setTextViewText(R.id.tvHolidayOrSpecialDay, specialDayName);
            } else {
                rv.removeAllViews(R.id.llHolidayOrSpecialDay);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    protected void handleEventIntent(Intent intent) {
        int notificationId;
        String eventId;
        VBaseEvent event;

        try {
            // The repository and date must be set before showNotification, and the scheduler
            // before rescheduleRecurrence, because those helpers read the fields.
            this.eventRepository = ServiceFactory.getService(getBaseContext());
            this.notificationDate = Clock.now();

            eventId = intent.getStringExtra("EVENT_ID");
            // A missing id arrives as -1.
            notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
            event = CalendarUtils.findEvent(getBaseContext(), eventId);
            scheduler = new AlarmNotificationScheduler(getApplicationContext());
            // Showing comes first, so if building the notification throws, the recurrence is not
            // moved on either; failures here are only logged.
            showNotification(event, notificationId);
            rescheduleRecurrence(event, notificationId);
        } catch (Exception e) {
            Log.e("UI_ERROR", Log.getStackTraceString(e));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        PreferenceSettings settings;
        settings = new PreferenceSettings(newBase);
        String lang = new DescriptionKeys(settings).getLanguage();
        super.attachBaseContext(LocaleHelper.wrap(newBase, lang));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The job engine binds here from Android 8.0 on; JobIntentService supplies its binder
        return super.onBind(intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Settings are loaded first because notification building reads the country and locale
        // from them.
        this.settings = new PreferenceSettings(getApplicationContext());
        // The receiver sets this flag for the boot-completed action.
        if (intent.getBooleanExtra("IS_INTENT_ACTION_BOOT", false)) {
            scheduleUpcomingNotifications();
        } else {
            handleEventIntent(intent);
        }
    }

}
