/*
 * Holds one team's standings record as an ORMLite row: home, away, overtime and last-ten win and
 * loss counters, goals, penalty minutes, points and rank, plus the team's scorers as a child
 * collection of Player rows. Every counter is a plain int stored and returned as given. No method
 * derives one from another or checks that they agree, so for example wins is not computed from
 * homeWins and awayWins.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public class TeamStatistics extends AdlerEntity {

    /**
     * Each literal is the stored column name; SCORERS names the foreign collection rather than a
     * column of this table, since ORMLite keeps collection members in their own table.
     */
    public static class Column {
        public static final String AWAY_LOSSES = "awayLosses";
        public static final String AWAY_OT_LOSSES = "awayOtLosses";
        public static final String AWAY_OT_WINS = "awayOtWins";
        public static final String AWAY_WINS = "awayWins";
        public static final String GAMES_PLAYED = "gamesPlayed";
        public static final String GOALS_AGAINST = "goalsAgainst";
        public static final String GOALS_FOR = "goalsFor";
        public static final String HOME_LOSSES = "homeLosses";
        public static final String HOME_OT_LOSSES = "homeOtLosses";
        public static final String HOME_OT_WINS = "homeOtWins";
        public static final String HOME_WINS = "homeWins";
        public static final String LAST10_LOSSES = "last10Losses";
        public static final String LAST10_OT_LOSSES = "last10OtLosses";
        public static final String LAST10_OT_WINS = "last10OtWins";
        public static final String LAST10_WINS = "last10Wins";
        public static final String LOSSES = "losses";
        public static final String PENALTY_MINUTES = "penaltyMinutes";
        public static final String POINTS = "points";
        public static final String RANK = "rank";
        public static final String SCORERS = "scorers";
        public static final String WINS = "wins";
    }

    /**
     * All counters are primitive ints, so a missing value reads as 0 and cannot be told apart from
     * a real zero.
     */
    @DatabaseField(columnName = Column.AWAY_LOSSES)
    private int awayLosses;

    @DatabaseField(columnName = Column.AWAY_OT_LOSSES)
    private int awayOtLosses;

    @DatabaseField(columnName = Column.AWAY_OT_WINS)
    private int awayOtWins;

    @DatabaseField(columnName = Column.AWAY_WINS)
    private int awayWins;

    /**
     * gamesPlayed is stored on its own; a row could hold, say, 10 games with 6 wins and 3 losses,
     * and nothing here would reconcile the gap.
     */
    @DatabaseField(columnName = Column.GAMES_PLAYED)
    private int gamesPlayed;

    /**
     * goalsAgainst and goalsFor are separate totals; a goal difference has to be computed by the
     * caller, e.g. 42 for and 35 against gives +7.
     */
    @DatabaseField(columnName = Column.GOALS_AGAINST)
    private int goalsAgainst;

    @DatabaseField(columnName = Column.GOALS_FOR)
    private int goalsFor;

    @DatabaseField(columnName = Column.HOME_LOSSES)
    private int homeLosses;

    @DatabaseField(columnName = Column.HOME_OT_LOSSES)
    private int homeOtLosses;

    @DatabaseField(columnName = Column.HOME_OT_WINS)
    private int homeOtWins;

    @DatabaseField(columnName = Column.HOME_WINS)
    private int homeWins;

    /**
     * The last-ten counters are kept apart from the season totals; they are not a slice computed
     * from them.
     */
    @DatabaseField(columnName = Column.LAST10_LOSSES)
    private int last10Losses;

    @DatabaseField(columnName = Column.LAST10_OT_LOSSES)
    private int last10OtLosses;

    @DatabaseField(columnName = Column.LAST10_OT_WINS)
    private int last10OtWins;

    @DatabaseField(columnName = Column.LAST10_WINS)
    private int last10Wins;

    @DatabaseField(columnName = Column.LOSSES)
    private int losses;

    @DatabaseField(columnName = Column.PENALTY_MINUTES)
    private int penaltyMinutes;

    /**
     * points and rank are both stored values; changing points does not move rank.
     */
    @DatabaseField(columnName = Column.POINTS)
    private int points;

    @DatabaseField(columnName = Column.RANK)
    private int rank;

    /**
     * ORMLite fills this from Player rows whose foreign field refers to this statistics row,
     * ordered by the Player jersey column; it is null on an instance made with new until
     * setScorers assigns one.
     */
    @ForeignCollectionField(columnName = Column.SCORERS, orderColumnName = "jersey")
    private ForeignCollection<Player> scorers;

    @DatabaseField(columnName = Column.WINS)
    private int wins;

    public int getAwayLosses() {
        return awayLosses;
    }

    public int getAwayOtLosses() {
        return awayOtLosses;
    }

    public int getAwayOtWins() {
        return awayOtWins;
    }

    public int getAwayWins() {
        return awayWins;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public int getGoalsFor() {
        return goalsFor;
    }

    public int getHomeLosses() {
        return homeLosses;
    }

    public int getHomeOtLosses() {
        return homeOtLosses;
    }

    public int getHomeOtWins() {
        return homeOtWins;
    }

    public int getHomeWins() {
        return homeWins;
    }

    public int getLast10Losses() {
        return last10Losses;
    }

    public int getLast10OtLosses() {
        return last10OtLosses;
    }

    public int getLast10OtWins() {
        return last10OtWins;
    }

    public int getLast10Wins() {
        return last10Wins;
    }

    public int getLosses() {
        return losses;
    }

    public int getPenaltyMinutes() {
        return penaltyMinutes;
    }

    public int getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Returns the collection as held, so iterating it may query the database when ORMLite loaded
     * it lazily.
     */
    public ForeignCollection<Player> getScorers() {
        return scorers;
    }

    public int getWins() {
        return wins;
    }

    public void setAwayLosses(int awayLosses) {
        this.awayLosses = awayLosses;
    }

    public void setAwayOtLosses(int awayOtLosses) {
        this.awayOtLosses = awayOtLosses;
    }

    public void setAwayOtWins(int awayOtWins) {
        this.awayOtWins = awayOtWins;
    }

    public void setAwayWins(int awayWins) {
        this.awayWins = awayWins;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public void setGoalsFor(int goalsFor) {
        this.goalsFor = goalsFor;
    }

    public void setHomeLosses(int homeLosses) {
        this.homeLosses = homeLosses;
    }

    public void setHomeOtLosses(int homeOtLosses) {
        this.homeOtLosses = homeOtLosses;
    }

    public void setHomeOtWins(int homeOtWins) {
        this.homeOtWins = homeOtWins;
    }

    public void setHomeWins(int homeWins) {
        this.homeWins = homeWins;
    }

    public void setLast10Losses(int last10Losses) {
        this.last10Losses = last10Losses;
    }

    public void setLast10OtLosses(int last10OtLosses) {
        this.last10OtLosses = last10OtLosses;
    }

    public void setLast10OtWins(int last10OtWins) {
        this.last10OtWins = last10OtWins;
    }

    public void setLast10Wins(int last10Wins) {
        this.last10Wins = last10Wins;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public void setPenaltyMinutes(int penaltyMinutes) {
        this.penaltyMinutes = penaltyMinutes;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Replaces the collection reference only; it does not write Player rows.
     */
    public void setScorers(ForeignCollection<Player> scorers) {
        this.scorers = scorers;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }
}
