/*
 * Builds a competition and three scores in memory and hands them to StandingsAdapter. It then
 * creates and binds each row by hand, as a RecyclerView would. Each club row is checked by the
 * colour of its highlight view's background, and the last item by its legend text.
 */
package de.zalrinia.amfa.feature.team.season.standings.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.feature.team.season.standings.StandingsCompetition;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The standings list: one row a club in the stripe of its rank or the own club's colours, then
 * the competition's legend.
 */
@RunWith(RobolectricTestRunner.class)
public class StandingsAdapterTest {

    /**
     * Sets only the rank, the short title and an empty group title; every other field keeps its
     * default.
     */
    private static StandingsScore score(int rank, String club) {
        StandingsScore score = new StandingsScore();
        score.setRank(rank);
        score.setClubShortTitle(club);
        score.setGroupTitle("");
        return score;
    }

    /**
     * The cast expects a plain colour background, and any other drawable throws a
     * ClassCastException.
     */
    private static int background(RecyclerView.ViewHolder holder) {
        return ((ColorDrawable) holder.itemView.findViewById(ViewIds.standingsScoreHighlight).getBackground()).getColor();
    }

    @Test
    public void clubRowsInTheirStripesThenTheLegend() {
        StandingsCompetition competition = new StandingsCompetition();
        competition.setLegendBlue("Playoffs</br>Pre-Playoffs");
        StandingsAdapter adapter = new StandingsAdapter();
        adapter.setCompetition(competition);
        adapter.setScores(List.of(score(1, "MAN"), score(2, "AUG"), score(3, "KEC")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Three club rows plus one legend row make four items.
        assertEquals(4, adapter.getItemCount());
        // MAN at rank 1 takes the own-club colour. AUG at rank 2 and KEC at rank 3 alternate
        // between the even and odd backgrounds by rank.
        int[] expected = {ColorIds.standingsOwnRowBackground, ColorIds.standingsEvenRowBackground, ColorIds.standingsOddRowBackground};
        for (int position = 0; position < 3; position++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(row, position);
            assertEquals(ContextCompat.getColor(parent.getContext(), expected[position]), background(row));
        }
        RecyclerView.ViewHolder legend = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(legend, 3);
        // The legend's </br> tag is expected to become a line break in the shown text.
        assertEquals("Playoffs\nPre-Playoffs", ((TextView) legend.itemView.findViewById(ViewIds.standingsLegendBlue)).getText().toString());
    }
}
