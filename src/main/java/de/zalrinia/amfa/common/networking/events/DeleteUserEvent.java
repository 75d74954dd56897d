/*
 * Marker event for user deletion; its class alone carries the meaning.
 */
package de.zalrinia.amfa.common.networking.events;

public class DeleteUserEvent extends BaseEvent {
}
