/*
 * Carries no data; the inherited post() hands it to the shared event bus.
 */
package de.zalrinia.amfa.common.networking.events;

public class MatchDayLoadedEvent extends BaseEvent {

}
