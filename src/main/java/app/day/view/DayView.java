/*
 * View side of DayPresenter: it supplies the date to load and redraws on request.
 */
package app.day.view;

import java.util.Calendar;

public interface DayView {

    void refresh();
    Calendar getCalendar();
}
