/*
 * Wraps the response's single competition, read from the JSON key DEL.
 */
package de.zalrinia.amfa.feature.team.season.standings.dto;

import de.zalrinia.amfa.common.networking.dto.BaseDto;

public class StandingsDto extends BaseDto {

    public StandingsCompetitionDto DEL;

}
