package app.holiday.uk;

import app.holiday.BaseHolidayProvider;
import app.holiday.HolidayCalendar;
import app.holiday.model.CalendarEvent;
import app.holiday.model.HolidayEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Empty provider returns no holidays or observances.
 *
 */
public class EmptyHolidayCalendar
    extends BaseHolidayProvider implements HolidayCalendar {
    /**
     * {@inheritDoc}
     * 
     * Returns an empty list of {@link CalendarEvent}
     *
     */
    @Override
    public List<CalendarEvent> getHolidays(int year, boolean isBank) {
        // A new mutable list is returned on each call rather than a shared constant, so callers
        // may add to it. The year and isBank are never read.
        return new ArrayList<CalendarEvent>();
    }

    /**
     * {@inheritDoc}
     * 
     * Returns an empty list of {@link HolidayEntry}
     *
     */
    @Override
    public List<HolidayEntry> getObservances(Date aDate) {
        // aDate is never read, so null is accepted here.
        return new ArrayList<HolidayEntry>();
    }

}
