/*
 * Marker event for a failed history load; it adds no fields.
 */
package de.zalrinia.amfa.common.networking.events;

public class HistoryFailedEvent extends BaseEvent {
}
