/*
 * Reads two integers from the private SharedPreferences file app_config and never writes them.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's choice (77, 79, 76 or 70), which picks the SKUs and the licence key, and its usage
 * count, from SharedPreferences.
 */
public class AppConfig {
    public static final String PREFERENCES = "app_config";
    private final SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public int getChoice() {
        // Returns 77 when no choice is saved; a stored value comes back as is, without being
        // checked against the four listed.
        return preferences.getInt("choice", 77);
    }

    /**
     * Returns 0 when no count is saved.
     */
    public int getUsageCount() {
        return preferences.getInt("usageCount", 0);
    }
}
