/*
 * A BaseEvent without fields, recognised on the bus by its class alone.
 */
package de.zalrinia.amfa.common.networking.events;

public class StartPageFailed extends BaseEvent {
}
