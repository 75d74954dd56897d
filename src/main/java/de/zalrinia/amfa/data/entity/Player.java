/*
 * Maps one roster entry, a player or a coach, to a database row with ORMLite's @DatabaseField and
 * @ForeignCollectionField annotations, and to JSON with Gson. The @SerializedName values on the
 * nested enums turn the server's position codes into constants. Related rows hang off the player
 * in two ways: as lazily queried foreign collections (achievements, careers, competitions, ticker
 * events), and as foreign references to a Gallery and a TeamStatistics row. The enums' toString
 * overrides fetch localized labels through the running application instance, so that instance must
 * exist before any label is shown.
 */
package de.zalrinia.amfa.data.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.StringResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Player extends BaseServerIntegerEntity {

    public static class Column extends AdlerEntity.Column {
        public static final String ACHIEVEMENTS = "achievements";
        public static final String BIRTHDAY = "birthday";
        public static final String BIRTHPLACE = "birthplace";
        public static final String CAREERS = "careers";
        public static final String COMPETITIONS = "competitions";
        public static final String FIRST_NAME = "firstname";
        public static final String GALLERY = "gallery";
        public static final String GOALS_AGAINST = "goalsAgainst";
        public static final String GOALS_AGAINST_AVERAGE = "goalsAgainstAverage";
        public static final String HEIGHT = "height";
        public static final String INJURED = "injured";
        public static final String IS_ADLER = "isAdler";
        public static final String JERSEY = "jersey";
        public static final String JOB = "job";
        public static final String LAST_NAME = "lastname";
        public static final String NATIONALITY = "nationality";
        public static final String OVERALL_ASSISTS = "overallAssists";
        public static final String OVERALL_GAMES_PLAYED = "overallGamesPlayed";
        public static final String OVERALL_GOALS = "overallGoals";
        public static final String OVERALL_GOALS_AGAINST_PERCENTAGE = "overallGoalsAgainstPercentage";
        public static final String OVERALL_SAVE_PERCENTAGE = "overallSavePercentage";
        public static final String PHOTO_ID = "photoId";
        public static final String POSITION = "position";
        public static final String POSITION_DETAIL = "positionDetail";
        public static final String SAVES = "saves";
        public static final String SAVES_PERCENTAGE = "savesPercentage";
        public static final String SHOOTING_HAND = "shootingHand";
        public static final String SHOOT_OUTS = "shootOuts";
        public static final String SORT_INDEX = "sortIndex";
        public static final String TEAM_STATISTICS_ID = "teamStatisticsId";
        public static final String TICKER_ASSISTS_ONE = "tickerAssistsOne";
        public static final String TICKER_ASSISTS_TWO = "tickerAssistsTwo";
        public static final String TICKER_PLAYERS = "tickerPlayers";
        public static final String WEIGHT = "weight";
    }

    /**
     * Groups int constants under a source-retention annotation: the annotation is dropped at
     * compile time and can only mark int parameters or fields in source, while the values 0, 1 and
     * 2 remain usable as Player.PositionType.PLAYERS and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PositionType {
        int PLAYERS = 0;
        int PLAYERS_FIELD = 1;
        int TRAINERS = 2;
    }

    public enum Position {

        @SerializedName("Angriff") FORWARD,
        @SerializedName("Verteidigung") DEFENCEMAN,
        @SerializedName("Torwart") GOALTENDER,
        @SerializedName("Trainer") TRAINER;

        @NonNull
        @Override
        public String toString() {
            // Looks up a localized string resource through the application singleton; use name()
            // wherever a stable, language-independent key is needed instead of display text.
            switch (this) {
                case FORWARD:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionForward);

                case DEFENCEMAN:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionDefenceman);

                case GOALTENDER:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionGoaltender);

                case TRAINER:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionTrainer);

                // Every current constant has its own case, so this is reached only if a constant
                // is added without a matching label, and then it throws an Error instead of
                // returning text.
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
    }

    /**
     * Finer position within the broad Position, read from short server codes such as LW or CT
     * through Gson and stored by constant name in the database.
     */
    public enum PositionDetail {

        @SerializedName("LW") LEFT_WING,
        @SerializedName("RW") RIGHT_WING,
        @SerializedName("C") CENTER,
        @SerializedName("D") DEFENDER,
        @SerializedName("G") GOALIE,
        @SerializedName("T") TRAINER,
        @SerializedName("CT") CO_TRAINER;

        @NonNull
        @Override
        public String toString() {
            // Same label lookup as Position.toString; TRAINER reuses the positionTrainer resource,
            // so Position.TRAINER and PositionDetail.TRAINER render identically, while CO_TRAINER
            // has its own detail label.
            switch (this) {

                case TRAINER:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionTrainer);

                case CO_TRAINER:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionDetailCoTrainer);

                case LEFT_WING:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionDetailLeftWing);

                case RIGHT_WING:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionDetailRightWing);

                case CENTER:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionDetailCenter);

                case DEFENDER:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionDetailDefender);

                case GOALIE:
                    return AMFAApplication.getInstance().getString(StringResourceIds.positionDetailGoalie);

                // As in Position, unreachable for the seven current constants and throws if a new
                // one lacks a case.
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
    }

    /**
     * Lazy collection of Achievement rows that point at this player, returned newest-first because
     * ORMLite orders them by their years column descending; careers below use the same ordering.
     */
    @ForeignCollectionField(columnName = Column.ACHIEVEMENTS, orderAscending = false, orderColumnName = "years")
    private ForeignCollection<Achievement> achievements;

    /**
     * Boxed so a missing birthday stays null rather than 0.
     */
    @DatabaseField(columnName = Column.BIRTHDAY)
    private Long birthday;

    @DatabaseField(columnName = Column.BIRTHPLACE)
    private String birthplace;

    @ForeignCollectionField(columnName = Column.CAREERS, orderAscending = false, orderColumnName = "years")
    private ForeignCollection<Career> careers;

    /**
     * Unlike achievements and careers, no order column is given, so iteration follows whatever
     * order the database returns.
     */
    @ForeignCollectionField(columnName = Column.COMPETITIONS)
    private ForeignCollection<Competition> competitions;

    @DatabaseField(columnName = Column.FIRST_NAME)
    private String firstName;

    /**
     * Foreign reference: ORMLite stores only the gallery's id in this column, and a loaded Player
     * holds a Gallery with just that id set unless it is refreshed through its DAO.
     */
    @DatabaseField(columnName = Column.GALLERY, foreign = true)
    private Gallery gallery;

    /**
     * The statistics fields are primitives, so a value the server omits stays 0 or 0.0 instead of
     * null and cannot be told apart from a real zero.
     */
    @DatabaseField(columnName = Column.GOALS_AGAINST)
    private int goalsAgainst;

    @DatabaseField(columnName = Column.GOALS_AGAINST_AVERAGE)
    private float goalsAgainstAverage;

    @DatabaseField(columnName = Column.HEIGHT)
    private int height;

    @DatabaseField(columnName = Column.INJURED)
    private boolean injured;

    /**
     * The default of false is written into the column definition when ORMLite creates the table,
     * so rows inserted without this column read as false.
     */
    @DatabaseField(columnName = Column.IS_ADLER, defaultValue = "false")
    private boolean isAdler;

    /**
     * Kept as text rather than a number, so it is stored and shown exactly as received.
     */
    @DatabaseField(columnName = Column.JERSEY)
    private String jersey;

    @DatabaseField(columnName = Column.JOB)
    private String job;

    @DatabaseField(columnName = Column.LAST_NAME)
    private String lastName;

    @DatabaseField(columnName = Column.NATIONALITY)
    private String nationality;

    @DatabaseField(columnName = Column.OVERALL_ASSISTS)
    private int overallAssists;

    @DatabaseField(columnName = Column.OVERALL_GAMES_PLAYED)
    private int overallGamesPlayed;

    @DatabaseField(columnName = Column.OVERALL_GOALS)
    private int overallGoals;

    @DatabaseField(columnName = Column.OVERALL_GOALS_AGAINST_PERCENTAGE)
    private float overallGoalsAgainstPercentage;

    @DatabaseField(columnName = Column.OVERALL_SAVE_PERCENTAGE)
    private float overallSavePercentage;

    @DatabaseField(columnName = Column.PHOTO_ID)
    private int photoId;

    @DatabaseField(columnName = Column.POSITION)
    private Position position;

    @DatabaseField(columnName = Column.POSITION_DETAIL)
    private PositionDetail positionDetail;

    @DatabaseField(columnName = Column.SAVES)
    private int saves;

    @DatabaseField(columnName = Column.SAVES_PERCENTAGE)
    private float savesPercentage;

    @DatabaseField(columnName = Column.SHOOT_OUTS)
    private int shootOuts;

    @DatabaseField(columnName = Column.SHOOTING_HAND)
    private String shootingHand;

    @DatabaseField(columnName = Column.SORT_INDEX)
    private int sortIndex;

    /**
     * Stored like gallery: only the referenced row's id goes into the teamStatisticsId column.
     */
    @DatabaseField(columnName = Column.TEAM_STATISTICS_ID, foreign = true)
    private TeamStatistics teamStatistics;

    /**
     * TickerEvent references players through three separate fields; foreignFieldName ties each
     * collection to one of them, so this one holds only events whose playerAssistOne field
     * references this player.
     */
    @ForeignCollectionField(columnName = Column.TICKER_ASSISTS_ONE, foreignFieldName = "playerAssistOne")
    private ForeignCollection<TickerEvent> tickerAssistsOne;

    /**
     * Events whose playerAssistTwo field references this player.
     */
    @ForeignCollectionField(columnName = Column.TICKER_ASSISTS_TWO, foreignFieldName = "playerAssistTwo")
    private ForeignCollection<TickerEvent> tickerAssistsTwo;

    /**
     * Events whose player field references this player; an event naming the same player in two of
     * its fields would appear in two of these collections.
     */
    @ForeignCollectionField(columnName = Column.TICKER_PLAYERS, foreignFieldName = "player")
    private ForeignCollection<TickerEvent> tickerPlayers;

    /**
     * The one column whose name is written inline rather than taken from Column; boxed, so it can
     * be null.
     */
    @DatabaseField(columnName = "timestamp")
    private Long timestamp;

    @DatabaseField(columnName = Column.WEIGHT)
    private int weight;

    /**
     * Returns the field itself; when ORMLite filled it, it is a lazy collection, so each iteration
     * runs a query and its iterator should be run to the end or closed.
     */
    public ForeignCollection<Achievement> getAchievements() {
        return this.achievements;
    }

    public Long getBirthday() {
        return this.birthday;
    }

    public String getBirthplace() {
        return this.birthplace;
    }

    public ForeignCollection<Career> getCareers() {
        return careers;
    }

    public ForeignCollection<Competition> getCompetitions() {
        return this.competitions;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public Gallery getGallery() {
        return this.gallery;
    }

    public int getGoalsAgainst() {
        return this.goalsAgainst;
    }

    public float getGoalsAgainstAverage() {
        return this.goalsAgainstAverage;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isInjured() {
        return this.injured;
    }

    public boolean isAdler() {
        return this.isAdler;
    }

    public String getJersey() {
        return this.jersey;
    }

    public String getJob() {
        return this.job;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getNationality() {
        return this.nationality;
    }

    public int getOverallAssists() {
        return this.overallAssists;
    }

    public int getOverallGamesPlayed() {
        return this.overallGamesPlayed;
    }

    public int getOverallGoals() {
        return this.overallGoals;
    }

    public float getOverallGoalsAgainstPercentage() {
        return this.overallGoalsAgainstPercentage;
    }

    public float getOverallSavePercentage() {
        return this.overallSavePercentage;
    }

    public int getPhotoId() {
        return this.photoId;
    }

    public Position getPosition() {
        return this.position;
    }

    public PositionDetail getPositionDetail() {
        return this.positionDetail;
    }

    /**
     * Compares the broad Position only: an entry whose positionDetail is CO_TRAINER but whose
     * position is not TRAINER counts as false, and so does a null position.
     */
    public boolean isTrainer() {
        return position == Position.TRAINER;
    }

    public int getSaves() {
        return this.saves;
    }

    public float getSavesPercentage() {
        return this.savesPercentage;
    }

    public int getShootOuts() {
        return this.shootOuts;
    }

    public String getShootingHand() {
        return this.shootingHand;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public TeamStatistics getTeamStatistics() {
        return this.teamStatistics;
    }

    public ForeignCollection<TickerEvent> getTickerAssistsOne() {
        return tickerAssistsOne;
    }

    public ForeignCollection<TickerEvent> getTickerAssistsTwo() {
        return tickerAssistsTwo;
    }

    public ForeignCollection<TickerEvent> getTickerPlayers() {
        return tickerPlayers;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * Replaces the reference only; no Achievement rows are written or deleted by this call.
     */
    public void setAchievements(ForeignCollection<Achievement> achievements) {
        this.achievements = achievements;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public void setCareers(ForeignCollection<Career> careers) {
        this.careers = careers;
    }

    public void setCompetitions(ForeignCollection<Competition> competitions) {
        this.competitions = competitions;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public void setGoalsAgainstAverage(float goalsAgainstAverage) {
        this.goalsAgainstAverage = goalsAgainstAverage;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInjured(boolean injured) {
        this.injured = injured;
    }

    /**
     * Named setIsAdler to pair with the isAdler field; ORMLite and Gson both read and write the
     * field directly, so this method's name affects neither mapping.
     */
    public void setIsAdler(boolean adler) {
        this.isAdler = adler;
    }

    public void setJersey(String jersey) {
        this.jersey = jersey;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOverallAssists(int overallAssists) {
        this.overallAssists = overallAssists;
    }

    public void setOverallGamesPlayed(int overallGamesPlayed) {
        this.overallGamesPlayed = overallGamesPlayed;
    }

    public void setOverallGoals(int overallGoals) {
        this.overallGoals = overallGoals;
    }

    public void setOverallGoalsAgainstPercentage(float overallGoalsAgainstPercentage) {
        this.overallGoalsAgainstPercentage = overallGoalsAgainstPercentage;
    }

    public void setOverallSavePercentage(float overallSavePercentage) {
        this.overallSavePercentage = overallSavePercentage;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setPositionDetail(PositionDetail positionDetail) {
        this.positionDetail = positionDetail;
    }

    public void setSaves(int saves) {
        this.saves = saves;
    }

    public void setSavesPercentage(float savesPercentage) {
        this.savesPercentage = savesPercentage;
    }

    public void setShootOuts(int shootOuts) {
        this.shootOuts = shootOuts;
    }

    public void setShootingHand(String shootingHand) {
        this.shootingHand = shootingHand;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Only the reference changes here; the teamStatisticsId column is written when this Player is
     * saved through its DAO.
     */
    public void setTeamStatistics(TeamStatistics teamStatistics) {
        this.teamStatistics = teamStatistics;
    }

    public void setTickerAssistsOne(ForeignCollection<TickerEvent> tickerAssistsOne) {
        this.tickerAssistsOne = tickerAssistsOne;
    }

    public void setTickerAssistsTwo(ForeignCollection<TickerEvent> tickerAssistsTwo) {
        this.tickerAssistsTwo = tickerAssistsTwo;
    }

    public void setTickerPlayers(ForeignCollection<TickerEvent> tickerPlayers) {
        this.tickerPlayers = tickerPlayers;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
