/*
 * Only passes both dates on, and LocalCalendarService reads them as the range's from and to.
 */
package app.service.model.request;

import core.logic.app.service.request.model.CalendarDaysRequest;

import java.util.Date;

/**
 * Asks for every day from start to end, both included.
 */
public class DayRangeRequest extends CalendarDaysRequest {

    public DayRangeRequest(Date start, Date end) {
        super(start, end);
    }
}
