/*
 * Copies the context's current configuration, changes only its locale, and returns a new context
 * built from it; the given context keeps its own resources.
 */
package core.logic.app.region.data;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources are in the given language.
 */
public class LocaleHelper {

    public static Context wrap(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
