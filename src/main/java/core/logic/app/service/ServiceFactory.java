/*
 * Builds a fresh LocalCalendarService over a fresh CalendarEventStore on every call, so no
 * instance is cached or shared between callers.
 */
package core.logic.app.service;

import android.content.Context;

import app.calendar.storage.CalendarEventStore;

/**
 * Gives the app's one service, over the event store, as both CalendarService and DataService.
 */
public class ServiceFactory {

    public static LocalCalendarService getService(Context context) {
        return new LocalCalendarService(context, new CalendarEventStore(context));
    }
}
