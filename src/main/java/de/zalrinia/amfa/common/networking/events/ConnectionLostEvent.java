/*
 * Carries no data; posting it through the inherited post() signals subscribers by type alone.
 */
package de.zalrinia.amfa.common.networking.events;

public class ConnectionLostEvent extends BaseEvent {

}
