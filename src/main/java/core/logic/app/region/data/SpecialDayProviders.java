package core.logic.app.region.data;

import app.calendar.base.data.holiday.HolidayCalendar;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetA;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetB;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetC;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetD;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetE;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetF;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetG;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetH;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetI;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetJ;
import app.calendar.holiday.sweden.SwedishSpecialDaysSetK;

/**
 * The special days of a country. Sweden ("se") has a set for each year from 2018 to 2028; other
 * countries and years have none.
 */
public class SpecialDayProviders {

    public static SpecialDayProvider forCountry(String country) {
        return new SpecialDayProvider(country);
    }

    static HolidayCalendar calendarFor(String country, int year) {
        if (!"se".equals(country)) {
            return null;
        }
        switch (year) {
            case 2018: return new SwedishSpecialDaysSetA();
            case 2019: return new SwedishSpecialDaysSetB();
            case 2020: return new SwedishSpecialDaysSetC();
            case 2021: return new SwedishSpecialDaysSetD();
            case 2022: return new SwedishSpecialDaysSetE();
            case 2023: return new SwedishSpecialDaysSetF();
            case 2024: return new SwedishSpecialDaysSetG();
            case 2025: return new SwedishSpecialDaysSetH();
            case 2026: return new SwedishSpecialDaysSetI();
            case 2027: return new SwedishSpecialDaysSetJ();
            case 2028: return new SwedishSpecialDaysSetK();
            default: return null;
        }
    }
}
