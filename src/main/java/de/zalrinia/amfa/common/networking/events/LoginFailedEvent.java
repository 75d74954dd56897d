/*
 * Marker event for a failed login; its class is its only content.
 */
package de.zalrinia.amfa.common.networking.events;

public class LoginFailedEvent extends BaseEvent {
}
