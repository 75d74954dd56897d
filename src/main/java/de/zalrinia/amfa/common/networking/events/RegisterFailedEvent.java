/*
 * Carries a mutable RegisterFailedDto field, null until the sender assigns it.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.RegisterFailedDto;

public class RegisterFailedEvent extends BaseEvent {

    public RegisterFailedDto registerFailed;
}
