/*
 * Final, data-free marker event posted through the inherited post(); subclassing is impossible.
 */
package de.zalrinia.amfa.common.networking.events;

public final class RequestStartedEvent extends BaseEvent {

}
