/*
 * Holds one observance as a Date and a description map, both null until set;
 * BaseHolidayProvider.isObservedHoliday reads the date, and an entry left without one makes
 * Calendar.setTime throw NullPointerException.
 */
package app.holiday.model;

import java.util.Date;
import java.util.Map;

/**
 * An observance on a date, with its descriptions by key.
 */
public class HolidayEntry
{
    private Date date;
    private Map<String, String> descriptions;

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public Map<String, String> getDescriptions()
    {
        return descriptions;
    }

    public void setDescriptions(Map<String, String> descriptions)
    {
        this.descriptions = descriptions;
    }
}
