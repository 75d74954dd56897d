/*
 * Carries a mutable ErrorDto field, null until set before posting.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.ErrorDto;

public class ServerErrorEvent extends BaseEvent {

    public ErrorDto error;
}
