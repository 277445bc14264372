/*
 * Adds to BaseEvent a link to a recurrent event and a hidden flag, kept in single_events as
 * fk_recurrent_event and isHidden; both read null or false until set.
 */
package app.calendar.model;

/**
 * A one-off event from startDate to toDate, possibly split off a recurrent event.
 */
public class SingleEvent extends BaseEvent {
	private String fkRecurrentEvent;
	private boolean hidden;

	public String getFkRecurrentEvent() {
		return fkRecurrentEvent;
	}

	public void setFkRecurrentEvent(String fkRecurrentEvent) {
		this.fkRecurrentEvent = fkRecurrentEvent;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
