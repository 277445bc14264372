/*
 * Declares no methods; RangePresenter only needs a view of this type.
 */
package app.day.view;

public interface RangeView {
}
