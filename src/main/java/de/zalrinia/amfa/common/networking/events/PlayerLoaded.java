/*
 * Carries a mutable int that reads 0 unless the sender sets it first.
 */
package de.zalrinia.amfa.common.networking.events;

public class PlayerLoaded extends BaseEvent {

    public int value;

}
