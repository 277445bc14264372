/*
 * Immutable pair of dates, set once by the constructor and read back through the getters; the
 * dates are stored as given, not copied.
 */
package core.logic.app.service.request.model;

import java.util.Date;

/**
 * Asks for the day of from; to closes the range where one is asked for.
 */
public class CalendarDayRequest {
    private final Date from;
    private final Date to;

    public CalendarDayRequest(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }
}
