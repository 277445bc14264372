/*
 * Read-only contract for the user's language, country and country code.
 */
package core.logic.app.settings;

import java.util.Locale;

/**
 * The user's language, country and country code.
 */
public interface UserSettings {

    Locale getLocale();

    String getCountry();

    String getCountryCode();
}
