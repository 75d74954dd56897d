/*
 * Carries a mutable StandingsDto field that stays null unless assigned before posting.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.feature.team.season.standings.dto.StandingsDto;

public class StandingsEvent extends BaseEvent {

    public StandingsDto standings;
}
