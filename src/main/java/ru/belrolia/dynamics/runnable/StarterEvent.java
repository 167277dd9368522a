/*
 * Wraps an event as a Runnable so any executor or handler can post it later.
 */
package ru.belrolia.dynamics.runnable;

import ru.belrolia.dynamics.events.BaseEvent;

public class StarterEvent implements Runnable {

    private final BaseEvent mEvent;

    public StarterEvent(BaseEvent event) {
        mEvent = event;
    }

    @Override
    public void run() {
        mEvent.post();
    }
}
