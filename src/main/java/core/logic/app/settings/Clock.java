/*
 * Returns a copy of the fixed date when one is set, so a caller cannot alter it; calling set with
 * null returns to the system time.
 */
package core.logic.app.settings;

import java.util.Date;

/**
 * The app's clock. Only a test's own call sets it; otherwise it is the system time.
 */
public class Clock {
    private static Date fixed;

    public static Date now() {
        return fixed != null ? new Date(fixed.getTime()) : new Date();
    }

    public static void set(Date date) {
        fixed = date;
    }
}
