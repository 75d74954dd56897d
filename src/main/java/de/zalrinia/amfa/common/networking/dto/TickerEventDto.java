/*
 * Live ticker entry parsed by Gson: side, type, severity, game time as period, minute and second,
 * the score after the event, texts and involved players. It also holds optional embed, countdown
 * and button data and a background color. The penalised player, the scorer and both assists reuse
 * TickerEventPlayerDto under the keys player, scorer, assist1 and assist2.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.data.entity.TickerEvent;

import org.joda.time.DateTime;

public class TickerEventDto {

    public int id;
    public TickerEvent.Side side;
    public TickerEvent.Type type;
    @SerializedName("goaltype")
    public String goalType;
    public TickerEvent.Severity severity;
    public int sec;
    public int min;
    public int period;
    public String headline;
    public String text;
    @SerializedName("teamname")
    public String teamName;
    /**
     * Penalty time is read from the peneltytime key here, not the penaltytime key that PenaltyDto
     * uses.
     */
    @SerializedName("peneltytime")
    public String penaltyTime;
    @SerializedName("imageID")
    public int imageId;
    @SerializedName("homescore")
    public int homeScore;
    @SerializedName("awayscore")
    public int awayScore;
    @SerializedName("likeCount")
    public int likeCount;
    public String infraction;
    @SerializedName("player")
    public TickerEventPlayerDto playerPenalty;
    @SerializedName("scorer")
    public TickerEventPlayerDto playerScorer;
    @SerializedName("assist1")
    public TickerEventPlayerDto playerAssistOne;
    @SerializedName("assist2")
    public TickerEventPlayerDto playerAssistTwo;

    /**
     * The embed fields map iframesrc, embedurl and embedratio; the float ratio stays 0 when
     * absent.
     */
    @SerializedName("iframesrc")
    public String gifImageUrl;
    @SerializedName("embedurl")
    public String gifLinkUrl;
    @SerializedName("embedratio")
    public float gifAspectRatio;

    @SerializedName("countdownTitle")
    public String countdownTitle;
    @SerializedName("countdownTill")
    public DateTime countdownTill;
    @SerializedName("buttonText")
    public String buttonText;
    @SerializedName("buttonUrl")
    public String buttonUrl;

    @SerializedName("backgroundColor")
    public String backgroundColor;
}
