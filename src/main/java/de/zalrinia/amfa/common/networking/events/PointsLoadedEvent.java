/*
 * Marker event for loaded points; it adds no fields of its own.
 */
package de.zalrinia.amfa.common.networking.events;

public class PointsLoadedEvent extends BaseEvent {
}
