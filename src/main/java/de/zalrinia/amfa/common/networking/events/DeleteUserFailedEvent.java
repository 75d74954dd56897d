/*
 * Marker event for a failed user deletion; it adds no fields to BaseEvent.
 */
package de.zalrinia.amfa.common.networking.events;

public class DeleteUserFailedEvent extends BaseEvent {
}
