/*
 * Passes the error straight to ErrorReporter, which writes its stack trace to the log.
 */
package app.logging;

import core.logic.app.error.ErrorReporter;

/**
 * Logs an error that the app carries on after.
 */
public class ErrorLogger {

    public static void log(Throwable error) {
        ErrorReporter.report(error);
    }
}
