/*
 * Persists one live-ticker entry of a game through ORMLite, with one wide row covering comments,
 * goals, penalties, banners, GIFs and countdowns. The Type field labels the entry, but the class
 * enforces no link between a type and which fields are filled. Fields never set keep their Java
 * defaults: null for references and 0 or false for primitives. The enum constants are read from
 * server strings through Gson's SerializedName. The getters getGif, getImageUrl,
 * isCountdownElapsed, isIntermissionEvent and isAdlerEvent compute their answers from the stored
 * fields instead of reading stored flags.
 */
package de.zalrinia.amfa.data.entity;

import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.GifInfo;

import org.joda.time.DateTime;

public class TickerEvent extends BaseServerIntegerEntity {
    /**
     * Column names used by each DatabaseField annotation below; changing a value renames the
     * stored column and changes every query that refers to the constant.
     */
    public static class Column {
        public static final String TEXT = "text";
        public static final String TYPE = "type";
        public static final String GOAL_TYPE = "goalType";
        public static final String TEAM_NAME = "teamName";
        public static final String SIDE = "side";
        public static final String PERIOD = "period";
        public static final String MINUTES = "minutes";
        public static final String SECONDS = "seconds";
        public static final String SEVERITY = "severity";
        public static final String INFRACTION = "infraction";
        public static final String PENALTY_TIME = "penaltyTime";
        public static final String HOME_SCORE = "homeScore";
        public static final String AWAY_SCORE = "awayScore";
        public static final String IMAGE_ID = "imageId";
        public static final String BUTTON_TEXT = "buttonText";
        public static final String BUTTON_URL = "buttonUrl";
        public static final String BACKGROUND_COLOR = "backgroundColor";
        public static final String COUNTDOWN_TITLE = "countdownTitle";
        public static final String COUNTDOWN_PUSH_TITLE = "countdownPushTitle";
        public static final String COUNTDOWN_TILL = "countdownTill";
        public static final String LIKE_COUNT = "likeCount";
        public static final String HAS_LIKED = "hasLiked";
        public static final String HEADLINE = "headline";
        public static final String GAME = "game";
        public static final String PLAYER = "player";
        public static final String PLAYER_ASSIST_ONE = "playerAssistOne";
        public static final String PLAYER_ASSIST_TWO = "playerAssistTwo";
        public static final String GIF_IMAGE_URL = "gifImageUrl";
        public static final String GIF_LINK_URL = "gifLinkUrl";
        public static final String GIF_ASPECT_RATIO = "gifAspectRatio";
    }

    /**
     * Repeats the strings of the four foreign columns in Column, grouped separately for the
     * references to Game and Player.
     */
    public static class ForeignField {
        public static final String GAME = "game";
        public static final String PLAYER = "player";
        public static final String PLAYER_ASSIST_ONE = "playerAssistOne";
        public static final String PLAYER_ASSIST_TWO = "playerAssistTwo";
    }

    /**
     * Gson maps the JSON strings "home" and "away" to these constants through SerializedName.
     */
    public enum Side {
        @SerializedName("home")
        HOME,
        @SerializedName("away")
        AWAY
    }

    public enum Severity {
        @SerializedName("Minor")
        MINOR,
        @SerializedName("Major")
        MAJOR
    }

    /**
     * Server strings map by SerializedName, so an entry the server marks "Banner" arrives as
     * ADVERTISEMENT.
     */
    public enum Type {
        @SerializedName("Comment")
        COMMENT,
        @SerializedName("Goal")
        GOAL,
        @SerializedName("Penalty")
        PENALTY,
        @SerializedName("Banner")
        ADVERTISEMENT,
        @SerializedName("Giphy")
        GIPHY,
        @SerializedName("Countdown")
        COUNTDOWN,

        /**
         * Has no SerializedName, so Gson can match this constant only by its own name.
         */
        UNKOWN;

        /**
         * GOAL and PENALTY get localized labels from the running application's string resources,
         * so calling this needs AMFAApplication to be initialized; every other constant falls back
         * to name(), so COMMENT prints "COMMENT".
         */
        @NonNull
        @Override
        public String toString() {
            switch (this) {
                case GOAL:
                    return AMFAApplication.getInstance().getString(StringResourceIds.goal);
                case PENALTY:
                    return AMFAApplication.getInstance().getString(StringResourceIds.penalty);
                default:
                    return name();
            }
        }
    }

    @DatabaseField(columnName = Column.TEXT)
    private String text;

    @DatabaseField(columnName = Column.TYPE)
    private Type type;

    @DatabaseField(columnName = Column.GOAL_TYPE)
    private String goalType;

    @DatabaseField(columnName = Column.TEAM_NAME)
    private String teamName;

    @DatabaseField(columnName = Column.SIDE)
    private Side side;

    /**
     * Period, minutes and seconds are plain ints that stay 0 when unset; minutes also decides
     * isIntermissionEvent.
     */
    @DatabaseField(columnName = Column.PERIOD)
    private int period;

    @DatabaseField(columnName = Column.MINUTES)
    private int minutes;

    @DatabaseField(columnName = Column.SECONDS)
    private int seconds;

    @DatabaseField(columnName = Column.SEVERITY)
    private Severity severity;

    @DatabaseField(columnName = Column.INFRACTION)
    private String infraction;

    @DatabaseField(columnName = Column.PENALTY_TIME)
    private String penaltyTime;

    /**
     * Score columns are primitives, so an event without a score reads back as 0 rather than null.
     */
    @DatabaseField(columnName = Column.HOME_SCORE)
    private int homeScore;

    @DatabaseField(columnName = Column.AWAY_SCORE)
    private int awayScore;

    /**
     * Only values above 0 count as an image in getImageUrl; an unset field stays 0 and yields no
     * URL.
     */
    @DatabaseField(columnName = Column.IMAGE_ID)
    private int imageId;

    @DatabaseField(columnName = Column.BUTTON_TEXT)
    private String buttonText;

    @DatabaseField(columnName = Column.BUTTON_URL)
    private String buttonUrl;

    @DatabaseField(columnName = Column.BACKGROUND_COLOR)
    private String backgroundColor;

    @DatabaseField(columnName = Column.COUNTDOWN_TITLE)
    private String countdownTitle;

    @DatabaseField(columnName = Column.COUNTDOWN_PUSH_TITLE)
    private String countdownPushTitle;

    /**
     * Must be non-null before isCountdownElapsed is called, since that method dereferences it
     * directly.
     */
    @DatabaseField(columnName = Column.COUNTDOWN_TILL)
    private DateTime countdownTill;

    /**
     * Like count and hasLiked are stored with the event; the setters below only change this object
     * until it is saved.
     */
    @DatabaseField(columnName = Column.LIKE_COUNT)
    private int likeCount;

    @DatabaseField(columnName = Column.HAS_LIKED)
    private boolean hasLiked;

    @DatabaseField(columnName = Column.HEADLINE)
    private String headline;

    /**
     * foreignAutoRefresh makes ORMLite load the referenced row whenever this event is queried, so
     * getGame returns a filled Game; each of the four foreign references costs one extra lookup
     * per read.
     */
    @DatabaseField(columnName = Column.GAME,
                   foreign = true,
                   foreignAutoRefresh = true)
    private Game game;

    @DatabaseField(columnName = Column.PLAYER,
                   foreign = true,
                   foreignAutoRefresh = true)
    private Player player;

    @DatabaseField(columnName = Column.PLAYER_ASSIST_ONE,
                   foreign = true,
                   foreignAutoRefresh = true)

    private Player playerAssistOne;
    @DatabaseField(columnName = Column.PLAYER_ASSIST_TWO,
                   foreign = true,
                   foreignAutoRefresh = true)

    private Player playerAssistTwo;
    /**
     * The three GIF columns are only exposed together through getGif, and only when both URLs pass
     * hasGif.
     */
    @DatabaseField(columnName = Column.GIF_IMAGE_URL)
    private String gifImageUrl;

    @DatabaseField(columnName = Column.GIF_LINK_URL)
    private String gifLinkUrl;

    @DatabaseField(columnName = Column.GIF_ASPECT_RATIO)
    private float gifAspectRatio;

    /**
     * Both URLs must pass URLUtil.isValidUrl; if the image URL is valid but the link URL is null
     * or malformed, this returns false.
     */
    private boolean hasGif() {
        return URLUtil.isValidUrl(gifImageUrl) && URLUtil.isValidUrl(gifLinkUrl);
    }

    public int getAwayScore() {
        return awayScore;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getCountdownPushTitle() {
        return countdownPushTitle;
    }

    public DateTime getCountdownTill() {
        return countdownTill;
    }

    public String getCountdownTitle() {
        return countdownTitle;
    }

    public Game getGame() {
        return game;
    }

    /**
     * Bundles the three GIF columns into a new GifInfo on each call, or returns null when hasGif
     * fails, so callers must handle null.
     */
    public GifInfo getGif() {
        return hasGif() ? new GifInfo(gifImageUrl, gifLinkUrl, gifAspectRatio) : null;
    }

    public float getGifAspectRatio() {
        return gifAspectRatio;
    }

    public String getGifImageUrl() {
        return gifImageUrl;
    }

    public String getGifLinkUrl() {
        return gifLinkUrl;
    }

    public String getGoalType() {
        return goalType;
    }

    public String getHeadline() {
        return headline;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * Delegates URL building to AdlerUrls with the requested width; with imageId 0 or below it
     * returns null without calling it, e.g. imageId 0 and width 600 gives null.
     */
    public String getImageUrl(final int width) {
        return imageId > 0 ?
               AdlerUrls.getImageUrlWithWidth(width, imageId) :
               null;
    }

    public String getInfraction() {
        return infraction;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getPenaltyTime() {
        return penaltyTime;
    }

    public int getPeriod() {
        return period;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getPlayerAssistOne() {
        return playerAssistOne;
    }

    public Player getPlayerAssistTwo() {
        return playerAssistTwo;
    }

    public int getSeconds() {
        return seconds;
    }

    public Severity getSeverity() {
        return severity;
    }

    public Side getSide() {
        return side;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }

    /** Returns whether the user has liked this tickerEvent. */
    public boolean hasLiked() {
        return hasLiked;
    }

    /**
     * Trims surrounding whitespace, then compares case-sensitively against two fixed strings; a
     * null team name returns false, " EXT " matches, but "ext" does not.
     */
    public boolean isAdlerEvent() {
        return teamName != null && (teamName.trim().equals("Example Team") ||
                                    teamName.trim().equals("EXT"));
    }

    /**
     * Counts an instant exactly equal to now as elapsed, so the result turns true at the deadline,
     * not one tick after.
     */
    public boolean isCountdownElapsed() {
        return countdownTill.isBeforeNow() || countdownTill.isEqualNow();
    }

    /**
     * Uses only minutes, ignoring period and seconds: 21 returns true, while 20 with any seconds
     * value returns false.
     */
    public boolean isIntermissionEvent() {
        return getMinutes() > 20;
    }

    public void setAwayScore(final int awayScore) {
        this.awayScore = awayScore;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setButtonText(final String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonUrl(final String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setCountdownPushTitle(final String countdownPushTitle) {
        this.countdownPushTitle = countdownPushTitle;
    }

    public void setCountdownTill(final DateTime countdownTill) {
        this.countdownTill = countdownTill;
    }

    public void setCountdownTitle(final String countdownTitle) {
        this.countdownTitle = countdownTitle;
    }

    public void setGame(final Game game) {
        this.game = game;
    }

    public void setGifAspectRatio(final float gifAspectRatio) {
        this.gifAspectRatio = gifAspectRatio;
    }

    public void setGifImageUrl(final String gifImageUrl) {
        this.gifImageUrl = gifImageUrl;
    }

    public void setGifLinkUrl(final String gifLinkUrl) {
        this.gifLinkUrl = gifLinkUrl;
    }

    public void setGoalType(final String goalType) {
        this.goalType = goalType;
    }

    public void setHasLiked(final boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public void setHeadline(final String headline) {
        this.headline = headline;
    }

    public void setHomeScore(final int homeScore) {
        this.homeScore = homeScore;
    }

    public void setImageId(final int imageId) {
        this.imageId = imageId;
    }

    public void setInfraction(final String infraction) {
        this.infraction = infraction;
    }

    public void setLikeCount(final int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMinutes(final int minutes) {
        this.minutes = minutes;
    }

    public void setPenaltyTime(final String penaltyTime) {
        this.penaltyTime = penaltyTime;
    }

    public void setPeriod(final int period) {
        this.period = period;
    }

    public void setPlayer(final Player player) {
        this.player = player;
    }

    public void setPlayerAssistOne(final Player playerAssistOne) {
        this.playerAssistOne = playerAssistOne;
    }

    public void setPlayerAssistTwo(final Player playerAssistTwo) {
        this.playerAssistTwo = playerAssistTwo;
    }

    public void setSeconds(final int seconds) {
        this.seconds = seconds;
    }

    public void setSeverity(final Severity severity) {
        this.severity = severity;
    }

    public void setSide(final Side side) {
        this.side = side;
    }

    public void setTeamName(final String teamName) {
        this.teamName = teamName;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setType(final Type type) {
        this.type = type;
    }
}
