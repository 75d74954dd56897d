/*
 * Carries a mutable UserDto field that stays null until the sender assigns it.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.UserDto;

public class UserEvent extends BaseEvent {
    
    public UserDto user;
}
