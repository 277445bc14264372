/*
 * Immutable carrier for one event, stored by reference as given and returned unchanged by its
 * getter.
 */
package core.logic.app.service.request.model;

import com.zallerel.tinycalendar.sl.dto.VBaseEvent;

public class RescheduleNotificationsRequest {
    private final VBaseEvent event;

    public RescheduleNotificationsRequest(VBaseEvent event) {
        this.event = event;
    }

    public VBaseEvent getEvent() {
        return event;
    }
}
