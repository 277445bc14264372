/*
 * Maps a country code to its flag drawable; unknown codes give 0, so a caller must check for it
 * before using the value as a resource id, and matching is case-sensitive, so "SE" gives 0.
 */
package core.logic.app.util;

import com.zallerel.se.tinycalendar.R;

/**
 * The flag shown on a country's flag days.
 */
public class FlagUtils {

    public static int getFlag(String countryCode) {
        switch (countryCode) {
            case "no":
                return R.drawable.flag_no;
            case "se":
                return R.drawable.flag_se;
            case "us":
                return R.drawable.flag_us;
            case "in":
                return R.drawable.flag_in;
            default:
                return 0;
        }
    }
}
