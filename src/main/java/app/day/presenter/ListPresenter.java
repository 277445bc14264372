/*
 * Passes a date range to a DayRangeRepository and asks the view to redraw. The loaded list is read
 * through getDays().getDays(), and loading alone does not refresh the view.
 */
package app.day.presenter;

import app.day.load.DayRangeRepository;
import app.day.view.RefreshView;

import java.util.Date;

public class ListPresenter {

    private final DayRangeRepository provider;

    private final RefreshView view;

    public ListPresenter(RefreshView view, DayRangeRepository provider) {
        this.view = view;
        this.provider= provider;

    }


    public DayRangeRepository getDays() {
        return provider;
    }


    public void loadDays(Date startDate, Date endDate) {
        provider.loadDays(startDate, endDate);

    }

    public void refresh() {

        view.refresh();
    }
}
