/*
 * An empty BaseEvent; its class is the whole message to subscribers.
 */
package de.zalrinia.amfa.common.networking.events;

public class PostNicknameSuccessEvent extends BaseEvent {
}
