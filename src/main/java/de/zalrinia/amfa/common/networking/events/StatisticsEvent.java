/*
 * Carries a mutable int that reads 0 until the sender assigns it.
 */
package de.zalrinia.amfa.common.networking.events;

public class StatisticsEvent extends BaseEvent {

    public int value;

}
