package ru.belrolia.dynamics.model.event;

import java.io.Serializable;
import java.util.List;

/**
 * The notifications reply, {"events": [...]}, also kept in preferences as JSON.
 */
public class EventsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set or read from JSON. A reply without "events" leaves it null, so callers must
     * check.
     */
    private List<Event> events;

    public EventsResponse() {
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
