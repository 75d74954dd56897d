/*
 * Final subclass of BaseEvent with no members, distinguished from PrimaryNetworkEvent only by its
 * type.
 */
package de.zalrinia.amfa.common.networking.manager.base.event;

import de.zalrinia.amfa.common.networking.events.BaseEvent;

public final class SecondaryNetworkEvent extends BaseEvent {
}
