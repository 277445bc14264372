/*
 * Map keys under which BaseHolidayProvider and the Swedish providers store each name.
 */
package app.calendar.base.data.holiday;

/**
 * Language codes under which a special day's names are kept.
 */
public class DescriptionKeys {

	public static final String SWEDISH = "sv";
	public static final String ENGLISH = "en";
}
