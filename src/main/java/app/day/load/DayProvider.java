/*
 * Loads one calendar day for a Calendar's date, then exposes it through getDay.
 */
package app.day.load;

import com.zallerel.tinycalendar.sl.dto.VCalendarDay;

import java.util.Calendar;

public interface DayProvider {

    void loadDay(Calendar calendar) throws Exception;

    VCalendarDay getDay();
}
