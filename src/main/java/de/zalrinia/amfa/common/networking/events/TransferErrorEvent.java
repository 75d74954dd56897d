/*
 * An empty BaseEvent whose meaning to subscribers rests entirely on its type.
 */
package de.zalrinia.amfa.common.networking.events;

public class TransferErrorEvent extends BaseEvent {
}
