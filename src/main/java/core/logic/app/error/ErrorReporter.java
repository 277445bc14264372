/*
 * Writes the full stack trace at error level to the Android log under the tag APP_ERROR.
 */
package core.logic.app.error;

import android.util.Log;

/**
 * Logs an error that the app carries on after.
 */
public class ErrorReporter {

    public static void report(Throwable error) {
        Log.e("APP_ERROR", Log.getStackTraceString(error));
    }
}
