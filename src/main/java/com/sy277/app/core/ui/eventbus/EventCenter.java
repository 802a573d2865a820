/*
 * An immutable carrier posted through EventBus; its three final fields are set once in the
 * constructor and only read afterwards.
 */
package com.sy277.app.core.ui.eventbus;

/** An EventBus message: a code that listeners match on, an event name and its data. */
public class EventCenter<T> {
    private final int eventCode;
    private final String event;
    private final T data;

    public EventCenter(int eventCode, String event, T data) {
        this.eventCode = eventCode;
        this.event = event;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getEvent() {
        return event;
    }

    public T getData() {
        return data;
    }
}
