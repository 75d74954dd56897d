/*
 * Feeds a RecyclerView with one row per standings score followed by a single legend row, and
 * supplies sticky group headers. setScores and setCompetition fill the state; each bound score row
 * records its group title in groupTitles, and getHeaderId turns a row's title into that list's
 * index, so rows of one group share a header. The legend always sits at the last position and gets
 * -1 as its header id.
 */
package de.zalrinia.amfa.feature.team.season.standings.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.zalrinia.amfa.feature.team.season.standings.StandingsCompetition;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;
import de.zalrinia.amfa.feature.team.season.standings.ui.view.StandingsHeaderViewHolder;
import de.zalrinia.amfa.feature.team.season.standings.ui.view.StandingsLegendViewHolder;
import de.zalrinia.amfa.feature.team.season.standings.ui.view.StandingsScoreViewHolder;
import de.zalrinia.amfa.feature.team.season.standings.ui.view.model.StandingsRowModel;

import java.util.ArrayList;
import java.util.List;

public class StandingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_LEGEND = 1;
    /**
     * Group titles in the order their rows were first bound; a title's index here is its header
     * id.
     */
    private final List<String> groupTitles = new ArrayList<>();
    private final List<StandingsScore> scores = new ArrayList<>();
    private StandingsCompetition competition;

    /**
     * Positions past the score list, that is the legend slot, yield null.
     */
    @Nullable
    private StandingsScore getScore(int position) {
        if (position < scores.size()) {
            return scores.get(position);
        }
        return null;
    }

    private void bindLegend(StandingsLegendViewHolder viewHolder) {
        if (competition != null) {
            viewHolder.bindLegend(competition);
        }
    }

    private void bindScoreRow(StandingsScoreViewHolder viewHolder, int position) {
        StandingsScore score = getScore(position);
        // Registering the title during binding means a group gets an id only once one of its rows
        // has been bound.
        addGroupTitle(score.getGroupTitle());

        // The competition is passed along as is and is null until setCompetition has been called.
        StandingsRowModel row = new StandingsRowModel(score, competition);
        viewHolder.bind(row);
    }

    private void addGroupTitle(String groupTitle) {
        if (!groupTitles.contains(groupTitle)) {
            groupTitles.add(groupTitle);
        }
    }

    /* Adapter implementation */

    @Override
    public int getItemViewType(int position) {
        // the last item is always the legend
        if (position < getItemCount() - 1) {
            // With three scores getItemCount is 4, so positions 0 to 2 are score rows and position
            // 3 is the legend; with no scores position 0 is the legend.
            return TYPE_NORMAL;
        } else {
            return TYPE_LEGEND;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LEGEND:
                return new StandingsLegendViewHolder(parent);
            default:
            case TYPE_NORMAL:
                return new StandingsScoreViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof StandingsScoreViewHolder) {
            bindScoreRow((StandingsScoreViewHolder) vh, position);
        } else if (vh instanceof StandingsLegendViewHolder) {
            bindLegend((StandingsLegendViewHolder) vh);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the legend row, so the count is never zero.
        return scores.size() + 1;
    }

    /* ---- Generic Sticky Header Stuff ---- */

    @Override
    public long getHeaderId(int position) {
        // Example: groups bound in the order A, A, B give A the id 0 and B the id 1; a title not
        // yet in the list gives -1, the same as the legend.
        if (getItemViewType(position) == TYPE_NORMAL) {
            StandingsScore score = getScore(position);
            String title = score.getGroupTitle();
            return groupTitles.indexOf(title);
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new StandingsHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof StandingsHeaderViewHolder) {
            StandingsScore score = getScore(position);
            ((StandingsHeaderViewHolder) vh).setTitle(score.getGroupTitle());
        }
    }

    /* ---- Public stuff ---- */

    public void setCompetition(StandingsCompetition competition) {
        this.competition = competition;
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list
     * don't show up here.
     */
    public void setScores(List<StandingsScore> scores) {
        this.scores.clear();
        this.scores.addAll(scores);
    }
}
