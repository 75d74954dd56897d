/*
 * Carries no data; posting it through the inherited post() signals subscribers by type alone.
 */
package de.zalrinia.amfa.common.networking.events;

public class CssLoaded extends BaseEvent {

}
