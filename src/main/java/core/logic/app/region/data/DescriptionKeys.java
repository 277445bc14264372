/*
 * Asks the settings for their locale on every call instead of keeping a copy; MainActivity uses
 * the result to pick a special day's name.
 */
package core.logic.app.region.data;

import core.logic.app.settings.UserSettings;

/**
 * The language code under which a special day's name is read for the user.
 */
public class DescriptionKeys {
    private final UserSettings settings;

    public DescriptionKeys(UserSettings settings) {
        this.settings = settings;
    }

    public String getLanguage() {
        return settings.getLocale().getLanguage();
    }
}
