/*
 * Copies an entity's id, end date and end time onto an existing event, and leaves every other
 * field of the event as it was.
 */
package core.logic.app.service.mapper;

import core.logic.app.entity.EventEntity;

import com.zallerel.tinycalendar.sl.dto.VBaseEvent;

/**
 * Copies an entity's fields onto an event.
 */
public class EventMapper {

    public static void fillEvent(EventEntity entity, VBaseEvent event) {
        event.setPk_pkey(entity.getId());
        event.setToDate(entity.getEndDate());
        event.setToTime(entity.getEndTime());
    }
}
