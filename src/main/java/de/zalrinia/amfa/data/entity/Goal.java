/*
 * Maps one goal event of a game to an ORMLite row, with column names taken from the nested Column
 * class. The game, scorer, assisting players and team logo are all plain integer ids rather than
 * foreign references. As a result, no related object is loaded with a goal, and nothing here
 * checks that those ids exist. The accessors copy values without checks.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

public class Goal extends AdlerEntity {

    @DatabaseField(columnName = Column.NUMBER)
    private int number;
    /**
     * Integer game id stored under the column name "game"; an unset value stays 0.
     */
    @DatabaseField(columnName = Column.GAME_ID)
    private int gameId;
    @DatabaseField(columnName = Column.PERIOD)
    private int period;
    /**
     * period is numeric while time is kept as a string exactly as given, so no time arithmetic
     * happens here.
     */
    @DatabaseField(columnName = Column.TIME)
    private String time;
    @DatabaseField(columnName = Column.TEAM_LOGO)
    private int teamLogoId;
    /**
     * scorer, assist1 and assist2 are independent ids, and any that are never set keep the int
     * default 0.
     */
    @DatabaseField(columnName = Column.SCORER)
    private int scorer;
    @DatabaseField(columnName = Column.ASSIST1)
    private int assist1;
    @DatabaseField(columnName = Column.ASSIST2)
    private int assist2;
    @DatabaseField(columnName = Column.GOAL_TYPE)
    private String goalType;

    public int getAssist1() {
        return assist1;
    }

    public int getAssist2() {
        return assist2;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGoalType() {
        return goalType;
    }

    public int getNumber() {
        return number;
    }

    public int getPeriod() {
        return period;
    }

    public int getScorer() {
        return scorer;
    }

    public int getTeamLogoId() {
        return teamLogoId;
    }

    public String getTime() {
        return time;
    }

    public void setAssist1(int assist1) {
        this.assist1 = assist1;
    }

    public void setAssist2(int assist2) {
        this.assist2 = assist2;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setScorer(int scorer) {
        this.scorer = scorer;
    }

    public void setTeamLogoId(int teamLogoId) {
        this.teamLogoId = teamLogoId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Extending AdlerEntity.Column makes the inherited column names reachable through Goal.Column
     * as well.
     */
    public static class Column extends AdlerEntity.Column {
        public static final String NUMBER = "number";
        public static final String GAME_ID = "game";
        public static final String PERIOD = "period";
        public static final String TIME = "time";
        public static final String TEAM_LOGO = "teamLogo";
        public static final String SCORER = "scorer";
        public static final String ASSIST1 = "assist1";
        public static final String ASSIST2 = "assist2";
        public static final String GOAL_TYPE = "goalType";
    }
}
