/*
 * Holds one player's statistics line for one competition as an ORMLite-persisted row whose values
 * can also be filled from JSON through Gson. Each counter and rate sits in a plain field with a
 * matching getter and setter, and nothing is derived or checked here, so points, percentages and
 * averages are stored exactly as supplied. The nested Column constants are the single source of
 * the database column names, and the Type enum tags which competition the line belongs to. Each
 * row must reference a Player before it can be saved.
 */
package de.zalrinia.amfa.data.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

public class Competition extends BaseEntity {

    /**
     * Column names used both by the field annotations below and by any query that filters or sorts
     * on these values; changing a string here renames the database column, so rows written under
     * the old name are no longer mapped.
     */
    public static class Column {
        public static final String ACTIVE = "isActive";
        public static final String ASSISTS = "assists";
        public static final String FACE_OFFS = "faceOffs";
        public static final String FACE_OFFS_WON = "faceOffsWon";
        public static final String GAME_WINNING_GOALS = "gameWinningGoals";
        public static final String GAMES_PLAYED = "gamesPlayer";
        public static final String GOALS = "goals";
        public static final String GOALS_AGAINST = "goalsAgainst";
        public static final String GOALS_AGAINST_AVERAGE = "goalsAgainstAverage";
        public static final String LOOSE_BALLS = "looseBalls";
        public static final String PENALTY_MINUTES = "penaltyMinutes";
        public static final String PLAYER_ID = "teamPlayerId";
        public static final String PLUS_MINUS = "plusMinus";
        public static final String POINTS = "points";
        public static final String POWER_PLAY_GOALS = "powerPlayGoals";
        public static final String RANK = "rank";
        public static final String SAVES = "saves";
        public static final String SAVES_PERCENTAGE = "savesPercentage";
        public static final String SHOOTING_PERCENTAGE = "shootingPercentage";
        public static final String SHORT_HANDED_GOALS = "shortHandedGoals";
        public static final String SHOTS_ON_GOAL = "shotsOnGoal";
        public static final String SHOTS_TOTAL = "shotsTotal";
        public static final String SHUT_OUTS = "shutOuts";
        public static final String TITLE = "title";
        public static final String TYPE = "type";
    }

    /**
     * Competition kinds; the SerializedName values let Gson turn the JSON strings into these
     * constants. ORMLite stores an enum by its constant name by default, so renaming a constant
     * breaks stored rows even though JSON parsing keeps working through the annotation.
     */
    public static enum Type {
        @SerializedName("DEL")
        DEL,
        @SerializedName("PO")
        PO,
        @SerializedName("CHL")
        CHL,
        @SerializedName("TEST")
        TEST,
        @SerializedName("WM")
        WM,
        @SerializedName("SPENGLER")
        SPENGLER,
        @SerializedName("WMTEST")
        WMTEST,
        @SerializedName("VORRUNDE")
        VORRUNDE,
        @SerializedName("MSC")
        MSC
    }

    /**
     * Every int counter defaults to 0, so a statistic that was never set cannot be told apart from
     * a real zero.
     */
    @DatabaseField(columnName = Column.ASSISTS)
    private int assists;

    @DatabaseField(columnName = Column.FACE_OFFS)
    private int faceOffs;

    @DatabaseField(columnName = Column.FACE_OFFS_WON)
    private int faceOffsWon;

    @DatabaseField(columnName = Column.GAME_WINNING_GOALS)
    private int gameWinningGoals;

    @DatabaseField(columnName = Column.GAMES_PLAYED)
    private int gamesPlayed;

    @DatabaseField(columnName = Column.GOALS)
    private int goals;

    @DatabaseField(columnName = Column.GOALS_AGAINST)
    private int goalsAgainst;

    /**
     * Stored as delivered rather than computed from goalsAgainst and gamesPlayed; updating either
     * of those does not change this value.
     */
    @DatabaseField(columnName = Column.GOALS_AGAINST_AVERAGE)
    private float goalsAgainstAverage;

    @DatabaseField(columnName = Column.LOOSE_BALLS)
    private int looseBalls;

    @DatabaseField(columnName = Column.PENALTY_MINUTES)
    private int penaltyMinutes;

    /**
     * Stored as the referenced Player's id in the teamPlayerId column; canBeNull = false makes
     * inserting a row without a player fail at the database. When rows are read back, ORMLite by
     * default fills only the id of this Player, so its other fields stay empty unless refreshed.
     */
    @DatabaseField(columnName = Column.PLAYER_ID, foreign = true, canBeNull = false)
    private Player player;

    /**
     * Signed value, so negative numbers are valid and the setter accepts them unchanged.
     */
    @DatabaseField(columnName = Column.PLUS_MINUS)
    private int plusMinus;

    @DatabaseField(columnName = Column.POINTS)
    private int points;

    @DatabaseField(columnName = Column.POWER_PLAY_GOALS)
    private int powerPlayGoals;

    @DatabaseField(columnName = Column.RANK)
    private int rank;

    @DatabaseField(columnName = Column.SAVES)
    private int saves;

    /**
     * Rate taken as delivered, like shootingPercentage below; its scale is whatever the source
     * supplies, and nothing here recomputes it from saves or shots.
     */
    @DatabaseField(columnName = Column.SAVES_PERCENTAGE)
    private float savesPercentage;

    @DatabaseField(columnName = Column.SHOOTING_PERCENTAGE)
    private float shootingPercentage;

    @DatabaseField(columnName = Column.SHORT_HANDED_GOALS)
    private int shortHandedGoals;

    @DatabaseField(columnName = Column.SHOTS_ON_GOAL)
    private int shotsOnGoal;

    @DatabaseField(columnName = Column.SHOTS_TOTAL)
    private int shotsTotal;

    @DatabaseField(columnName = Column.SHUT_OUTS)
    private int shutOuts;

    @DatabaseField(columnName = Column.TITLE)
    private String title;

    /**
     * Null when no type was supplied; callers that switch on the type must handle that case.
     */
    @DatabaseField(columnName = Column.TYPE)
    private Type type;

    /**
     * Defaults to false; it is read through isActive() but written through setIsActive(), so the
     * two accessor names do not pair up.
     */
    @DatabaseField(columnName = Column.ACTIVE)
    private boolean isActive;

    public int getAssists() {
        return assists;
    }

    public int getFaceOffs() {
        return faceOffs;
    }

    public int getFaceOffsWon() {
        return faceOffsWon;
    }

    public int getGameWinningGoals() {
        return gameWinningGoals;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public int getGoals() {
        return goals;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public float getGoalsAgainstAverage() {
        return goalsAgainstAverage;
    }

    public int getLooseBalls() {
        return looseBalls;
    }

    public int getPenaltyMinutes() {
        return penaltyMinutes;
    }

    /**
     * Returns the referenced player, which after a database read may carry only its id, as noted
     * on the field.
     */
    public Player getPlayer() {
        return player;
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

    public int getRank() {
        return rank;
    }

    public int getSaves() {
        return saves;
    }

    public float getSavesPercentage() {
        return savesPercentage;
    }

    public float getShootingPercentage() {
        return shootingPercentage;
    }

    public int getShortHandedGoals() {
        return shortHandedGoals;
    }

    public int getShotsOnGoal() {
        return shotsOnGoal;
    }

    public int getShotsTotal() {
        return shotsTotal;
    }

    public int getShutOuts() {
        return shutOuts;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Setters store their argument with no range or consistency check, so keeping values such as
     * faceOffsWon within faceOffs is left to the caller.
     */
    public void setAssists(int assists) {
        this.assists = assists;
    }

    public void setFaceOffs(int faceOffs) {
        this.faceOffs = faceOffs;
    }

    public void setFaceOffsWon(int faceOffsWon) {
        this.faceOffsWon = faceOffsWon;
    }

    public void setGameWinningGoals(int gameWinningGoals) {
        this.gameWinningGoals = gameWinningGoals;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public void setGoalsAgainstAverage(float goalsAgainstAverage) {
        this.goalsAgainstAverage = goalsAgainstAverage;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setLooseBalls(int looseBalls) {
        this.looseBalls = looseBalls;
    }

    public void setPenaltyMinutes(int penaltyMinutes) {
        this.penaltyMinutes = penaltyMinutes;
    }

    /**
     * Must be called with a non-null player before the row is created, because the column rejects
     * null.
     */
    public void setPlayer(Player player) {
        this.player = player;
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

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSaves(int saves) {
        this.saves = saves;
    }

    public void setSavesPercentage(float savesPercentage) {
        this.savesPercentage = savesPercentage;
    }

    public void setShootingPercentage(float shootingPercentage) {
        this.shootingPercentage = shootingPercentage;
    }

    public void setShortHandedGoals(int shortHandedGoals) {
        this.shortHandedGoals = shortHandedGoals;
    }

    public void setShotsOnGoal(int shotsOnGoal) {
        this.shotsOnGoal = shotsOnGoal;
    }

    public void setShotsTotal(int shotsTotal) {
        this.shotsTotal = shotsTotal;
    }

    public void setShutOuts(int shutOuts) {
        this.shutOuts = shutOuts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

}
