/*
 * Carries one row of the parameters table field for field, through plain getters and setters with
 * no checks; the table holds all four values in TEXT columns.
 */
package app.calendar.model;

import java.util.Date;

/**
 * The app's parameters row: the last notification id, the premium flag and the first-use date.
 */
public class Parameters {
	/**
	 * The table's primary key, so at most one row exists per id value.
	 */
	private String id;
	private int notificationId;
	private boolean hasSubscription;
	private Date subscriptionVerificationDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public boolean isHasSubscription() {
		return hasSubscription;
	}

	public void setHasSubscription(boolean hasSubscription) {
		this.hasSubscription = hasSubscription;
	}

	public Date getSubscriptionVerificationDate() {
		return subscriptionVerificationDate;
	}

	public void setSubscriptionVerificationDate(Date subscriptionVerificationDate) {
		this.subscriptionVerificationDate = subscriptionVerificationDate;
	}
}
