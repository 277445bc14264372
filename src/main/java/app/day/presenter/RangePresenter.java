/*
 * Forwards date-range loads to a DayRangeSource, and the results are read through
 * getProvider().getDays(). It keeps a RangeView but calls nothing on it.
 */
package app.day.presenter;

import app.day.load.DayRangeSource;
import app.day.view.RangeView;

import java.util.Date;

public class RangePresenter {

    private final RangeView view;
    private final DayRangeSource provider;

    public RangePresenter(RangeView view, DayRangeSource provider) {
        this.view = view;
        this.provider= provider;

    }


    public DayRangeSource getProvider() {
        return provider;
    }


    public void loadDays(Date startDate, Date endDate) {
        provider.loadDays(startDate, endDate);

    }
}
