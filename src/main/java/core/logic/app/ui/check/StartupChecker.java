/*
 * Readiness is decided solely by whether the given parameters object is non-null; nothing is read
 * from storage here.
 */
package core.logic.app.ui.check;

import android.content.Context;

import app.calendar.model.Parameters;

/**
 * The app is ready once its parameters row exists.
 */
public class StartupChecker {

    public static boolean isReady(Context context, Parameters configuration) {
        return configuration != null;
    }
}
