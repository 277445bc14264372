/*
 * Drives the main screen under Robolectric. The activity is built through its full startup, then
 * buttons are clicked and the resulting text, alarms and toasts are read back. Each test gets its
 * own activity from the field initializer.
 */
package com.zallerel.tinycalendar.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import core.logic.app.util.DateUtils;

import com.zallerel.se.tinycalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Joins the day and week text views the way they read on screen; the result is used both for
     * printing and for the date check.
     */
    private String screen() {
        return ((TextView) activity.findViewById(R.id.tvDay)).getText() + "\n\nThe coming week:\n"
                + ((TextView) activity.findViewById(R.id.tvWeek)).getText();
    }

    @Test
    public void startPrintsTheScreen() {
        System.out.println(screen());
        // The day view must begin with today's date as formatted by DateUtils, so this test
        // depends on the real current date.
        assertTrue(screen().startsWith(DateUtils.formatDate(new Date())));
    }

    @Test
    public void dailyNotificationAndPremiumRunFromTheScreen() {
        activity.findViewById(R.id.btnDailyNotification).performClick();
        // The notification button opens a time picker. Confirming 08:00 stores the daily event,
        // which then shows in the day view and arms exactly one alarm.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(((TextView) activity.findViewById(R.id.tvDay)).getText().toString()
                .contains("\n  Daily notification"));
        AlarmManager alarmManager = (AlarmManager) activity.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        activity.findViewById(R.id.btnPremium).performClick();
        // Under Robolectric the purchase flow ends at once with a cancel toast.
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
    }
}
