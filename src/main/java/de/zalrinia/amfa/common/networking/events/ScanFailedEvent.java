/*
 * No fields of its own, so receivers match it purely by type.
 */
package de.zalrinia.amfa.common.networking.events;

public class ScanFailedEvent extends BaseEvent {
}
