/*
 * Marker event for a betting rules error; it carries nothing beyond BaseEvent.
 */
package de.zalrinia.amfa.common.networking.events;

public class BettingRulesErrorEvent extends BaseEvent {
}
