/*
 * Adds public cloning and pk_pkey accessors; the accessors read and write the same key as getPkey
 * and setPkey, so both names always agree.
 */
package com.zallerel.tinycalendar.sl.dto;

import app.calendar.model.BaseEvent;

/**
 * An event as the app sees it: the fields every stored event has, its key named pk_pkey. A single
 * event is a plain VBaseEvent.
 */
public class VBaseEvent extends BaseEvent implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getPk_pkey() {
        return getPkey();
    }

    public void setPk_pkey(String pk_pkey) {
        setPkey(pk_pkey);
    }
}
