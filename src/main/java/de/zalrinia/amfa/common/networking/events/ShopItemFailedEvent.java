/*
 * A data-less BaseEvent; listeners react to its type, never to contents.
 */
package de.zalrinia.amfa.common.networking.events;

public class ShopItemFailedEvent extends BaseEvent {
}
