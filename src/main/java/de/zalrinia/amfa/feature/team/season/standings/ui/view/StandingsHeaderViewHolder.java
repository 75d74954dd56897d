/*
 * Holds the sticky group header view, inflated from its layout resource, and sets its single title
 * text.
 */
package de.zalrinia.amfa.feature.team.season.standings.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;

public class StandingsHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;

    public StandingsHeaderViewHolder(ViewGroup parent) {
        // The layout is inflated without attaching it to parent, since RecyclerView attaches the
        // item view itself.
        this(LayoutInflater.from(parent.getContext()).inflate(IntegerResourceIds.itemStandingsHeader, parent, false));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    private StandingsHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(ViewIds.standingsHeaderTitle);
    }
}
