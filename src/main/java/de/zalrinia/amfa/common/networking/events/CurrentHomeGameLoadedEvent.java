/*
 * Carries one int, fixed in the constructor; subscribers read it after post().
 */
package de.zalrinia.amfa.common.networking.events;

public class CurrentHomeGameLoadedEvent extends BaseEvent {

    public final int value;

    public CurrentHomeGameLoadedEvent(int value) {
        this.value = value;
    }
}
