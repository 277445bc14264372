/*
 * Receives reminder broadcasts, records whether the action is boot-completed, and hands the intent
 * to NotificationService for background work.
 */
package com.zallerel.tinycalendar.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.putExtra("IS_INTENT_ACTION_BOOT", Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()));
        NotificationService.enqueue(context, intent);
    }

}
