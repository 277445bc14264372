/*
 * Carries the date that saveFirstUseDate stores in the parameters row.
 */
package app.service.model.request;

import java.util.Date;

public class FirstUseRequest {
    private final Date firstUse;

    public FirstUseRequest(Date firstUse) {
        this.firstUse = firstUse;
    }

    public Date getFirstUse() {
        return firstUse;
    }
}
