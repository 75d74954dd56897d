/*
 * Field-less BaseEvent; a subscriber receives it and acts on the type.
 */
package de.zalrinia.amfa.common.networking.events;

public class TransferSuccessEvent extends BaseEvent {
}
