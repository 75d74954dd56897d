/*
 * Persists one penalty of a game through ORMLite. The penalized player's first name, last name and
 * jersey are stored as text on the row, next to a plain integer player id, so the entry can be
 * shown without loading a player record. Nothing links or checks these values against each other.
 * The game and the team logo are likewise plain integer ids rather than foreign references.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class Penalty extends AdlerEntity {

    @DatabaseField(columnName = Column.PERIOD)
    private int    period;
    @DatabaseField(columnName = Column.TIME)
    private String time;
    /**
     * penaltyTime, like time, is kept as a string exactly as given; no duration parsing or
     * arithmetic happens here.
     */
    @DatabaseField(columnName = Column.PENALTY_TIME)
    private String penaltyTime;
    @DatabaseField(columnName = Column.PLAYER_FIRSTNAME)
    private String firstname;
    @DatabaseField(columnName = Column.PLAYER_LASTNAME)
    private String lastname;
    @DatabaseField(columnName = Column.INFRACTION)
    private String infraction;
    @DatabaseField(columnName = Column.PLAYER_ID)
    private int    playerId;
    /**
     * Jersey is text, so leading zeros or non-numeric markings are preserved as written.
     */
    @DatabaseField(columnName = Column.PLAYER_JERSEY)
    private String jersey;
    @DatabaseField(columnName = Column.TEAM_LOGO_ID)
    private int    teamLogoId;

    @DatabaseField(columnName = Column.GAME_ID)
    private int gameId;
    /**
     * penaltyId is stored in its own column through Column.ID. Because Penalty.Column declares ID,
     * references through Penalty.Column resolve to "penaltyId".
     */
    @DatabaseField(columnName = Column.ID)
    private int penaltyId;

    public String getFirstname() {
        return firstname;
    }

    public int getGameId() {
        return gameId;
    }

    public String getInfraction() {
        return infraction;
    }

    public String getJersey() {
        return jersey;
    }

    public String getLastname() {
        return lastname;
    }

    public int getPenaltyId() {
        return penaltyId;
    }

    public String getPenaltyTime() {
        return penaltyTime;
    }

    public int getPeriod() {
        return period;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getTeamLogoId() {
        return teamLogoId;
    }

    public String getTime() {
        return time;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setInfraction(String infraction) {
        this.infraction = infraction;
    }

    public void setJersey(String jersey) {
        this.jersey = jersey;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPenaltyId(int penaltyId) {
        this.penaltyId = penaltyId;
    }

    public void setPenaltyTime(String penaltyTime) {
        this.penaltyTime = penaltyTime;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setTeamLogoId(int teamLogoId) {
        this.teamLogoId = teamLogoId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Extending AdlerEntity.Column keeps the inherited names reachable through Penalty.Column. Any
     * name declared both here and in the parent is hidden by the one declared here.
     */
    public static class Column extends AdlerEntity.Column {
        public static final String PERIOD          = "period";
        public static final String TIME            = "time";
        public static final String PENALTY_TIME    = "penaltyTime";
        public static final String PLAYER_FIRSTNAME = "playerFirstName";
        public static final String PLAYER_LASTNAME = "playerLastName";
        public static final String INFRACTION      = "infraction";
        public static final String PLAYER_ID       = "PlayerId";
        public static final String PLAYER_JERSEY   = "playerJersey";
        public static final String TEAM_LOGO_ID    = "teamLogoId";
        public static final String GAME_ID         = "gameId";
        public static final String ID              = "penaltyId";
    }
}
