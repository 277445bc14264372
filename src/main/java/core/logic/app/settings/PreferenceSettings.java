/*
 * Reads the language, country and country code from the private "settings" preferences file, and
 * falls back to a default for any key not yet stored.
 */
package core.logic.app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * User settings from SharedPreferences: the language defaults to the device's, the country and
 * its code to "se".
 */
public class PreferenceSettings implements UserSettings {
    public static final String PREFERENCES = "settings";
    private final SharedPreferences preferences;

    public PreferenceSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public Locale getLocale() {
        // The stored value is used as a language code only, so the Locale carries no country; the
        // device default is read on every call and follows the device's current language.
        return new Locale(preferences.getString("language", Locale.getDefault().getLanguage()));
    }

    @Override
    public String getCountry() {
        return preferences.getString("country", "se");
    }

    @Override
    public String getCountryCode() {
        return preferences.getString("countryCode", "se");
    }
}
