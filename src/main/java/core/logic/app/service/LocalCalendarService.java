/*
 * Builds each day in two steps. It first collects candidate events from the store by month and day
 * or by date range, then keeps those that occursOn confirms and adds the special-day names for the
 * country in the preferences. Updates write the event to the store and then call arm, which
 * searches forward for the next occurrence and hands it to the AlarmNotificationScheduler; the ids
 * of weekly slots are packed by NotificationIdsCodec. The parameters row with id "1" is created on
 * the first write by getOrCreateParameters, and the getters fall back to -1, false or null while
 * it is absent.
 */
package core.logic.app.service;

import android.content.Context;
import android.util.SparseIntArray;

import app.calendar.model.BaseEvent;
import app.calendar.model.Parameters;
import app.calendar.model.RecurrentDateEvent;
import app.calendar.model.RecurrentWeekEvent;
import app.calendar.model.SingleEvent;
import app.calendar.storage.EventStore;
import app.service.DataService;
import app.service.model.request.DayRangeRequest;
import app.service.model.request.DayRequest;
import app.service.model.request.FirstUseRequest;
import app.service.model.request.PremiumFlagRequest;

import core.logic.app.entity.EventEntity;
import core.logic.app.error.ErrorReporter;
import core.logic.app.region.data.SpecialDayProviders;
import core.logic.app.service.request.model.CalendarDayRequest;
import core.logic.app.service.request.model.CalendarDaysRequest;
import core.logic.app.service.request.model.LastNotificationIdRequest;
import core.logic.app.service.request.model.RescheduleNotificationsRequest;
import core.logic.app.service.request.model.UpdateRecurrentDateEventRequest;
import core.logic.app.service.request.model.UpdateRecurrentWeekEventRequest;
import core.logic.app.settings.Clock;
import core.logic.app.settings.PreferenceSettings;
import core.logic.app.util.CalendarUtils;
import core.logic.app.util.DateUtils;

import com.zallerel.tinycalendar.common.enums.EventType;
import com.zallerel.tinycalendar.sl.dto.VBaseEvent;
import com.zallerel.tinycalendar.sl.dto.VCalendarDay;
import com.zallerel.tinycalendar.sl.dto.VRecurrentDateEvent;
import com.zallerel.tinycalendar.sl.dto.VRecurrentWeekEvent;
import com.zallerel.tinycalendar.ui.notification.AlarmNotificationScheduler;
import com.zallerel.tinycalendar.ui.notification.NotificationIdsCodec;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The calendar service over an event store: days with their events and special days, the
 * events' updates with their alarms, and the parameters row (last notification id, premium flag,
 * first-use date).
 */
public class LocalCalendarService implements CalendarService, DataService {
    /**
     * Every parameters read and write in this class goes through this one id, so the class only
     * ever touches one row.
     */
    private static final String PARAMETERS_ID = "1";
    /**
     * arm stops after this many days from where its search starts, a little over four years, and
     * leaves the alarm unset when no occurrence falls in that window.
     */
    private static final int DAYS_SEARCHED_FOR_ALARM = 1500;

    private final Context context;
    private final EventStore store;
    private final AlarmNotificationScheduler scheduler;

    public LocalCalendarService(Context context, EventStore store) {
        this.context = context;
        this.store = store;
        this.scheduler = new AlarmNotificationScheduler(context.getApplicationContext());
    }

    @Override
    public VCalendarDay getCalendarDay(CalendarDayRequest request) throws Exception {
        // Every comparison below works on day at midnight, so the time of day in the request plays
        // no part.
        Date day = DateUtils.getStartOfDay(request.getFrom());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        List<VBaseEvent> candidates = new ArrayList<>();
        // Each store query uses the same month and day as both of its bounds; whatever comes back
        // is only a candidate until occursOn decides.
        for (RecurrentDateEvent event : store.getRecurrentDailyEvents(month, dayOfMonth, month, dayOfMonth)) {
            candidates.add(toEvent(event));
        }
        for (RecurrentDateEvent event : store.getRecurrentMonthlyEvents(month, dayOfMonth, month, dayOfMonth)) {
            candidates.add(toEvent(event));
        }
        for (RecurrentDateEvent event : store.getRecurrentYearlyEvents(month, dayOfMonth, month, dayOfMonth)) {
            candidates.add(toEvent(event));
        }
        // Week events are asked for with the day as both ends of the range, and occursOn decides
        // which weekdays and weeks match.
        for (RecurrentWeekEvent event : store.getRecurrentWeekEvents(day, day)) {
            candidates.add(toEvent(event));
        }
        for (SingleEvent event : store.getSingleEvents(day, day)) {
            // Hidden single events are dropped before the filter and never appear in a day.
            if (!event.isHidden()) {
                candidates.add(toEvent(event));
            }
        }
        ArrayList<VBaseEvent> events = new ArrayList<>();
        for (VBaseEvent event : candidates) {
            // For example, a weekly event with weekdays "26" that the store returns for a Thursday
            // is dropped here, since Thursday is 5 in Calendar numbering.
            if (occursOn(event, day)) {
                events.add(event);
            }
        }
        // The country is read from the preferences on every call.
        String country = new PreferenceSettings(context).getCountry();
        return new VCalendarDay(day, events, SpecialDayProviders.forCountry(country).getNames(day));
    }

    @Override
    public List<VCalendarDay> getCalendarDays(CalendarDaysRequest request) throws Exception {
        ArrayList<VCalendarDay> days = new ArrayList<>();
        // Steps one day at a time from the start of from and stops once day is after to. From
        // Monday 10:00 to Wednesday 00:00 yields Monday, Tuesday and Wednesday, and a to earlier
        // than from yields an empty list.
        for (Date day = DateUtils.getStartOfDay(request.getFrom()); !day.after(request.getTo());
             day = DateUtils.addDays(day, 1)) {
            // Each day goes through getCalendarDay separately, so a range of n days makes n full
            // rounds of store queries.
            days.add(getCalendarDay(new CalendarDayRequest(day, day)));
        }
        return days;
    }

    @Override
    public VCalendarDay findDay(DayRequest request) throws Exception {
        return getCalendarDay(request);
    }

    @Override
    public List<VCalendarDay> findDays(DayRangeRequest request) {
        try {
            // findDays declares no checked exceptions, so any failure is rethrown inside a
            // RuntimeException with the original as its cause.
            return getCalendarDays(request);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new event (no previous) gets a key. A change by the user (notificationId -1) cancels the
     * stored alarm; an alarm that has just fired is left alone. Either way the next occurrence is
     * armed under a new id while the reminder is on.
     */
    @Override
    public VRecurrentDateEvent updateRecurrentDateEvent(UpdateRecurrentDateEventRequest request) throws Exception {
        VRecurrentDateEvent event = request.getEvent();
        VRecurrentDateEvent previous = request.getPrevious();
        // The old alarm's id is the previous event's notificationIds read as one decimal integer;
        // the cancel is skipped when there is no previous event or its id string is empty.
        if (request.getNotificationId() == -1 && previous != null && !previous.getNotificationIds().isEmpty()) {
            scheduler.cancel(Integer.parseInt(previous.getNotificationIds()), toEntity(previous));
        }
        // The ids are cleared first, so an event whose reminder is off (-1) is stored with an
        // empty id string.
        event.setNotificationIds("");
        int notificationId = -1;
        if (event.getReminderInMinutes() != -1) {
            // For example, with a 15-minute reminder, an id of 42 from nextId is stored as "42";
            // with reminderInMinutes at -1 no id is drawn and nothing is armed.
            notificationId = scheduler.nextId();
            event.setNotificationIds(Integer.toString(notificationId));
        }
        if (previous == null) {
            // The key is a random UUID; an existing event keeps its key and is updated in place.
            event.setPk_pkey(UUID.randomUUID().toString());
            store.insertRecurrentDateEvent(toModel(event));
        } else {
            store.updateRecurrentDateEvent(toModel(event));
        }
        if (notificationId != -1) {
            // Arming happens after the store write and uses weekday -1, so any day that occursOn
            // accepts can take the alarm.
            arm(event, notificationId, -1);
        }
        return event;
    }

    /**
     * Stores the event with its new ids and arms each weekday slot whose id changed.
     */
    @Override
    public VRecurrentWeekEvent updateRecurrentWeekEvent(UpdateRecurrentWeekEventRequest request) throws Exception {
        VRecurrentWeekEvent event = request.getEvent();
        VRecurrentWeekEvent previous = request.getPrevious();
        // With no previous event there are no previous ids, so every new slot counts as changed.
        SparseIntArray previousIds = previous != null ? decode(previous.getNotificationIds()) : new SparseIntArray();
        // The new ids arrive ready-made in the request; this method draws none from the scheduler.
        event.setNotificationIds(request.getNotificationIds());
        if (previous == null) {
            event.setPk_pkey(UUID.randomUUID().toString());
            store.insertRecurrentWeekEvent(toModel(event));
        } else {
            store.updateRecurrentWeekEvent(toModel(event));
        }
        SparseIntArray ids = decode(event.getNotificationIds());
        for (int i = 0; i < ids.size(); i++) {
            // A slot is armed when its weekday had no previous id (read as -1) or a different one.
            // For example, previous {2: 10} and new {2: 10, 4: 11} arm only weekday 4, with id 11.
            if (previousIds.get(ids.keyAt(i), -1) != ids.valueAt(i)) {
                arm(event, ids.valueAt(i), ids.keyAt(i));
            }
        }
        return event;
    }

    /**
     * Arms the next occurrence of each of the event's stored ids.
     */
    @Override
    public void rescheduleNotifications(RescheduleNotificationsRequest request) throws Exception {
        VBaseEvent event = request.getEvent();
        if (event instanceof VRecurrentWeekEvent) {
            SparseIntArray ids = decode(event.getNotificationIds());
            for (int i = 0; i < ids.size(); i++) {
                arm(event, ids.valueAt(i), ids.keyAt(i));
            }
        } else {
            // Integer.parseInt throws NumberFormatException on an empty id string, so a non-weekly
            // event must carry an id when it reaches here.
            arm(event, Integer.parseInt(event.getNotificationIds()), -1);
        }
    }

    /**
     * Looks in the date events, then the week events, then the single events, and returns the
     * first match; when none has the key, it throws a checked Exception that names the key.
     */
    public VBaseEvent findEvent(String pKey) throws Exception {
        RecurrentDateEvent dateEvent = store.getRecurrentDateEvent(pKey);
        if (dateEvent != null) {
            return toEvent(dateEvent);
        }
        RecurrentWeekEvent weekEvent = store.getRecurrentWeekEvent(pKey);
        if (weekEvent != null) {
            return toEvent(weekEvent);
        }
        SingleEvent singleEvent = store.getSingleEvent(pKey);
        if (singleEvent != null) {
            return toEvent(singleEvent);
        }
        throw new Exception("No event was found for " + pKey);
    }

    @Override
    public int getLastNotificationId() throws Exception {
        Parameters parameters = store.getParameters(PARAMETERS_ID);
        return parameters != null ? parameters.getNotificationId() : -1;
    }

    @Override
    public void saveLastNotificationId(LastNotificationIdRequest request) throws Exception {
        // A missing row is inserted first and then updated with the new id, so the first save
        // writes to the store twice.
        Parameters parameters = getOrCreateParameters();
        parameters.setNotificationId(request.getNotificationId());
        store.updateParameters(parameters);
    }

    @Override
    public Parameters getConfiguration() {
        // Unlike the other reads, a store failure here is reported and turned into null, so a
        // caller cannot tell a failure from a missing row.
        try {
            return store.getParameters(PARAMETERS_ID);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    @Override
    public boolean getPremiumStatus() throws Exception {
        Parameters parameters = store.getParameters(PARAMETERS_ID);
        return parameters != null && parameters.isHasSubscription();
    }

    @Override
    public void savePremiumFlag(PremiumFlagRequest request) throws Exception {
        Parameters parameters = getOrCreateParameters();
        parameters.setHasSubscription(request.isPremium());
        store.updateParameters(parameters);
    }

    @Override
    public Date getFirstUseDate() throws Exception {
        Parameters parameters = store.getParameters(PARAMETERS_ID);
        // The first-use date is kept in the row's subscription verification date field.
        return parameters != null ? parameters.getSubscriptionVerificationDate() : null;
    }

    @Override
    public void saveFirstUseDate(FirstUseRequest request) throws Exception {
        Parameters parameters = getOrCreateParameters();
        parameters.setSubscriptionVerificationDate(request.getFirstUse());
        store.updateParameters(parameters);
    }

    /**
     * A new row gets id "1" and notification id -1. Each caller then sets its own field and calls
     * updateParameters, so the other fields of a new row keep the values Parameters starts with.
     */
    private Parameters getOrCreateParameters() throws Exception {
        Parameters parameters = store.getParameters(PARAMETERS_ID);
        if (parameters == null) {
            parameters = new Parameters();
            parameters.setId(PARAMETERS_ID);
            parameters.setNotificationId(-1);
            store.insertParameters(parameters);
        }
        return parameters;
    }

    /**
     * Arms the first occurrence after now (on the given Calendar.DAY_OF_WEEK, or any day for -1)
     * at the time of day of its start, less its reminder.
     */
    private void arm(VBaseEvent event, int notificationId, int weekday) {
        Date now = Clock.now();
        // The search starts at midnight of the later of now and the event's start date, so an
        // event that has already started is searched from today and a future one from its first
        // day.
        Date day = DateUtils.getStartOfDay(event.getStartDate().after(now) ? event.getStartDate() : now);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAYS_SEARCHED_FOR_ALARM; i++, day = DateUtils.addDays(day, 1)) {
            // For example, a start time of 09:00 with a 15-minute reminder gives a due time of
            // 08:45 that day; when that time has already passed today, the search moves on to
            // tomorrow.
            Date due = DateUtils.addMinutes(CalendarUtils.combineDateAndTime(day, event.getStartTime()),
                    -event.getReminderInMinutes());
            // The one calendar is reused across iterations; setTime points it at the current day
            // before its weekday is read.
            calendar.setTime(day);
            if (due.after(now) && occursOn(event, day)
                    && (weekday == -1 || calendar.get(Calendar.DAY_OF_WEEK) == weekday)) {
                // Only the first qualifying day is scheduled, and a later occurrence needs another
                // call to arm or rescheduleNotifications.
                scheduler.schedule(toEntity(event), notificationId, due);
                return;
            }
        }
    }

    /**
     * Whether the event takes place on the day (a date at midnight).
     */
    static boolean occursOn(VBaseEvent event, Date day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        if (event instanceof VRecurrentWeekEvent) {
            VRecurrentWeekEvent weekEvent = (VRecurrentWeekEvent) event;
            // contains checks the weekday as a digit in the string, so "246" matches Monday (2),
            // Wednesday (4) and Friday (6). weeksBetween is 0 in the start week, so a frequency of
            // 2 matches weeks 0, 2, 4 and so on.
            return isWithin(weekEvent, weekEvent.isForever(), day)
                    && weekEvent.getWeekdays().contains(Integer.toString(calendar.get(Calendar.DAY_OF_WEEK)))
                    && weeksBetween(weekEvent.getStartDate(), day) % weekEvent.getFrequency() == 0;
        }
        if (event instanceof VRecurrentDateEvent) {
            VRecurrentDateEvent dateEvent = (VRecurrentDateEvent) event;
            // valueOf throws IllegalArgumentException for an iteration that names no EventType
            // constant.
            switch (EventType.valueOf(dateEvent.getIteration())) {
                case RecurrentDailyEvent:
                    return isWithin(dateEvent, dateEvent.isForever(), day);
                case RecurrentMonthlyEvent:
                    // Only the daily case checks the start and end dates; the monthly case
                    // compares the day of the month alone.
                    return dateEvent.getDay() == calendar.get(Calendar.DAY_OF_MONTH);
                default:
                    // Yearly and any other iteration land here; Calendar counts months from 0,
                    // hence the + 1.
                    return dateEvent.getMonth() == calendar.get(Calendar.MONTH) + 1
                            && dateEvent.getDay() == calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        // Single events are never forever, so they occur from their start day through their
        // toDate.
        return isWithin(event, false, day);
    }

    private static boolean isWithin(VBaseEvent event, boolean forever, Date day) {
        // The start is cut to midnight, so a later start time still counts for that day. The end
        // is compared as stored, so a toDate at midnight still includes that day, and forever
        // skips the end check entirely.
        return !day.before(DateUtils.getStartOfDay(event.getStartDate()))
                && (forever || !day.after(event.getToDate()));
    }

    /**
     * Moves both dates back to the first day of their week in the default locale, then divides the
     * gap by a week's milliseconds and rounds, so a daylight-saving hour cannot shift the count.
     * For example, with Monday as the first day, a start on a Wednesday and the Tuesday thirteen
     * days later give 2.
     */
    private static int weeksBetween(Date start, Date day) {
        Calendar first = Calendar.getInstance();
        first.setTime(DateUtils.getStartOfDay(start));
        first.set(Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek());
        Calendar last = Calendar.getInstance();
        last.setTime(day);
        last.set(Calendar.DAY_OF_WEEK, last.getFirstDayOfWeek());
        return (int) Math.round((last.getTimeInMillis() - first.getTimeInMillis()) / (7 * 24 * 3600 * 1000.0));
    }

    private static SparseIntArray decode(String notificationIds) {
        // A null or empty string decodes to an empty array, so an event without ids arms nothing
        // and counts as having no previous slots.
        return notificationIds == null || notificationIds.isEmpty()
                ? new SparseIntArray() : NotificationIdsCodec.decode(notificationIds);
    }

    private static EventEntity toEntity(VBaseEvent event) {
        EventEntity entity = new EventEntity();
        entity.setId(event.getPk_pkey());
        entity.setEndTime(event.getToTime());
        boolean forever = false;
        if (event instanceof VRecurrentWeekEvent) {
            entity.setKind(EventType.RecurrentWeekEvent);
            forever = ((VRecurrentWeekEvent) event).isForever();
        } else if (event instanceof VRecurrentDateEvent) {
            // Date events take their kind from the iteration string, which must name an EventType
            // constant or valueOf throws.
            entity.setKind(EventType.valueOf(((VRecurrentDateEvent) event).getIteration()));
            forever = ((VRecurrentDateEvent) event).isForever();
        } else {
            entity.setKind(EventType.SingleEvent);
        }
        // A forever event gets no end date, while single events are never forever and always pass
        // on their toDate.
        entity.setEndDate(forever ? null : event.getToDate());
        return entity;
    }

    private static VRecurrentDateEvent toEvent(RecurrentDateEvent model) {
        VRecurrentDateEvent event = copy(model, new VRecurrentDateEvent());
        event.setMonth(model.getMonth());
        event.setDay(model.getDay());
        event.setIteration(model.getIteration());
        // The view's isForever mirrors the model's toDateForever, and toModel writes it back the
        // same way.
        event.setIsForever(model.isToDateForever());
        return event;
    }

    private static VRecurrentWeekEvent toEvent(RecurrentWeekEvent model) {
        VRecurrentWeekEvent event = copy(model, new VRecurrentWeekEvent());
        event.setWeekdays(model.getWeekdays());
        event.setFrequency(model.getFrequency());
        event.setIsForever(model.isToDateForever());
        return event;
    }

    private static VBaseEvent toEvent(SingleEvent model) {
        return copy(model, new VBaseEvent());
    }

    /**
     * Mirrors the matching toEvent, so both directions carry the same fields.
     */
    private static RecurrentDateEvent toModel(VRecurrentDateEvent event) {
        RecurrentDateEvent model = copy(event, new RecurrentDateEvent());
        model.setMonth(event.getMonth());
        model.setDay(event.getDay());
        model.setIteration(event.getIteration());
        model.setToDateForever(event.isForever());
        return model;
    }

    private static RecurrentWeekEvent toModel(VRecurrentWeekEvent event) {
        RecurrentWeekEvent model = copy(event, new RecurrentWeekEvent());
        model.setWeekdays(event.getWeekdays());
        model.setFrequency(event.getFrequency());
        model.setToDateForever(event.isForever());
        return model;
    }

    /**
     * Copies the fields every event shares onto to and returns it, so a caller can create and fill
     * an object in one expression; the caller sets the subtype's own fields afterwards.
     */
    private static <T extends BaseEvent> T copy(BaseEvent from, T to) {
        to.setPkey(from.getPkey());
        to.setHeader(from.getHeader());
        to.setLocation(from.getLocation());
        to.setDescription(from.getDescription());
        to.setStartDate(from.getStartDate());
        to.setToDate(from.getToDate());
        to.setStartTime(from.getStartTime());
        to.setToTime(from.getToTime());
        to.setAssociator(from.getAssociator());
        to.setReminderInMinutes(from.getReminderInMinutes());
        to.setNotificationIds(from.getNotificationIds());
        to.setTemplate(from.isTemplate());
        return to;
    }
}
