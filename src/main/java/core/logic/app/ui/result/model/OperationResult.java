/*
 * Immutable result: success is decided solely by the code being SUCCESS (0), and the message is
 * null when the two-argument constructor is used.
 */
package core.logic.app.ui.result.model;

import android.content.Context;

/**
 * The outcome of a user's operation: code 0 is success, 2 an error with its message.
 */
public class OperationResult {
    public static final int SUCCESS = 0;
    private final String message;
    private final int code;

    public OperationResult(Context context, int code) {
        this(context, null, code);
    }

    public OperationResult(Context context, String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Any nonzero code, not just 2, counts as a failure.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public String getMessage() {
        return message;
    }
}
