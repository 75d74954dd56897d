/*
 * One competition row of a scorer: title, rank, points, goals and assists, identified by id and
 * competition type.
 */
package de.zalrinia.amfa.common.networking.dto;

import de.zalrinia.amfa.data.entity.Competition;

public class ScorerCompetitionDto extends BaseDto {

    public String title;
    public int rank;
    public int points;
    public int goals;
    public int assists;

    public int id;
    public Competition.Type type;

}
