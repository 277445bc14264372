/*
 * Links a day view to a DayProvider: loadDay loads the day for the view's calendar, refresh
 * redraws the view, and the loaded day is read through getProvider().getDay().
 */
package app.day.presenter;

import app.day.load.DayProvider;
import app.day.view.DayView;

public class DayPresenter {

    private final DayView view;
    private final DayProvider provider;

    public DayPresenter(DayView view, DayProvider provider) {
        this.view = view;
        this.provider = provider;
    }


    public DayProvider getProvider() {
        return provider;
    }

    public void loadDay() throws Exception {
        // Provider errors propagate to the caller, and loading does not refresh the view.
        provider.loadDay(view.getCalendar());
    }

    public void refresh() {
        view.refresh();
    }
}
