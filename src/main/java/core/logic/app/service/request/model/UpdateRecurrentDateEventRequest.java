/*
 * Immutable bundle of a recurring date event, the notification id behind the change and the
 * event's earlier state, all fixed once by the constructor and exposed only through getters, so a
 * consumer can compare the new event with the previous one and tell a user edit from a fired
 * alarm.
 */
package core.logic.app.service.request.model;

import com.zallerel.tinycalendar.sl.dto.VRecurrentDateEvent;

/**
 * previous is null for a new event. notificationId is -1 for a change made by the user, or the id
 * of the alarm that has just fired.
 */
public class UpdateRecurrentDateEventRequest {
    private final VRecurrentDateEvent event;
    private final int notificationId;
    private final VRecurrentDateEvent previous;

    /**
     * The arguments come in the order event, notificationId, previous, so the optional earlier
     * state is always the last one.
     */
    public UpdateRecurrentDateEventRequest(VRecurrentDateEvent event, int notificationId,
                                           VRecurrentDateEvent previous) {
        this.event = event;
        this.notificationId = notificationId;
        this.previous = previous;
    }

    public VRecurrentDateEvent getEvent() {
        return event;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public VRecurrentDateEvent getPrevious() {
        return previous;
    }
}
