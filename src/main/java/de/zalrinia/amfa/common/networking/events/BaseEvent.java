package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.util.EventBusHelper;

/**
 * Root of every event here; none of the subclasses in this package override post().
 */
public class BaseEvent {

    // Hands this event to the shared event bus.
    public void post() {
        EventBusHelper.post(this);
    }
}
