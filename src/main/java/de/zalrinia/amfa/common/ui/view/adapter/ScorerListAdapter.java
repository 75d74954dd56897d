/*
 * Shows a player statistics table in a RecyclerView with one extra row in front of the players:
 * adapter position 0 is a top-three block, and every later position p shows the player at list
 * index p-1. getItemCount and getItem apply this shift, while getItemViewType and getHeaderId
 * answer position 0 before touching a player. Goaltenders get the goalie row and header id 1,
 * other players the scorer row and id 2, and the top-three row id 0; bindHeaderViewHolder turns
 * those ids into a title and the matching column labels. Goalie and scorer rows rebuild their
 * numbers from the player's competitions on every bind.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.j256.ormlite.dao.ForeignCollection;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.TopScorerView;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Player;

import stickyheaders.StickyHeaderAdapter;

import recycler.ItemAdapter;

public class ScorerListAdapter extends ItemAdapter<Player, ScorerListAdapter.ScorerViewHolder>
        implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    public ScorerListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_header_scorer, parent, false);

        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView header = (TextView) holder.itemView.findViewById(R.id.list_item_header);
        LinearLayout scorerLayout = (LinearLayout) holder.itemView.findViewById(R.id.scorerHeaderScorerLayout);
        LinearLayout goalieLayout = (LinearLayout) holder.itemView.findViewById(R.id.scorerHeaderGoalieLayout);
        View divider = holder.itemView.findViewById(R.id.scorerHeaderDivider);
        // Id 0 (the top-three row) shows only the title; id 1 shows the goalie column labels and
        // the divider; any other id shows the scorer labels and the divider.
        if(getHeaderId(position) == 0) {
            header.setText(R.string.top_3_scorer);
            scorerLayout.setVisibility(View.GONE);
            goalieLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (getHeaderId(position) == 1){
            header.setText(R.string.goalie_table);
            scorerLayout.setVisibility(View.GONE);
            goalieLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            header.setText(R.string.scorer_table);
            scorerLayout.setVisibility(View.VISIBLE);
            goalieLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Position 0 must be tested first, since getItem(0) would ask the base adapter for index
        // -1.
        if(position == 0) {
            return 0;
        } else if(getItem(position).getPosition() == Player.Position.GOALTENDER) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // One more than the player count, for the top-three row; with 3 players this returns 4.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            // The ordinal is the view type RecyclerView passes back to onCreateViewHolder, which
            // maps it to the constant through ViewType.values().
            return ViewType.TOP_3_SCORER.ordinal();
        } else if((getItem(position).getPosition() == Player.Position.GOALTENDER)) {
            return ViewType.GOALIE.ordinal();
        }
        return ViewType.SCORER.ordinal();
    }

    @Override
    public Player getItem(int position) {
        // Shifts every adapter position down by one to skip the top-three row: position 1 returns
        // the first player.
        return super.getItem(position - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull ScorerViewHolder holder, int position) {
        holder.bind(getItem(position));
        // Even positions get a transparent background and odd ones white, so position 1 is white,
        // 2 transparent and 3 white; the top-three holder ignores the call.
        holder.setBackgroundColor(position % 2 == 0 ? android.R.color.transparent : android.R.color.white);
    }
    @NonNull
    @Override
    public ScorerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // SCORER falls through to default, so any ordinal other than TOP_3_SCORER and GOALIE gets
        // the player scoring row.
        switch (ViewType.values()[i]) {
            case TOP_3_SCORER:
                return new Top3ScorerViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_top_3_scorer, viewGroup, false));
            case GOALIE:
                return new ScorerGoalieViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_goalie_statistics, viewGroup, false));
            default:
                return new ScorerPlayerViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_player_score_statistics, viewGroup, false));
        }
    }

    private enum ViewType {
        TOP_3_SCORER,
        SCORER,
        GOALIE
    }

    /**
     * Not static, because it reads the adapter's items. The three players are read when the
     * holder is created and again on every bind.
     */
    protected class Top3ScorerViewHolder extends ScorerViewHolder {

        /**
         * Filled by the ButterKnife.inject call in the constructor and used right after it, so the
         * player assignments must stay below that call.
         */
        @InjectView(R.id.topScorer1)
        protected TopScorerView topScorer1;
        @InjectView(R.id.topScorer2)
        protected TopScorerView topScorer2;
        @InjectView(R.id.topScorer3)
        protected TopScorerView topScorer3;

        Top3ScorerViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // getItemCount counts the extra row, so more than 3 means at least three players;
            // items 1 to 3 are then list indices 0 to 2. With fewer players the three views are
            // left as they are.
            if (ScorerListAdapter.this.getItemCount() > 3) {
                topScorer1.setPlayer(ScorerListAdapter.this.getItem(1));
                topScorer2.setPlayer(ScorerListAdapter.this.getItem(2));
                topScorer3.setPlayer(ScorerListAdapter.this.getItem(3));
            }
        }

        @Override
        public void bind(Player player) {
            // the top 3 view holder ignores the given player and rereads the adapter's first three
            if (ScorerListAdapter.this.getItemCount() > 3) {
                topScorer1.setPlayer(ScorerListAdapter.this.getItem(1));
                topScorer2.setPlayer(ScorerListAdapter.this.getItem(2));
                topScorer3.setPlayer(ScorerListAdapter.this.getItem(3));
            }
        }

        @Override
        public void setBackgroundColor(int resourceId) {
            //don't set any background color
        }
    }

    protected static class ScorerGoalieViewHolder extends ScorerViewHolder {

        @InjectView(R.id.list_item_scorer_goalie_layout)
        protected LinearLayout layout;
        @InjectView(R.id.gamesPlayedText)
        protected TextView gamesPlayedText;
        @InjectView(R.id.goalsAgainstText)
        protected TextView goalsAgainstText;
        @InjectView(R.id.savePercentageText)
        protected TextView savePercentageText;
        @InjectView(R.id.shutOutsText)
        protected TextView shutOutsText;
        @InjectView(R.id.player)
        protected TextView textViewPlayer;

        /**
         * Running totals that accumulateCompetitions adds into; bind zeroes them first because
         * holders are reused, otherwise a reused row would add one player's numbers onto the
         * previous one's.
         */
        private int gamesPlayed;
        private int goalsAgainst;
        private float savePercentage = 0;
        private int shutOuts;
        private String jersey;
        private String lastName;

        ScorerGoalieViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        private void updateViews() {
            textViewPlayer.setText(String.format("#%s %s", jersey, lastName));
            gamesPlayedText.setText(String.valueOf(gamesPlayed));
            goalsAgainstText.setText(String.valueOf(goalsAgainst));
            // Formatted with two decimals in the default locale, so 91.5 becomes 91.50, or 91,50
            // where the locale uses a decimal comma.
            savePercentageText.setText(String.format("%.2f", savePercentage));
            shutOutsText.setText(String.valueOf(shutOuts));
        }

        private void accumulateCompetitions(ForeignCollection<Competition> competitions) {
            for (Competition comp : competitions) {
                goalsAgainst += comp.getGoalsAgainst();
                shutOuts += comp.getShutOuts();
                gamesPlayed += comp.getGamesPlayed();
                // The save percentage is not summed: it takes the first competition value that is
                // nonzero, so competitions with 0, 91.5 and 92.0 give 91.5; if all are 0 it stays
                // 0.
                if (savePercentage == 0) {
                    savePercentage = comp.getSavesPercentage();
                }
            }
        }

        @Override
        public void bind(Player player) {
            gamesPlayed = 0;
            shutOuts = 0;
            goalsAgainst = 0;
            savePercentage = 0;
            lastName = player.getLastName();
            jersey = player.getJersey();
            accumulateCompetitions(player.getCompetitions());
            updateViews();
        }

        @Override
        public void setBackgroundColor(int resourceId) {
            // The argument is a color resource id, not a color value; it is resolved through the
            // holder's context before painting layout.
            int bc = context.getResources().getColor(resourceId);
            layout.setBackgroundColor(bc);
        }
    }

    protected static class ScorerPlayerViewHolder extends ScorerViewHolder {

        @InjectView(R.id.scorerItemLayout)
        protected LinearLayout layout;
        @InjectView(R.id.box_center)
        protected TextView textViewGoals;
        @InjectView(R.id.box_right)
        protected TextView textViewAssists;
        @InjectView(R.id.points)
        protected TextView textViewPoints;
        @InjectView(R.id.player)
        protected TextView textViewPlayer;

        private int points;
        private int goals;
        private int assists;
        private String jersey;
        private String lastName;

        ScorerPlayerViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        private void updateViews() {
            textViewPlayer.setText(String.format("#%s %s", jersey, lastName));
            textViewGoals.setText(String.valueOf(goals));
            textViewAssists.setText(String.valueOf(assists));
            textViewPoints.setText(String.valueOf(points));
        }

        private void accumulateCompetitions(ForeignCollection<Competition> competitions) {
            for (Competition comp : competitions) {
                // Points are summed from each competition's own value rather than computed from
                // goals plus assists; two competitions with 5 and 7 points give 12.
                goals += comp.getGoals();
                assists += comp.getAssists();
                points += comp.getPoints();
            }
        }
        @Override
        public void bind(Player player) {
            points = 0;
            assists = 0;
            goals = 0;
            lastName = player.getLastName();
            jersey = player.getJersey();
            accumulateCompetitions(player.getCompetitions());
            updateViews();
        }

        @Override
        public void setBackgroundColor(int resourceId) {
            int bc = context.getResources().getColor(resourceId);
            layout.setBackgroundColor(bc);
        }
    }

    protected abstract static class ScorerViewHolder extends RecyclerView.ViewHolder {
        protected final Context context;

        ScorerViewHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.inject(this, view);
        }

        /**
         * Called by onBindViewHolder on every bind with getItem(position); implementations must
         * overwrite the whole row because holders are reused.
         */
        public abstract void bind(Player player);

        /**
         * Receives android.R.color.transparent or android.R.color.white from onBindViewHolder,
         * depending on whether the position is even or odd.
         */
        public abstract void setBackgroundColor(@ColorRes int resourceId);

    }

}
