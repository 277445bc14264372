/*
 * LocalCalendarService implements this over its event store. The day methods build VCalendarDay
 * objects, the update methods store an event and arm its alarms, and the notification-id methods
 * keep the last used id in the single parameters row.
 */
package core.logic.app.service;

import app.calendar.model.Parameters;

import core.logic.app.service.request.model.CalendarDayRequest;
import core.logic.app.service.request.model.CalendarDaysRequest;
import core.logic.app.service.request.model.LastNotificationIdRequest;
import core.logic.app.service.request.model.RescheduleNotificationsRequest;
import core.logic.app.service.request.model.UpdateRecurrentDateEventRequest;
import core.logic.app.service.request.model.UpdateRecurrentWeekEventRequest;

import com.zallerel.tinycalendar.sl.dto.VCalendarDay;
import com.zallerel.tinycalendar.sl.dto.VRecurrentDateEvent;
import com.zallerel.tinycalendar.sl.dto.VRecurrentWeekEvent;

import java.util.List;

/**
 * Days with their events, the events' updates and alarms, and the parameters row.
 */
public interface CalendarService {

    /**
     * In LocalCalendarService only the request's from date is read, cut to midnight.
     */
    VCalendarDay getCalendarDay(CalendarDayRequest request) throws Exception;

    /**
     * Returns an ArrayList, one day for each date from the request's from to its to.
     */
    List<VCalendarDay> getCalendarDays(CalendarDaysRequest request) throws Exception;

    /**
     * Returns the same event object it was given, with a key set when the event is new and its
     * notification ids replaced.
     */
    VRecurrentDateEvent updateRecurrentDateEvent(UpdateRecurrentDateEventRequest request) throws Exception;

    VRecurrentWeekEvent updateRecurrentWeekEvent(UpdateRecurrentWeekEventRequest request) throws Exception;

    void rescheduleNotifications(RescheduleNotificationsRequest request) throws Exception;

    /**
     * Returns -1 while no parameters row exists.
     */
    int getLastNotificationId() throws Exception;

    void saveLastNotificationId(LastNotificationIdRequest request) throws Exception;

    /**
     * The parameters row, or null while there is none.
     */
    Parameters getConfiguration();
}
