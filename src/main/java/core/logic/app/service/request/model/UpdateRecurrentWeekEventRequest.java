/*
 * Immutable bundle for a recurring week event update: the new event, its encoded notification ids,
 * a single notification id and the earlier event, all fixed at construction.
 */
package core.logic.app.service.request.model;

import com.zallerel.tinycalendar.sl.dto.VRecurrentWeekEvent;

/**
 * The week event with its new encoded notification ids; the slots whose id differs from
 * previous's are armed.
 */
public class UpdateRecurrentWeekEventRequest {
    private final VRecurrentWeekEvent event;
    private final String notificationIds;
    /**
     * A single id kept beside the encoded string; the two are independent fields and neither is
     * derived from the other here.
     */
    private final int notificationId;
    private final VRecurrentWeekEvent previous;

    public UpdateRecurrentWeekEventRequest(VRecurrentWeekEvent event, String notificationIds,
                                           int notificationId, VRecurrentWeekEvent previous) {
        this.event = event;
        this.notificationIds = notificationIds;
        this.notificationId = notificationId;
        this.previous = previous;
    }

    public VRecurrentWeekEvent getEvent() {
        return event;
    }

    public String getNotificationIds() {
        return notificationIds;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public VRecurrentWeekEvent getPrevious() {
        return previous;
    }
}
