/*
 * Final, data-free marker event; it cannot be subclassed, so subscribers match exactly this type.
 */
package de.zalrinia.amfa.common.networking.events;

public final class RequestFinishedEvent extends BaseEvent {

}
