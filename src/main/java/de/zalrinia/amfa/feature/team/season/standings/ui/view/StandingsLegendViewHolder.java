/*
 * Shows the competition's red and blue legend texts in the list's final row, after turning HTML
 * line-break tags in them into newlines.
 */
package de.zalrinia.amfa.feature.team.season.standings.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.feature.team.season.standings.StandingsCompetition;

public class StandingsLegendViewHolder extends RecyclerView.ViewHolder {

    private final TextView legendRedView;
    private final TextView legendBlueView;

    public StandingsLegendViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(IntegerResourceIds.itemStandingsLegend, parent, false));
    }

    // turns html line breaks into plain newlines
    private String formatLegend(@Nullable String legend) {
        // A missing legend stays null and is passed to setText as such.
        if (legend == null) {
            return null;
        }
        // Both tag spellings are replaced; for example "Top 6</br>Playoffs" becomes two lines.
        return legend.replace("</br>", "\n").replace("</ br>", "\n");
    }

    /**
     * The competition must be non-null; the adapter only calls this after checking it.
     */
    public void bindLegend(StandingsCompetition competition) {
        String legendRed = formatLegend(competition.getLegendRed());
        String legendBlue = formatLegend(competition.getLegendBlue());
        legendRedView.setText(legendRed);
        legendBlueView.setText(legendBlue);
    }

    private StandingsLegendViewHolder(View itemView) {
        super(itemView);
        legendRedView = itemView.findViewById(ViewIds.standingsLegendRed);
        legendBlueView = itemView.findViewById(ViewIds.standingsLegendBlue);
    }
}
