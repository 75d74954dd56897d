package de.zalrinia.amfa.common.networking.events;

/**
 * A shop item was loaded again and stored; uuid names it.
 */
public class ShopItemUpdatedEvent extends BaseEvent {
    public final String uuid;

    public ShopItemUpdatedEvent(String uuid) {
        this.uuid = uuid;
    }
}
