/*
 * Immutable carrier for a single notification id, set by the constructor and read through its
 * getter.
 */
package core.logic.app.service.request.model;

public class LastNotificationIdRequest {
    private final int notificationId;

    public LastNotificationIdRequest(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
