/*
 * Loads the days between two dates and then returns the loaded list; this is ListPresenter's data
 * source.
 */
package app.day.load;

import com.zallerel.tinycalendar.sl.dto.VCalendarDay;

import java.util.ArrayList;
import java.util.Date;

public interface DayRangeRepository {

    ArrayList<VCalendarDay>  getDays();
    void loadDays(Date  startDate, Date endDate);
}
