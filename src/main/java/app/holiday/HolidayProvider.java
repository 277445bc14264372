/*
 * Extends HolidayCalendar with locale setup through configure, a list of supported languages and a
 * description lookup by month and day.
 */
package app.holiday;

import app.locale.HolidayLocaleConfiguration;

import java.util.List;

/**
 * A holiday calendar that configures its locale and names its languages and days.
 */
public interface HolidayProvider extends HolidayCalendar
{
    void configure(HolidayLocaleConfiguration configuration);

    List<String> getLanguages();

    String getDescription(int month, int day);
}
