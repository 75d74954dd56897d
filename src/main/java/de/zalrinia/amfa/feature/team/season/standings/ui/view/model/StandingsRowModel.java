/*
 * Turns one standings score and its competition into display values for a table row: a rank
 * highlight color, texts for games, goals, points, points per game and rank, and a stripe style.
 * The color comes from comparing the rank with the competition's red and blue top thresholds.
 */
package de.zalrinia.amfa.feature.team.season.standings.ui.view.model;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.feature.team.season.standings.StandingsCompetition;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

import java.text.NumberFormat;
import java.util.Locale;

public class StandingsRowModel {

    private final StandingsScore score;
    private final StandingsCompetition competition;

    public StandingsRowModel(@NonNull final StandingsScore score, @NonNull final StandingsCompetition competition) {
        this.score = score;
        this.competition = competition;
    }

    /**
     * Ranks of 0 or below get no color. Red is checked first, so a rank inside both thresholds is
     * red. For example, with red 2 and blue 6, rank 1 gives red, rank 4 gives blue and rank 7
     * gives null.
     */
    public Integer getRankColor() {
        if (score.getRank() <= 0) {
            return null;
        }

        if (score.getRank() <= competition.getTopNumberMarkedRed()) {
            return ColorIds.red;
        }

        if (score.getRank() <= competition.getTopNumberMarkedBlue()) {
            return ColorIds.blue;
        }

        return null;
    }

    public String getGamesPlayedText() {
        return String.valueOf(score.getGamesPlayed());
    }

    public String getGoalsText() {
        return String.format("%s:%s", score.getGoalsFor(), score.getGoalsAgainst());
    }

    public String getPointsText() {
        return String.valueOf(score.getPoints());
    }

    /**
     * Uses the device locale for the decimal separator and shows at most two decimals, dropping
     * trailing zeros. For example, 1.5 shows as "1.5" or "1,5", and 2.0 shows as "2".
     */
    public String getPointsPerGameText() {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(2);
        return numberFormat.format(score.getPointsPerGame());
    }

    public String getRankText() {
        return String.valueOf(score.getRank());
    }

    /**
     * The club short title "MAN", in any case, takes priority over rank parity. Other rows
     * alternate by rank. A negative odd rank gives -1 from %, not 0, so it falls to ODD.
     */
    public RowStripe getRowStripe() {
        if ("MAN".equalsIgnoreCase(score.getClubShortTitle())) {
            return RowStripe.ADLER;
        }

        if (score.getRank() % 2 == 0) {
            return RowStripe.EVEN;
        }

        return RowStripe.ODD;
    }

    public StandingsScore getScore() {
        return score;
    }
}
