/*
 * Carries no data; subscribers react to its type alone when post() sends it.
 */
package de.zalrinia.amfa.common.networking.events;

public class ConnectionEvent extends BaseEvent {

}
