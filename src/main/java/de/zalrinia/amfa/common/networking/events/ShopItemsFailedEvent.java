/*
 * Empty subclass of BaseEvent; its type alone tells subscribers what happened.
 */
package de.zalrinia.amfa.common.networking.events;

public class ShopItemsFailedEvent extends BaseEvent {
}
