/*
 * Carries one int, fixed in the constructor, for subscribers to read once posted.
 */
package de.zalrinia.amfa.common.networking.events;

public class CurrentGameLoadedEvent extends BaseEvent {

    public final int value;

    public CurrentGameLoadedEvent(int value) {
        this.value = value;
    }
}
