/*
 * Implemented by LocalCalendarService, which answers the day lookups from its event store and
 * keeps the premium flag and the first-use date in its single parameters row.
 */
package app.service;

import app.service.model.request.DayRangeRequest;
import app.service.model.request.DayRequest;
import app.service.model.request.FirstUseRequest;
import app.service.model.request.PremiumFlagRequest;

import com.zallerel.tinycalendar.sl.dto.VCalendarDay;

import java.util.Date;
import java.util.List;

/**
 * The days that the loaders show, and the premium state that billing keeps.
 */
public interface DataService {

    VCalendarDay findDay(DayRequest request) throws Exception;

    /**
     * Returns an ArrayList, one day for each date from start to end.
     */
    List<VCalendarDay> findDays(DayRangeRequest request);

    /**
     * False while no parameters row has been saved.
     */
    boolean getPremiumStatus() throws Exception;

    void savePremiumFlag(PremiumFlagRequest request) throws Exception;

    /**
     * Null until saveFirstUseDate has stored a date.
     */
    Date getFirstUseDate() throws Exception;

    void saveFirstUseDate(FirstUseRequest request) throws Exception;
}
