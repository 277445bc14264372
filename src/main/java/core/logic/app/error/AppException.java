/*
 * A checked exception whose getErrorMessage returns exactly what getMessage returns, which is the
 * constructor's text.
 */
package core.logic.app.error;

/**
 * An error whose message is meant for the user.
 */
public class AppException extends Exception {

    public AppException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
