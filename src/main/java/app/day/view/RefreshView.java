/*
 * A view that ListPresenter can ask to redraw after loading days.
 */
package app.day.view;

public interface RefreshView {
    void refresh();
}
