/*
 * Returns Clock.now unchanged, giving billing code one place that reads the time.
 */
package app.config;

import core.logic.app.settings.Clock;

import java.util.Date;

/**
 * The app's clock, as billing reads it.
 */
public class TimeSource {

    public static Date now() {
        return Clock.now();
    }
}
