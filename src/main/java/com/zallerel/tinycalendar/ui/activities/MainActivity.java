/*
 * On creation the activity wires one calendar service into a single-day loader and a seven-day
 * range loader, starts billing, and loads the days. The presenters render through refresh, which
 * shows each day as its date, its special day's name and its event headers. Picking a daily
 * notification time schedules a notification for today at that time and then reloads the days. A
 * revoked or activated premium is reported only with a short toast.
 */
package com.zallerel.tinycalendar.ui.activities;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.BillingManager;
import app.billing.GoogleBillingManager;
import app.config.AppConfig;
import app.day.load.DayRangeLoader;
import app.day.load.SingleDayLoader;
import app.day.presenter.DayPresenter;
import app.day.presenter.ListPresenter;
import app.day.view.DayView;
import app.day.view.RefreshView;

import core.logic.app.error.ErrorReporter;
import core.logic.app.region.data.DescriptionKeys;
import core.logic.app.service.LocalCalendarService;
import core.logic.app.service.ServiceFactory;
import core.logic.app.settings.PreferenceSettings;
import core.logic.app.util.DateUtils;

import com.zallerel.se.tinycalendar.R;
import com.zallerel.tinycalendar.sl.dto.VBaseEvent;
import com.zallerel.tinycalendar.sl.dto.VCalendarDay;
import com.zallerel.tinycalendar.ui.notification.DailyNotificationManager;

import java.util.Calendar;
import java.util.Date;

/**
 * The launcher: today and the coming week with their special days and events, the daily
 * notification's time, and premium.
 */
public class MainActivity extends Activity implements DayView, RefreshView {
    /**
     * Covers today plus the six days after it, so the range ends at today plus DAYS_SHOWN - 1.
     */
    private static final int DAYS_SHOWN = 7;

    private LocalCalendarService service;
    private DayPresenter dayPresenter;
    private ListPresenter listPresenter;
    private BillingManager billingManager;
    private TextView tvDay;
    private TextView tvWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvDay = findViewById(R.id.tvDay);
        tvWeek = findViewById(R.id.tvWeek);

        // One service object feeds both loaders, the billing manager and the daily notification
        // manager.
        service = ServiceFactory.getService(this);
        dayPresenter = new DayPresenter(this, new SingleDayLoader(service));
        listPresenter = new ListPresenter(this, new DayRangeLoader(service));

        billingManager = new GoogleBillingManager(this, service, new AppConfig(this));
        billingManager.setStatusListener(() ->
                Toast.makeText(this, "Premium revoked", Toast.LENGTH_SHORT).show());
        billingManager.setPurchaseListener(() ->
                Toast.makeText(this, "Premium activated", Toast.LENGTH_SHORT).show());
        billingManager.startConnection();
        billingManager.restorePurchases();

        // The premium button only asks billing to check purchases; the toasts come back through
        // the listeners set above.
        findViewById(R.id.btnPremium).setOnClickListener(v -> billingManager.checkPurchases());
        findViewById(R.id.btnDailyNotification).setOnClickListener(v -> pickDailyNotificationTime());
        loadDays();
    }

    private void pickDailyNotificationTime() {
        // The picker opens at 08:00 in 24-hour form. The chosen hour and minute are applied to
        // today's date before notifyForDate runs, and the days are then reloaded.
        new TimePickerDialog(this, (picker, hour, minute) -> {
            new DailyNotificationManager(this, service).notifyForDate(DateUtils.atTime(new Date(), hour, minute));
            loadDays();
        }, 8, 0, true).show();
    }

    private void loadDays() {
        // A failure to load the single day is reported and does not stop the week from loading or
        // either presenter from refreshing.
        try {
            dayPresenter.loadDay();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        Date today = DateUtils.getStartOfDay(new Date());
        // For example, with DAYS_SHOWN at 7 the range runs from today at midnight to midnight six
        // days later, which is seven days in all.
        listPresenter.loadDays(today, DateUtils.addDays(today, DAYS_SHOWN - 1));
        dayPresenter.refresh();
        listPresenter.refresh();
    }

    @Override
    public Calendar getCalendar() {
        return Calendar.getInstance();
    }

    @Override
    public void refresh() {
        // The language comes from the user's settings and picks which name of each special day is
        // shown.
        String language = new DescriptionKeys(new PreferenceSettings(this)).getLanguage();
        VCalendarDay today = dayPresenter.getProvider().getDay();
        // When the provider has no day, the day text is set to empty instead of failing.
        tvDay.setText(today != null ? describe(today, language) : "");
        StringBuilder week = new StringBuilder();
        for (VCalendarDay day : listPresenter.getDays().getDays()) {
            week.append(describe(day, language)).append('\n');
        }
        // trim removes the newline appended after the last day.
        tvWeek.setText(week.toString().trim());
    }

    /**
     * Builds one block per day: the formatted date, then a space and the special day's name when
     * the map exists, then each event header on its own line, indented by two spaces.
     */
    private static String describe(VCalendarDay day, String language) {
        StringBuilder text = new StringBuilder(DateUtils.formatDate(day.getDate()));
        if (day.getSpecialCalendarDay() != null) {
            text.append(' ').append(day.getSpecialCalendarDay().get(language));
        }
        for (VBaseEvent event : day.getEvents()) {
            text.append("\n  ").append(event.getHeader());
        }
        return text.toString();
    }
}
