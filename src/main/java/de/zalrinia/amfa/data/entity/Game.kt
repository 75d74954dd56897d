/*
 * Holds one game as an ORMLite row: team identity, score, per-period goals and shots, game
 * statistics, ticketing and venue data, start time and status, each field bound to a column name
 * from the nested Column object. Gson maps incoming status strings onto the Status enum through
 * its serialized names. Ticker events are not stored in this row; they are reached through a
 * foreign collection keyed by the events' own game field. getMatchDayInfo builds the match-day
 * label shown for a game, choosing a format by competitionType and handing playoff games to
 * getFinalsString, so both need an Android Context to resolve string resources.
 */
package de.zalrinia.amfa.data.entity

import android.content.Context

import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField

import java.util.Locale

import de.zalrinia.amfa.R

import org.joda.time.DateTime

// Datenbank-Entität für ein einzelnes Spiel
class Game : AdlerEntity() {

    /**
     * Game state as it arrives in JSON; the SerializedName values fix the wire names, so a
     * constant can be renamed without breaking Gson parsing.
     */
    enum class Status {
        @SerializedName("FINAL")
        FINAL,

        @SerializedName("FUTURE")
        FUTURE,

        /**
         * The JSON value "LIVE" is read into PLAYING, so the wire name and the Kotlin name differ
         * for this state only.
         */
        @SerializedName("LIVE")
        PLAYING,

        @SerializedName("CANCELLED")
        CANCELLED
    }

    /**
     * Plain Int columns default to 0, so a game read without these values reports zero rather than
     * null; callers cannot tell a missing statistic from a real zero.
     */
    @DatabaseField(columnName = Column.PERIODS)
    var periods = 0

    @DatabaseField(columnName = Column.OT_NUMBER_PERIODS)
    var otNumberPeriods = 0

    @DatabaseField(columnName = Column.HOME_RANK)
    var homeRank: Int = 0
    @DatabaseField(columnName = Column.AWAY_RANK)
    var awayRank: Int = 0
    @DatabaseField(columnName = Column.HOME_LOGO_ID)
    var homeLogoId: Int = 0
    @DatabaseField(columnName = Column.AWAY_LOGO_ID)
    var awayLogoId: Int = 0
    @DatabaseField(columnName = Column.LEAGUE_ID)
    var leagueId: Int = 0
    @DatabaseField(columnName = Column.LEAGUE_LOGO_ID)
    var leagueLogoId: Int = 0
    @DatabaseField(columnName = Column.HOME_TEAM_ID)
    var homeTeamId: Int = 0
    @DatabaseField(columnName = Column.AWAY_TEAM_ID)
    var awayTeamId: Int = 0
    @DatabaseField(columnName = Column.HOME_SCORE)
    var homeScore: Int = 0
    @DatabaseField(columnName = Column.AWAY_SCORE)
    var awayScore: Int = 0
    @DatabaseField(columnName = Column.HOME_GOALS_PERIOD_1)
    var homeGoalsPeriod1: Int = 0
    @DatabaseField(columnName = Column.HOME_GOALS_PERIOD_2)
    var homeGoalsPeriod2: Int = 0
    @DatabaseField(columnName = Column.HOME_GOALS_PERIOD_3)
    var homeGoalsPeriod3: Int = 0
    @DatabaseField(columnName = Column.AWAY_GOALS_PERIOD_1)
    var awayGoalsPeriod1: Int = 0
    @DatabaseField(columnName = Column.AWAY_GOALS_PERIOD_2)
    var awayGoalsPeriod2: Int = 0
    @DatabaseField(columnName = Column.AWAY_GOALS_PERIOD_3)
    var awayGoalsPeriod3: Int = 0
    @DatabaseField(columnName = Column.HOME_PENALTY_MINUTES)
    var homePenaltyMinutes: Int = 0
    @DatabaseField(columnName = Column.AWAY_PENALTY_MINUTES)
    var awayPenaltyMinutes: Int = 0
    @DatabaseField(columnName = Column.HOME_SHOTS_PERIOD_1)
    var homeShotsPeriod1: Int = 0
    @DatabaseField(columnName = Column.HOME_SHOTS_PERIOD_2)
    var homeShotsPeriod2: Int = 0
    @DatabaseField(columnName = Column.HOME_SHOTS_PERIOD_3)
    var homeShotsPeriod3: Int = 0
    @DatabaseField(columnName = Column.AWAY_SHOTS_PERIOD_1)
    var awayShotsPeriod1: Int = 0
    @DatabaseField(columnName = Column.AWAY_SHOTS_PERIOD_2)
    var awayShotsPeriod2: Int = 0
    @DatabaseField(columnName = Column.AWAY_SHOTS_PERIOD_3)
    var awayShotsPeriod3: Int = 0
    @DatabaseField(columnName = Column.HOME_SAVES)
    var homeSaves: Int = 0
    @DatabaseField(columnName = Column.AWAY_SAVES)
    var awaySaves: Int = 0
    @DatabaseField(columnName = Column.HOME_SHOTS_ON_GOAL)
    var homeShotsOnGoal: Int = 0
    @DatabaseField(columnName = Column.AWAY_SHOTS_ON_GOAL)
    var awayShotsOnGoal: Int = 0
    @DatabaseField(columnName = Column.HOME_SHOTS_OFF_GOAL)
    var homeShotsOffGoal: Int = 0
    @DatabaseField(columnName = Column.AWAY_SHOTS_OFF_GOAL)
    var awayShotsOffGoal: Int = 0
    @DatabaseField(columnName = Column.HOME_FACE_OFFS)
    var homeFaceOffs: Int = 0
    @DatabaseField(columnName = Column.AWAY_FACE_OFFS)
    var awayFaceOffs: Int = 0
    @DatabaseField(columnName = Column.HOME_FACE_OFFS_WON)
    var homeFaceOffsWon: Int = 0
    @DatabaseField(columnName = Column.AWAY_FACE_OFFS_WON)
    var awayFaceOffsWon: Int = 0
    @DatabaseField(columnName = Column.HOME_PLAYOFFS_WON)
    var homePlayOffsWon: Int = 0
    @DatabaseField(columnName = Column.AWAY_PLAYOFFS_WON)
    var awayPlayOffsWon: Int = 0
    @DatabaseField(columnName = Column.HOME_POWER_PLAY_ADVANTAGES)
    var homePowerPlayAdvantages: Int = 0
    @DatabaseField(columnName = Column.AWAY_POWER_PLAY_ADVANTAGES)
    var awayPowerPlayAdvantages: Int = 0
    @DatabaseField(columnName = Column.HOME_POWER_PLAY_GOALS)
    var homePowerPlayGoals: Int = 0
    @DatabaseField(columnName = Column.AWAY_POWER_PLAY_GOALS)
    var awayPowerPlayGoals: Int = 0
    @DatabaseField(columnName = Column.HOME_GOALS_SHOOTOUT)
    var homeGoalsShootout: Int = 0
    @DatabaseField(columnName = Column.AWAY_GOALS_SHOOTOUT)
    var awayGoalsShootout: Int = 0
    @DatabaseField(columnName = Column.HOME_GOALS_OVERTIME)
    var homeGoalsOvertime: Int = 0
    @DatabaseField(columnName = Column.AWAY_GOALS_OVERTIME)
    var awayGoalsOvertime: Int = 0
    @DatabaseField(columnName = Column.HOME_LOOSE_BALLS)
    var homeLooseBalls: Int = 0
    @DatabaseField(columnName = Column.AWAY_LOOSE_BALLS)
    var awayLooseBalls: Int = 0
    /**
     * Text columns are nullable and stay null when the source omits them, so every reader must
     * handle null.
     */
    @DatabaseField(columnName = Column.MATCH_TITLE)
    var matchTitle: String? = null
    @DatabaseField(columnName = Column.BEST_OF)
    var bestOf: Int = 0
    @DatabaseField(columnName = Column.HOME_TEAM_SHORT)
    var homeTeamShort: String? = null
    @DatabaseField(columnName = Column.AWAY_TEAM_SHORT)
    var awayTeamShort: String? = null
    @DatabaseField(columnName = Column.HOME_TEAM)
    var homeTeam: String? = null
    @DatabaseField(columnName = Column.AWAY_TEAM)
    var awayTeam: String? = null
    /**
     * Booleans default to false, so an absent flag reads as not current and not sold out.
     */
    @DatabaseField(columnName = Column.IS_CURRENT_MATCH)
    var isCurrentMatch: Boolean = false
    @DatabaseField(columnName = Column.COMPETITION_TITLE_SHORT)
    var competitionShortTitle: String? = null
    @DatabaseField(columnName = Column.MATCH_DAY)
    var matchDay: String? = null
    @DatabaseField(columnName = Column.ATTENDANCE)
    var attendance: Int = 0
    @DatabaseField(columnName = Column.TICKETING_NOTE)
    var ticketingNote: String? = null
    @DatabaseField(columnName = Column.TICKETING_LINK)
    var ticketingLink: String? = null
    @DatabaseField(columnName = Column.TICKETS_SOLD_OUT)
    var areTicketsSoldOut: Boolean = false
    @DatabaseField(columnName = Column.ARENA)
    var arena: String? = null
    @DatabaseField(columnName = Column.LINK_LIVESTREAM)
    var linkLivestream: String? = null
    @DatabaseField(columnName = Column.LINK_WHISTLE)
    var linkWhistle: String? = null
    /**
     * Nullable; a null type makes getMatchDayInfo fall through to its generic label format.
     */
    @DatabaseField(columnName = Column.COMPETITION_TYPE)
    var competitionType: Competition.Type? = null
    @DatabaseField(columnName = Column.MATCH_START)
    var matchStart: DateTime? = null

    /**
     * Nullable; isActiveGame treats a null status as active because it only excludes CANCELLED and
     * FINAL.
     */
    @DatabaseField(columnName = Column.STATUS)
    var status: Status? = null
    /**
     * Each TickerEvent row must have a field named game pointing back to this Game, since ORMLite
     * joins on that name. Being lateinit, reading it before ORMLite or other code assigns it
     * throws UninitializedPropertyAccessException.
     */
    @ForeignCollectionField(columnName = Column.TICKER_EVENTS, foreignFieldName = "game")
    lateinit var tickerEvents: ForeignCollection<TickerEvent>

    // Übersetzt Playoff-Runden-Kürzel; andere Spieltage bleiben unverändert
    fun getFinalsString(context: Context): String? {
        // The local copy shadows the property so the smart cast to non-null holds for the prefix
        // checks below.
        val matchDay = matchDay ?: return null
        // Prefixes are tested top to bottom and the first match wins, case-insensitively: "hf2"
        // gives the finals_semi resource, while "12" matches nothing and is returned unchanged by
        // the else branch.
        @StringRes val finalType = when {
            matchDay.startsWith("1PO", ignoreCase = true) -> R.string.finals_eigth
            matchDay.startsWith("PP", ignoreCase = true) -> R.string.finals_eigth
            matchDay.startsWith("VF", ignoreCase = true) -> R.string.finals_quarter
            matchDay.startsWith("HF", ignoreCase = true) -> R.string.finals_semi
            // Checked last because any value starting with F lands here, so a more specific prefix
            // beginning with F would have to be placed above this line.
            matchDay.startsWith("F", ignoreCase = true) -> R.string.finals_final
            else -> return matchDay
        }
        // Only reached for a matched prefix; the resource is resolved in the context's current
        // locale.
        return context.getString(finalType)
    }

    /**
     * Returns null only for a playoff game whose matchDay is null; the other branches always
     * produce a string.
     */
    fun getMatchDayInfo(context: Context): String? {
        // A null competitionType matches neither named case and takes the else branch.
        return when (competitionType) {
            Competition.Type.PO -> getFinalsString(context)
            // Locale.US keeps the number formatting fixed regardless of device locale. With
            // matchDay "12" this yields "12. " plus the matchday string, then " - " and the
            // competitionType's string form; in the else branch a null matchDay or title is
            // printed as the text "null" by String.format.
            Competition.Type.DEL -> String.format(
                    Locale.US,
                    "%s. %s - %s", matchDay,
                    context.getString(R.string.matchday),
                    competitionType
            )
            else -> String.format(
                    Locale.US,
                    "%s %s - %s",
                    matchDay,
                    context.getString(R.string.matchday_label),
                    competitionShortTitle
            )
        }
    }

    /**
     * True for FUTURE, PLAYING and a null status; false only for CANCELLED and FINAL.
     */
    val isActiveGame: Boolean
        get() = status != Status.CANCELLED && status != Status.FINAL

    /**
     * True when either short team code equals "MAN" ignoring case; a null code on one side counts
     * as no match for that side.
     */
    val isAdlerGame: Boolean
        get() = homeTeamShort?.equals("MAN", ignoreCase = true) == true
                || awayTeamShort?.equals("MAN", ignoreCase = true) == true

    /**
     * Single source of the column names used by the field annotations above; changing a value here
     * changes the database column the field is read from and written to.
     */
    object Column : AdlerEntity.Column() {

        /**
         * These strings are the stored column names, so two fields sharing a value would collide
         * in one column.
         */
        const val PERIODS = "periods"
        const val OT_NUMBER_PERIODS = "otNumberPeriods"
        const val AWAY_RANK = "awayRank"
        const val HOME_RANK = "homeRank"
        const val HOME_LOGO_ID = "homeLogoId"
        const val AWAY_LOGO_ID = "awayLogoId"
        const val LEAGUE_ID = "leagueId"
        const val LEAGUE_LOGO_ID = "leagueLogoId"
        const val HOME_TEAM_ID = "homeTeamId"
        const val AWAY_TEAM_ID = "awayTeamId"
        const val HOME_SCORE = "homeScore"
        const val AWAY_SCORE = "awayScore"
        const val HOME_GOALS_PERIOD_1 = "homeGoalsPeriod1"
        const val HOME_GOALS_PERIOD_2 = "homeGoalsPeriod2"
        const val HOME_GOALS_PERIOD_3 = "homeGoalsPeriod3"
        const val AWAY_GOALS_PERIOD_1 = "awayGoalsPeriod1"
        const val AWAY_GOALS_PERIOD_2 = "awayGoalsPeriod2"
        const val AWAY_GOALS_PERIOD_3 = "awayGoalsPeriod3"

        const val HOME_PENALTY_MINUTES = "homePenaltyMinutes"
        const val AWAY_PENALTY_MINUTES = "awayPenaltyMinutes"

        const val HOME_SHOTS_PERIOD_1 = "homeShotsPeriod1"
        const val HOME_SHOTS_PERIOD_2 = "homeShotsPeriod2"
        const val HOME_SHOTS_PERIOD_3 = "homeShotsPeriod3"

        const val AWAY_SHOTS_PERIOD_1 = "awayShotsPeriod1"
        const val AWAY_SHOTS_PERIOD_2 = "awayShotsPeriod2"
        const val AWAY_SHOTS_PERIOD_3 = "awayShotsPeriod3"

        const val HOME_SAVES = "homeSaves"
        const val AWAY_SAVES = "awaySaves"
        const val HOME_SHOTS_ON_GOAL = "homeShotsOnGoal"
        const val AWAY_SHOTS_ON_GOAL = "awayShotsOnGoal"
        const val HOME_SHOTS_OFF_GOAL = "homeShotsOffGoal"
        const val AWAY_SHOTS_OFF_GOAL = "awayShotsOffGoal"
        const val HOME_FACE_OFFS = "homeFaceOffs"
        const val AWAY_FACE_OFFS = "awayFaceOffs"
        /**
         * Column names must be kept exactly as written, including case, or existing rows will no
         * longer map to these fields.
         */
        const val HOME_FACE_OFFS_WON = "homeFaceOffswon"
        const val AWAY_FACE_OFFS_WON = "awayFaceOffswon"
        const val HOME_PLAYOFFS_WON = "homePlayOffsWon"
        const val AWAY_PLAYOFFS_WON = "awayPlayOffsWon"
        const val HOME_POWER_PLAY_ADVANTAGES = "homePowerPlayAdvantages"
        const val AWAY_POWER_PLAY_ADVANTAGES = "awayPowerPlayAdvantages"
        const val HOME_POWER_PLAY_GOALS = "homePowerPlayGoals"
        const val AWAY_POWER_PLAY_GOALS = "awayPowerPlayGoals"
        const val HOME_GOALS_SHOOTOUT = "homeGoalsShootOut"
        const val AWAY_GOALS_SHOOTOUT = "awayGoalsShootOut"
        const val HOME_GOALS_OVERTIME = "homeGoalsOvertime"
        const val AWAY_GOALS_OVERTIME = "awayGoalsOvertime"
        const val HOME_LOOSE_BALLS = "homeLooseBalls"
        const val AWAY_LOOSE_BALLS = "awayLooseBalls"
        const val MATCH_TITLE = "matchTitle"
        const val BEST_OF = "bestOf"
        const val HOME_TEAM_SHORT = "homeTeamShort"
        const val AWAY_TEAM_SHORT = "awayTeamShort"
        const val HOME_TEAM = "homeTeam"
        const val AWAY_TEAM = "awayTeam"
        const val IS_CURRENT_MATCH = "isCurrentMatch"
        const val COMPETITION_TITLE_SHORT = "competitionTitleShort"
        const val MATCH_DAY = "matchDay"
        const val ATTENDANCE = "attendance"
        const val TICKETING_NOTE = "ticketingNote"
        const val TICKETING_LINK = "ticketingLink"
        const val TICKETS_SOLD_OUT = "ticketsSoldOut"
        const val ARENA = "arena"
        const val LINK_LIVESTREAM = "linkLivestream"
        const val LINK_WHISTLE = "linkWhistle"
        const val MATCH_START = "matchStart"
        const val COMPETITION_TYPE = "competitionType"
        const val STATUS = "status"
        /**
         * Named in the annotation on tickerEvents; the events themselves live in the TickerEvent
         * table, not in this row.
         */
        const val TICKER_EVENTS = "tickerEvents"
    }

    /**
     * Members here are compile-time constants reachable as Game.NAME without an instance.
     */
    companion object {
        /**
         * None of the period fields above store time; they count goals and shots per period.
         */
        const val MINUTES_PER_PERIOD = 20
    }
}
