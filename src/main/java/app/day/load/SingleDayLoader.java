/*
 * Fetches one calendar day from the data service for the date held in a Calendar and keeps it for
 * getDay.
 */
package app.day.load;

import app.service.DataService;
import app.service.model.request.DayRequest;
import app.util.DateFactory;

import com.zallerel.tinycalendar.sl.dto.VCalendarDay;

import java.util.Calendar;
import java.util.Date;

public class SingleDayLoader implements DayProvider {


    /**
     * Null until loadDay succeeds.
     */
    private VCalendarDay day;
    private final DataService service;


    public SingleDayLoader(DataService service) {
        this.service = service;
        init();

    }

    private void init() {

    }

    @Override
    public void loadDay(Calendar calendar) throws Exception {

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March is 2 and becomes 3 before the date is built.
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Start and end are the same date, so the request covers one day; only year, month and day
        // are passed on, so the time of day is dropped.
        Date startDate = DateFactory.createDate(year, month, dayOfMonth);
        Date endDate =  DateFactory.createDate(year, month, dayOfMonth);
        day = service.findDay(new DayRequest(startDate, endDate));


    }

    @Override
    public VCalendarDay getDay() {
        return day;
    }


}
