/*
 * Carries a mutable ErrorDto field that stays null until the sender assigns it.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.ErrorDto;

public class ErrorEvent extends BaseEvent {

    public ErrorDto error;
}
