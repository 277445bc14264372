/*
 * Builds and at once shows an alert with the message and a single OK button; tapping OK calls the
 * given listener, and nothing is returned for the caller to dismiss later.
 */
package core.logic.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a message in an alert with an OK button.
 */
public class MessageDialog {

    public static void show(Context context, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }
}
