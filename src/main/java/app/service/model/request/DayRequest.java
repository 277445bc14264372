/*
 * Passes both dates on, but findDay reads only the first one, cut to midnight.
 */
package app.service.model.request;

import core.logic.app.service.request.model.CalendarDayRequest;

import java.util.Date;

/**
 * Asks for the day of start.
 */
public class DayRequest extends CalendarDayRequest {

    public DayRequest(Date start, Date end) {
        super(start, end);
    }
}
