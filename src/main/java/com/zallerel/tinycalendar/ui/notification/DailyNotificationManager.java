/*
 * Keeps a single recurring daily event in the calendar and edits it on request. Each operation
 * first finds today's event by asking the calendar service for today's 00:00 to 23:59 window,
 * expecting none or exactly one. It then creates the event, changes its start time or header, or
 * switches its reminder off. Each change is written as an edited clone paired with the unchanged
 * original through updateRecurrentDateEvent. The OperationResult methods turn any exception into a
 * failed result carrying its message, and the void and boolean wrappers show that message in a
 * MessageDialog.
 */
package com.zallerel.tinycalendar.ui.notification;

import android.content.Context;
import android.util.Log;

import core.logic.app.error.AppException;
import core.logic.app.service.CalendarService;
import core.logic.app.service.request.model.CalendarDayRequest;
import core.logic.app.service.request.model.UpdateRecurrentDateEventRequest;
import core.logic.app.ui.dialog.MessageDialog;
import core.logic.app.ui.result.model.OperationResult;
import core.logic.app.util.DateUtils;

import com.zallerel.tinycalendar.common.enums.EventType;
import com.zallerel.tinycalendar.sl.dto.VCalendarDay;
import com.zallerel.tinycalendar.sl.dto.VRecurrentDateEvent;

import java.util.Date;

public class DailyNotificationManager {
    private CalendarService eventRepository;
    private final Context context;

    public DailyNotificationManager(Context context,
                                    CalendarService eventRepository) {
        this.context = context;
        this.eventRepository = eventRepository;
    }

    /**
     * The clone is edited so todayEvent stays untouched as the previous version in the request; -1
     * fills the slot where NotificationService passes the id that fired.
     */
    private OperationResult updateDailyEvent(Date startTime, VRecurrentDateEvent todayEvent) throws Exception {
        VRecurrentDateEvent updated;
        updated = (VRecurrentDateEvent) todayEvent.clone();
        withStartTime(
                updated,
                startTime);
        eventRepository.updateRecurrentDateEvent(new UpdateRecurrentDateEventRequest(updated,
                -1,
                todayEvent));
        return new OperationResult(context, OperationResult.SUCCESS);
    }
    private OperationResult updateDailyHeader(String header, VRecurrentDateEvent todayEvent) throws Exception {
        VRecurrentDateEvent updated;
        updated = (VRecurrentDateEvent) todayEvent.clone();
        withHeader(
                updated,
                header);
        eventRepository.updateRecurrentDateEvent(new UpdateRecurrentDateEventRequest(updated,
                -1,
                todayEvent));
        return new OperationResult(context, OperationResult.SUCCESS);
    }

    /**
     * There is no previous event to pair with, so null is passed as the original.
     */
    private OperationResult createDailyEvent(Date startTime) throws Exception {
        VRecurrentDateEvent todayEvent = buildDailyEvent(startTime);
        eventRepository.updateRecurrentDateEvent(new UpdateRecurrentDateEventRequest(todayEvent,
                -1,
                null));
        return new OperationResult(context, OperationResult.SUCCESS);
    }

    /**
     * Builds a daily event that starts today at 00:00, repeats forever up to the maximum date,
     * lasts one hour from startTime and has a reminder at 0 minutes. For example, a startTime of
     * 08:30 gives a to-time of 09:30.
     */
    private VRecurrentDateEvent buildDailyEvent(Date startTime) {
        Date now = new Date();
        VRecurrentDateEvent todayEvent = new VRecurrentDateEvent();
        todayEvent.setPk_pkey(null);
        todayEvent.setHeader("Daily notification");
        todayEvent.setLocation(null);
        todayEvent.setDescription(null);
        todayEvent.setIteration(EventType.RecurrentDailyEvent.toString());
        todayEvent.setStartDate(DateUtils.atTime(now, 0, 0));
        todayEvent.setToDate(DateUtils.getMaxDate());
        todayEvent.setMonth(1);
        todayEvent.setDay(1);
        todayEvent.setStartTime(startTime.getTime());
        todayEvent.setToTime(DateUtils.addMinutes(startTime, 60).getTime());
        todayEvent.setAssociator("/empty");
        todayEvent.setTemplate(false);
        todayEvent.setIsForever(true);
        todayEvent.setReminderInMinutes(0);
        return todayEvent;
    }

    private boolean hasReminder(VRecurrentDateEvent todayEvent) {
        // A reminder value of -1 means switched off, as disableReminder sets it; a missing event
        // counts as having none.
        return todayEvent != null && todayEvent.getReminderInMinutes() != -1;
    }

    private VRecurrentDateEvent withHeader(VRecurrentDateEvent todayEvent, String header) {
        todayEvent.setHeader(header);
        return todayEvent;
    }

    private VRecurrentDateEvent withStartTime(VRecurrentDateEvent todayEvent, Date startTime) {
        todayEvent.setStartTime(startTime.getTime());
        // The event keeps lasting 60 minutes from its new start.
        todayEvent.setToTime(DateUtils.addMinutes(startTime, 60).getTime());
        // Setting a new start time always switches the reminder back on, undoing disableReminder.
        todayEvent.setReminderInMinutes(0);
        return todayEvent;
    }

    private OperationResult disableReminder(VRecurrentDateEvent todayEvent) throws Exception {
        VRecurrentDateEvent updated = (VRecurrentDateEvent) todayEvent.clone();
        // Only the reminder changes; the header and times are kept from the clone.
        updated.setReminderInMinutes(-1);
        eventRepository.updateRecurrentDateEvent(new UpdateRecurrentDateEventRequest(updated,
                -1,
                todayEvent));
        return new OperationResult(context, OperationResult.SUCCESS);
    }

    /**
     * Refreshes the daily event and shows a dialog only when that fails.
     */
    public void showDailyNotification() {
        OperationResult state = this.refreshDailyEvent();
        if (!state.isSuccess()) {
            MessageDialog.show(context, state.getMessage(), null);
        }
    }

    public VRecurrentDateEvent findTodayEvent() throws Exception {
        Date now;
        Date fromDate;
        Date toDate;
        now = new Date();
        fromDate = DateUtils.atTime(now, 0, 0);
        toDate = DateUtils.atTime(now, 23, 59);
        // The list holds all of today's events, not only the daily one. A single event of another
        // type fails the cast, and two or more events of any kind throw.
        VCalendarDay today = eventRepository.getCalendarDay(new CalendarDayRequest(fromDate, toDate));
        if (today.getEvents().isEmpty()) {
            return null;
        } else if (today.getEvents().size() == 1) {
            return (VRecurrentDateEvent)today.getEvents().get(0);
        }
        throw new Exception("More than one ocurrence of daily event was found!");
    }

    /**
     * Switches today's reminder off when one is set. With no event, or a reminder already at -1,
     * it reports success without writing anything.
     */
    public OperationResult refreshDailyEvent() {
        VRecurrentDateEvent todayEvent;
        try {
            todayEvent = findTodayEvent();
            if (hasReminder(todayEvent)) {
                return disableReminder(todayEvent);
            } else {
                return new OperationResult(context, OperationResult.SUCCESS);
            }
        } catch (AppException error) {
            // AppException is caught first so its own error message is used; any other exception
            // falls back to getMessage, which can be null.
            Log.getStackTraceString(error);
            return new OperationResult(context, error.getErrorMessage(), 2);
        } catch (Exception exc) {
            Log.getStackTraceString(exc);
            return new OperationResult(context, exc.getMessage(), 2);
        }

    }

    /**
     * Creates today's daily event at the given time or moves the existing one there, and shows a
     * dialog on failure.
     */
    public void notifyForDate(Date date) {
        OperationResult state = this.ensureDailyEvent(date);
        if (!state.isSuccess()) {
            MessageDialog.show(context, state.getMessage(), null);
        }
    }

    /**
     * Returns whether the header change succeeded; on failure the message is shown in a dialog
     * first.
     */
    public boolean setHeader(String header) {
        OperationResult state = this.updateHeader(header);
        if (state.isSuccess()) {
            return true;
        } else {
            MessageDialog.show(context, state.getMessage(), null);
            return false;
        }
    }

    /**
     * Moves the existing event's start time when today has one, otherwise creates a new daily
     * event at that time.
     */
    public OperationResult ensureDailyEvent(Date startTime) {
        VRecurrentDateEvent todayEvent;
        try {
            todayEvent = findTodayEvent();
            if (todayEvent != null) {
                return updateDailyEvent(startTime, todayEvent);
            } else {
                return createDailyEvent(startTime);
            }
        } catch (AppException error) {
            Log.getStackTraceString(error);
            return new OperationResult(context, error.getErrorMessage(), 2);
        } catch (Exception exc) {
            Log.getStackTraceString(exc);
            return new OperationResult(context, exc.getMessage(), 2);
        }
    }
    public OperationResult updateHeader(String header) {
        VRecurrentDateEvent todayEvent;
        try {
            todayEvent = findTodayEvent();
            // Unlike ensureDailyEvent, a missing event is an error here rather than a reason to
            // create one.
            if (todayEvent == null) {
                throw new Exception("No daily event was found!");
            }
            return updateDailyHeader(header, todayEvent);
        } catch (AppException error) {
            Log.getStackTraceString(error);
            return new OperationResult(context, error.getErrorMessage(), 2);
        } catch (Exception exc) {
            Log.getStackTraceString(exc);
            return new OperationResult(context, exc.getMessage(), 2);
        }
    }
}
