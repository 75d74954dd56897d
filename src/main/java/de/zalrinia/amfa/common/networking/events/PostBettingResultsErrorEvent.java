/*
 * Marker event for an error posting betting results; it adds no fields.
 */
package de.zalrinia.amfa.common.networking.events;

public class PostBettingResultsErrorEvent extends BaseEvent {
}
