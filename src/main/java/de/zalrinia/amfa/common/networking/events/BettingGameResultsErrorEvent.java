/*
 * Marker event for a betting game results error; it adds no fields.
 */
package de.zalrinia.amfa.common.networking.events;

public class BettingGameResultsErrorEvent extends BaseEvent {
}
