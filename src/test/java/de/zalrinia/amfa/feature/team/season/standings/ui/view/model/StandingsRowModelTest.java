/*
 * Creates StandingsRowModel from a score and a competition whose first 2 places are marked red and
 * first 6 blue. The rank colour, the row stripe and the formatted goal and points texts are read
 * straight from the model, with no views involved.
 */
package de.zalrinia.amfa.feature.team.season.standings.ui.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.feature.team.season.standings.StandingsCompetition;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

import org.junit.Test;

import java.util.Locale;

/**
 * A standings row: the rank's colour from the competition's marked places, the stripe (own club,
 * even, odd) and the figures as shown.
 */
public class StandingsRowModelTest {

    private static StandingsRowModel row(int rank, String club) {
        StandingsCompetition competition = new StandingsCompetition();
        competition.setTopNumberMarkedRed(2);
        competition.setTopNumberMarkedBlue(6);
        StandingsScore score = new StandingsScore();
        score.setRank(rank);
        score.setClubShortTitle(club);
        score.setGoalsFor(42);
        score.setGoalsAgainst(37);
        score.setPointPerGame(1.666f);
        return new StandingsRowModel(score, competition);
    }

    @Test
    public void redPlacesComeBeforeBluePlacesAndTheRestHasNoColour() {
        // With 2 red and 6 blue places, ranks 1 and 2 are red and 3 to 6 are blue, while ranks 0
        // and 7 have no colour. So a red place is not also counted as blue.
        assertNull(row(0, "AUG").getRankColor());
        assertEquals(ColorIds.red, (int) row(2, "AUG").getRankColor());
        assertEquals(ColorIds.blue, (int) row(3, "AUG").getRankColor());
        assertEquals(ColorIds.blue, (int) row(6, "AUG").getRankColor());
        assertNull(row(7, "AUG").getRankColor());
    }

    @Test
    public void ownClubStandsOutAndTheOthersAlternateByRank() {
        // Lower-case "man" still gets the own-club stripe, so the club match is expected to ignore
        // case.
        assertEquals(RowStripe.ADLER, row(3, "man").getRowStripe());
        assertEquals(RowStripe.EVEN, row(4, "AUG").getRowStripe());
        assertEquals(RowStripe.ODD, row(5, "AUG").getRowStripe());
    }

    @Test
    public void figuresAreShownAsGoalsPairAndShortPointsPerGame() {
        Locale before = Locale.getDefault();
        // German formatting puts a comma before the decimals, so 1.666 rounded to two places shows
        // as 1,67. The finally block restores the previous default so later tests keep their
        // locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("42:37", row(1, "AUG").getGoalsText());
            assertEquals("1,67", row(1, "AUG").getPointsPerGameText());
        } finally {
            Locale.setDefault(before);
        }
    }
}
