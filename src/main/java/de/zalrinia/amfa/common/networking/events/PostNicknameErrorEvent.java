/*
 * Carries no data: posting it signals only by its type, as a BaseEvent.
 */
package de.zalrinia.amfa.common.networking.events;

public class PostNicknameErrorEvent extends BaseEvent {
}
