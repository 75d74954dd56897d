/*
 * Carries a mutable TeamDto field, null until set before posting.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.TeamDto;

public class TeamEvent extends BaseEvent {

    public TeamDto team;

}
