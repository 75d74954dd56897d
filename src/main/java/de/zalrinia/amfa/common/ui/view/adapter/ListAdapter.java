/*
 * Binds players into rows of five text cells via FiveTextBinding and groups them under sticky
 * headers. The view type, derived from the player's position, also serves as the header id:
 * goaltenders get 1 and everyone else 2. The sticky-header library draws a new header wherever the
 * id changes between neighbouring rows, so goaltenders must be contiguous in the list to share one
 * header. Each row sums the player's competitions and fills either goalie or skater columns, and
 * rows alternate between white and transparent backgrounds.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.FiveTextBinding;

import java.util.Locale;

/**
 * The scorer table of the season: one row a player with his totals over all competitions,
 * goaltenders (games, goals against, save percentage, shutouts) apart from the skaters (goals,
 * assists, points), each group under a sticky header.
 */
public class ListAdapter extends BaseListAdapter<Player, ListAdapter.ScorerViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Used both as view types and as header ids.
     */
    private static final int GOALIES = 1;
    private static final int SKATERS = 2;

    public ListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than GOALTENDER, including a missing one, falls into the skater
        // group.
        return getItem(position).getPosition() == Player.Position.GOALTENDER ? GOALIES : SKATERS;
    }

    @NonNull
    @Override
    public ScorerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types share one layout and holder; bind picks the columns from the player's
        // position, not from viewType.
        return new ScorerViewHolder(FiveTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ScorerViewHolder holder, int position) {
        holder.bind(getItem(position));
        // Even positions are white, odd ones transparent, counted over the whole list, so the
        // stripes run on across the header boundary.
        holder.itemView.setBackgroundResource(position % 2 == 0 ? android.R.color.white : android.R.color.transparent);
    }

    @Override
    public long getHeaderId(int position) {
        // Returns 1 or 2, so a header appears at each change between goaltenders and skaters.
        return getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The empty braces make an anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scorer_header, parent, false)) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.scorerHeaderTitle)).setText(
                getHeaderId(position) == GOALIES ? R.string.scorer_goalie_header : R.string.scorer_skater_header);
    }

    static class ScorerViewHolder extends RecyclerView.ViewHolder {

        private final FiveTextBinding binding;

        ScorerViewHolder(FiveTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Player player) {
            binding.firstText.setText(String.format("#%s %s", player.getJersey(), player.getLastName()));
            // Totals over all competitions; a player without competitions shows zeros everywhere.
            int games = 0, goalsAgainst = 0, shutOuts = 0, goals = 0, assists = 0, points = 0;
            float savePercentage = 0;
            for (Competition competition : player.getCompetitions()) {
                games += competition.getGamesPlayed();
                goalsAgainst += competition.getGoalsAgainst();
                shutOuts += competition.getShutOuts();
                goals += competition.getGoals();
                assists += competition.getAssists();
                points += competition.getPoints();
                // The save percentage is neither summed nor averaged: the first non-zero value
                // wins. For competitions with 0.0, 91.5 and 92.0 the row shows 91.5.
                if (savePercentage == 0) {
                    savePercentage = competition.getSavesPercentage();
                }
            }
            if (player.getPosition() == Player.Position.GOALTENDER) {
                binding.secondText.setText(String.valueOf(games));
                binding.thirdText.setText(String.valueOf(goalsAgainst));
                // Two decimals in the device locale, so the separator may be a comma.
                binding.fourthText.setText(String.format(Locale.getDefault(), "%.2f", savePercentage));
                binding.fifthText.setText(String.valueOf(shutOuts));
            } else {
                // The games column is the same for both groups; only the last three columns
                // differ.
                binding.secondText.setText(String.valueOf(games));
                binding.thirdText.setText(String.valueOf(goals));
                binding.fourthText.setText(String.valueOf(assists));
                binding.fifthText.setText(String.valueOf(points));
            }
        }
    }
}
