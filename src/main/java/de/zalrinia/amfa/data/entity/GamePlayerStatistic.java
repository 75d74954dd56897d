/*
 * Holds one player's statistics for one game as an ORMLite-mapped row. Each annotated field is
 * read from and written to the column whose name the nested Column class supplies. The getters and
 * setters only copy values in and out, with no checks and no derived totals. Two foreign
 * references tie the row to a Player and a Game, while playerId is kept as a separate plain
 * integer column. Callers fill the object through the setters before persisting it, and ORMLite
 * fills the fields directly by reflection when it reads a row back.
 */
package de.zalrinia.amfa.data.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * Inherits whatever columns BaseEntity declares. The implicit no-argument constructor is what
 * ORMLite needs to create instances when it loads rows.
 */
public class GamePlayerStatistic extends BaseEntity {

    /**
     * Plain integer player id stored apart from the foreign player column below. setPlayerId and
     * setPlayer each assign only their own field, so the two agree only if the caller sets both
     * consistently.
     */
    @DatabaseField(columnName = Column.PLAYER_ID)
    private int playerId;

    /**
     * match, side and min are stored exactly as given; side and min are strings, so no parsing or
     * range check happens here.
     */
    @DatabaseField(columnName = Column.MATCH)
    private int    match;
    @DatabaseField(columnName = Column.SIDE)
    private String side;
    @DatabaseField(columnName = Column.MINUTE)
    private String min;
    /**
     * Each counter is an int that stays 0 when never set. Nothing ties goals, assists and points
     * together, so points is not recomputed from goals plus assists and can disagree with them.
     */
    @DatabaseField(columnName = Column.GOALS)
    private int    goals;
    @DatabaseField(columnName = Column.ASSISTS)
    private int    assists;
    @DatabaseField(columnName = Column.POINTS)
    private int    points;
    @DatabaseField(columnName = Column.PLUS_MINUS)
    private int    plusMinus;
    /**
     * faceOffs and faceOffsWon are independent counts with no check that the won count stays at or
     * below the total. A caller that divides one by the other has to handle faceOffs of 0.
     */
    @DatabaseField(columnName = Column.FACE_OFFS)
    private int    faceOffs;
    @DatabaseField(columnName = Column.FACE_OFFS_WON)
    private int    faceOffsWon;
    /**
     * The goal-type breakdowns that follow are stored separately from goals and are never checked
     * to add up to it.
     */
    @DatabaseField(columnName = Column.GAME_WINNING_GOALS)
    private int    gameWinningGoals;
    @DatabaseField(columnName = Column.OVERTIME_GOALS)
    private int    overtimeGoals;
    @DatabaseField(columnName = Column.UNASSISTED_GOALS)
    private int    unassistedGoals;
    @DatabaseField(columnName = Column.FIRST_GOALS)
    private int    firstGoals;
    @DatabaseField(columnName = Column.POWER_PLAYER_GOALS)
    private int    powerPlayGoals;
    @DatabaseField(columnName = Column.SHORT_HANDED_GOALS)
    private int    shortHandedGoals;
    @DatabaseField(columnName = Column.GAME_TYING_GOALS)
    private int    gameTyingGoals;
    /**
     * Shots on and off goal are separate columns; any total shot count has to be summed by the
     * caller.
     */
    @DatabaseField(columnName = Column.SHOTS_ON_GOAL)
    private int    shotsOnGoal;
    @DatabaseField(columnName = Column.SHOTS_OFF_GOAL)
    private int    shotsOffGoal;
    /**
     * penaltyMinutes is its own column rather than a value derived from minors, majors and
     * tenMinutes.
     */
    @DatabaseField(columnName = Column.PENALTY_MINUTES)
    private int    penaltyMinutes;
    @DatabaseField(columnName = Column.MINORS)
    private int    minors;
    @DatabaseField(columnName = Column.MAJORS)
    private int    majors;
    @DatabaseField(columnName = Column.TEM_MINUTE)
    private int    tenMinutes;
    @DatabaseField(columnName = Column.GAME_MISCONDUCT)
    private int    gameMisconduct;
    @DatabaseField(columnName = Column.GROSS_MISCONDUCT)
    private int    grossMisconduct;
    @DatabaseField(columnName = Column.LOOSE_BALLS)
    private int    looseBalls;
    @DatabaseField(columnName = Column.TURN_OVERS)
    private int    turnOvers;
    @DatabaseField(columnName = Column.CAUSED_TURN_OVERS)
    private int    causedTurnOvers;
    /**
     * saves, the three numbered save counts and savesOvertime are all stored independently, and no
     * sum check links them.
     */
    @DatabaseField(columnName = Column.SAVES)
    private int    saves;
    @DatabaseField(columnName = Column.SAVES_OT)
    private int    savesOvertime;
    @DatabaseField(columnName = Column.SAVES_1)
    private int    saves1;
    @DatabaseField(columnName = Column.SAVES_2)
    private int    saves2;
    @DatabaseField(columnName = Column.SAVES_3)
    private int    saves3;
    /**
     * decision is free text that stays null when never set.
     */
    @DatabaseField(columnName = Column.DECISION)
    private String decision;
    @DatabaseField(columnName = Column.GOALS_AGAINST)
    private int    goalsAgainst;
    @DatabaseField(columnName = Column.SHOTS_AGAINST)
    private int    shotsAgainst;
    /**
     * Primitive boolean, so a row that never had it set is stored as false.
     */
    @DatabaseField(columnName = Column.IS_GOALIE)
    private boolean isGoalie;

    /**
     * ORMLite stores only the referenced Player's id in this column. Since foreignAutoRefresh is
     * not set, a queried row holds a Player with only its id filled until a DAO refreshes it.
     */
    @DatabaseField(foreign = true, columnName = Column.PLAYER)
    private Player player;

    /**
     * Foreign Game reference written under the column name gameId, with the same id-only loading
     * as the player reference.
     */
    @DatabaseField(foreign = true, columnName = Column.GAME)
    private Game game;

    public int getAssists() {
        return assists;
    }

    public int getCausedTurnOvers() {
        return causedTurnOvers;
    }

    public String getDecision() {
        return decision;
    }

    public int getFaceOffs() {
        return faceOffs;
    }

    public int getFaceOffsWon() {
        return faceOffsWon;
    }

    public int getFirstGoals() {
        return firstGoals;
    }

    /**
     * Right after a query only the id of the returned Game is populated, so its other fields read
     * as defaults until refreshed.
     */
    public Game getGame() {
        return game;
    }

    public int getGameMisconduct() {
        return gameMisconduct;
    }

    public int getGameTyingGoals() {
        return gameTyingGoals;
    }

    public int getGameWinningGoals() {
        return gameWinningGoals;
    }

    public int getGoals() {
        return goals;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public int getGrossMisconduct() {
        return grossMisconduct;
    }

    public int getLooseBalls() {
        return looseBalls;
    }

    public int getMajors() {
        return majors;
    }

    public int getMatch() {
        return match;
    }

    /**
     * Returns the raw string from the min column with no conversion to a number.
     */
    public String getMin() {
        return min;
    }

    public int getMinors() {
        return minors;
    }

    public int getOvertimeGoals() {
        return overtimeGoals;
    }

    public int getPenaltyMinutes() {
        return penaltyMinutes;
    }

    /**
     * Returns the foreign Player as loaded, which is id-only after a query unless refreshed.
     */
    public Player getPlayer() {
        return player;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getPlusMinus() {
        return plusMinus;
    }

    public int getPoints() {
        return points;
    }

    public int getPowerPlayGoals() {
        return powerPlayGoals;
    }

    public int getSaves() {
        return saves;
    }

    public int getSaves1() {
        return saves1;
    }

    public int getSaves2() {
        return saves2;
    }

    public int getSaves3() {
        return saves3;
    }

    public int getSavesOvertime() {
        return savesOvertime;
    }

    public int getShortHandedGoals() {
        return shortHandedGoals;
    }

    public int getShotsAgainst() {
        return shotsAgainst;
    }

    public int getShotsOffGoal() {
        return shotsOffGoal;
    }

    public int getShotsOnGoal() {
        return shotsOnGoal;
    }

    public String getSide() {
        return side;
    }

    public int getTenMinutes() {
        return tenMinutes;
    }

    public int getTurnOvers() {
        return turnOvers;
    }

    public int getUnassistedGoals() {
        return unassistedGoals;
    }

    /**
     * ORMLite maps the field itself rather than accessors, so the isGoalie and setIsGoalie naming
     * has no effect on persistence.
     */
    public boolean isGoalie() {
        return isGoalie;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public void setCausedTurnOvers(int causedTurnOvers) {
        this.causedTurnOvers = causedTurnOvers;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public void setFaceOffs(int faceOffs) {
        this.faceOffs = faceOffs;
    }

    public void setFaceOffsWon(int faceOffsWon) {
        this.faceOffsWon = faceOffsWon;
    }

    public void setFirstGoals(int firstGoals) {
        this.firstGoals = firstGoals;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setGameMisconduct(int gameMisconduct) {
        this.gameMisconduct = gameMisconduct;
    }

    public void setGameTyingGoals(int gameTyingGoals) {
        this.gameTyingGoals = gameTyingGoals;
    }

    public void setGameWinningGoals(int gameWinningGoals) {
        this.gameWinningGoals = gameWinningGoals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public void setGrossMisconduct(int grossMisconduct) {
        this.grossMisconduct = grossMisconduct;
    }

    public void setIsGoalie(boolean isGoalie) {
        this.isGoalie = isGoalie;
    }

    public void setLooseBalls(int looseBalls) {
        this.looseBalls = looseBalls;
    }

    public void setMajors(int majors) {
        this.majors = majors;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMinors(int minors) {
        this.minors = minors;
    }

    public void setOvertimeGoals(int overtimeGoals) {
        this.overtimeGoals = overtimeGoals;
    }

    public void setPenaltyMinutes(int penaltyMinutes) {
        this.penaltyMinutes = penaltyMinutes;
    }

    /**
     * Replaces only the foreign reference. On save, ORMLite writes this Player's id into the
     * player column, or null if null was passed.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Changes only the plain id column; the foreign player reference keeps whatever it held.
     */
    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setPlusMinus(int plusMinus) {
        this.plusMinus = plusMinus;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPowerPlayGoals(int powerPlayGoals) {
        this.powerPlayGoals = powerPlayGoals;
    }

    public void setSaves(int saves) {
        this.saves = saves;
    }

    public void setSaves1(int saves1) {
        this.saves1 = saves1;
    }

    public void setSaves2(int saves2) {
        this.saves2 = saves2;
    }

    public void setSaves3(int saves3) {
        this.saves3 = saves3;
    }

    public void setSavesOvertime(int savesOvertime) {
        this.savesOvertime = savesOvertime;
    }

    public void setShortHandedGoals(int shortHandedGoals) {
        this.shortHandedGoals = shortHandedGoals;
    }

    public void setShotsAgainst(int shotsAgainst) {
        this.shotsAgainst = shotsAgainst;
    }

    public void setShotsOffGoal(int shotsOffGoal) {
        this.shotsOffGoal = shotsOffGoal;
    }

    public void setShotsOnGoal(int shotsOnGoal) {
        this.shotsOnGoal = shotsOnGoal;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setTenMinutes(int tenMinutes) {
        this.tenMinutes = tenMinutes;
    }

    public void setTurnOvers(int turnOvers) {
        this.turnOvers = turnOvers;
    }

    public void setUnassistedGoals(int unassistedGoals) {
        this.unassistedGoals = unassistedGoals;
    }

    public static class Column {
        public static final String PLAYER_ID              = "playerId";
        public static final String MATCH                  = "match";
        public static final String SIDE                   = "side";
        /**
         * Constant names and their column strings do not always match, for example MINUTE is "min"
         * and SAVES_OT is "savesOt". The string value is what the database sees.
         */
        public static final String MINUTE                 = "min";
        public static final String GOALS                  = "goals";
        public static final String ASSISTS                = "assists";
        public static final String POINTS                 = "points";
        public static final String PLUS_MINUS             = "plusMinus";
        public static final String FACE_OFFS              = "faceOffs";
        public static final String FACE_OFFS_WON          = "faceOffsWon";
        public static final String GAME_WINNING_GOALS     = "gameWinningGoals";
        public static final String OVERTIME_GOALS         = "overtimeGoals";
        public static final String UNASSISTED_GOALS       = "unassistedGoals";
        public static final String FIRST_GOALS            = "firstGoals";
        public static final String POWER_PLAYER_GOALS     = "powerPlayGoals";
        public static final String SHORT_HANDED_GOALS     = "shortHandedGoals";
        public static final String GAME_TYING_GOALS       = "gameTyingGoals";
        public static final String SHOTS_ON_GOAL          = "shotsOnGoal";
        public static final String SHOTS_OFF_GOAL         = "shotsOffGoal";
        public static final String PENALTY_MINUTES        = "penaltyMinutes";
        public static final String MINORS                 = "minors";
        public static final String MAJORS                 = "majors";
        public static final String TEM_MINUTE             = "tenMinutes";
        public static final String GAME_MISCONDUCT        = "gameMisconduct";
        public static final String GROSS_MISCONDUCT       = "grossMisconduct";
        public static final String LOOSE_BALLS            = "looseBalls";
        public static final String TURN_OVERS             = "turnOvers";
        public static final String CAUSED_TURN_OVERS      = "causedTurnOvers";
        public static final String SAVES                  = "saves";
        public static final String SAVES_OT               = "savesOt";
        public static final String SAVES_1                = "saves1";
        public static final String SAVES_2                = "saves2";
        public static final String SAVES_3                = "saves3";
        public static final String DECISION               = "decision";
        public static final String GOALS_AGAINST          = "goalsAgainst";
        public static final String SHOTS_AGAINST          = "shotsAgainst";
        public static final String IS_GOALIE              = "is_goalie";
        public static final String PLAYER                 = "player";
        /**
         * GAME carries the foreign Game's id under the column name gameId.
         */
        public static final String GAME                   = "gameId";
    }
}
