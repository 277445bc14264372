/*
 * Loads calendar days for a date range from the data service and keeps the latest result for
 * getDays.
 */
package app.day.load;

import app.service.DataService;
import app.service.model.request.DayRangeRequest;

import com.zallerel.tinycalendar.sl.dto.VCalendarDay;

import java.util.ArrayList;
import java.util.Date;

public class DayListLoader implements DayRangeSource {


    /**
     * Empty until loadDays runs. A load swaps in a new list instead of filling this one, so a list
     * obtained earlier keeps the old days.
     */
    private ArrayList<VCalendarDay> days;
    private final DataService service;


    public DayListLoader(DataService service) {
        this.service = service;
        init();
    }

    private void init() {
        days = new ArrayList<>();

    }

    @Override
    public ArrayList<VCalendarDay> getDays() {
        return days;
    }

    @Override
    public void loadDays(Date startDate, Date endDate) {
        // The service result is cast, so any List that is not an ArrayList throws
        // ClassCastException.
        days  = (ArrayList<VCalendarDay>) service.findDays(new DayRangeRequest(startDate, endDate));

    }


}
