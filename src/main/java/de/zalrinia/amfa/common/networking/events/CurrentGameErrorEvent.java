/*
 * Carries no data; subscribers on the shared bus match on this type only.
 */
package de.zalrinia.amfa.common.networking.events;

public class CurrentGameErrorEvent extends BaseEvent {

}
