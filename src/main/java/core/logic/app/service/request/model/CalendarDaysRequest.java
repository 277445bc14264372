/*
 * Adds no state or behaviour of its own; it only gives the same two dates a separate request type.
 */
package core.logic.app.service.request.model;

import java.util.Date;

/**
 * Asks for every day from from to to, both included.
 */
public class CalendarDaysRequest extends CalendarDayRequest {

    public CalendarDaysRequest(Date from, Date to) {
        super(from, to);
    }
}
