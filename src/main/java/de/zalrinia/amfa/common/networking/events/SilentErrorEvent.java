/*
 * Holds nothing beyond BaseEvent; subscribers branch on this class and nothing else.
 */
package de.zalrinia.amfa.common.networking.events;

public class SilentErrorEvent extends BaseEvent {
}
