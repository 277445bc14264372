/*
 * forCountry returns a new provider for any country code without checking it. The provider later
 * calls calendarFor, which maps the exact code se and a year to that year's Swedish calendar
 * object.
 */
package core.logic.app.region.data;

import app.calendar.base.data.holiday.HolidayCalendar;
import app.calendar.holiday.sweden.SwedishSpecialDays2018;
import app.calendar.holiday.sweden.SwedishSpecialDays2019;
import app.calendar.holiday.sweden.SwedishSpecialDays2020;
import app.calendar.holiday.sweden.SwedishSpecialDays2021;
import app.calendar.holiday.sweden.SwedishSpecialDays2022;
import app.calendar.holiday.sweden.SwedishSpecialDays2023;
import app.calendar.holiday.sweden.SwedishSpecialDays2024;
import app.calendar.holiday.sweden.SwedishSpecialDays2025;
import app.calendar.holiday.sweden.SwedishSpecialDays2026;
import app.calendar.holiday.sweden.SwedishSpecialDays2027;
import app.calendar.holiday.sweden.SwedishSpecialDays2028;

/**
 * The special days of a country. Sweden ("se") has a set for each year from 2018 to 2028; other
 * countries and years have none.
 */
public class SpecialDayProviders {

    public static SpecialDayProvider forCountry(String country) {
        return new SpecialDayProvider(country);
    }

    /**
     * Builds a new calendar object on every call. The match is case-sensitive, so ("SE", 2020)
     * gets null, just as ("se", 2017) and ("se", 2029) do; SpecialDayProvider reads null as no
     * special days at all.
     */
    static HolidayCalendar calendarFor(String country, int year) {
        if (!"se".equals(country)) {
            return null;
        }
        switch (year) {
            case 2018: return new SwedishSpecialDays2018();
            case 2019: return new SwedishSpecialDays2019();
            case 2020: return new SwedishSpecialDays2020();
            case 2021: return new SwedishSpecialDays2021();
            case 2022: return new SwedishSpecialDays2022();
            case 2023: return new SwedishSpecialDays2023();
            case 2024: return new SwedishSpecialDays2024();
            case 2025: return new SwedishSpecialDays2025();
            case 2026: return new SwedishSpecialDays2026();
            case 2027: return new SwedishSpecialDays2027();
            case 2028: return new SwedishSpecialDays2028();
            default: return null;
        }
    }
}
