/*
 * Carries no payload; only its type distinguishes it from other BaseEvents.
 */
package de.zalrinia.amfa.common.networking.events;

public class ToggleFailedEvent extends BaseEvent {
}
