/*
 * Lists betting games under sticky section headers that split them into games still open and games
 * already finished. The sticky-header library asks getHeaderId for each position, and the id is
 * the ordinal of the HeaderType chosen by comparing the game's validTo with the current time.
 * onBindHeaderViewHolder maps that id back to the enum to pick the header text, so header ids must
 * stay equal to the enum ordinals.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.view.viewholder.BettingGameViewHolder;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.databinding.BettingMatchDayBinding2;

import org.joda.time.DateTime;

/**
 * Adapter for betting games, grouped under sticky headers.
 */
public class BettingGameHeaderAdapter extends EntityListAdapter<BettingGame, BettingGameViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Ordinals 0 and 1 double as header ids, so reordering the constants changes which id means
     * which header.
     */
    enum HeaderType {
        FUTURE,
        FINISHED
    }

    public BettingGameHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(
                IntegerResourceIds.bettingGameHeader, parent, false);

        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(headerView) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes the header layout's root view is a TextView.
        TextView asTextView = (TextView) holder.itemView;

        // The time comparison is redone on every bind, so a game can move from the future header
        // to the finished one between binds.
        if (HeaderType.values()[(int) getHeaderId(position)] == HeaderType.FUTURE) {
            asTextView.setText(getContext().getString(StringResourceIds.bettingGamesFuture));
        } else {
            asTextView.setText(getContext().getString(StringResourceIds.bettingGamesFinished));
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Future means validTo is strictly after now, so a game whose validTo equals now counts as
        // finished. The library starts a new header wherever the id differs from the previous
        // item's, so future and finished games each need to be contiguous.
        return getItem(position).getValidTo().isAfter(DateTime.now().getMillis()) ? HeaderType.FUTURE.ordinal() :
                HeaderType.FINISHED.ordinal();
    }

    @Override
    public void onBindViewHolder(BettingGameViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public BettingGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches the view.
        return new BettingGameViewHolder(BettingMatchDayBinding2.inflate(LayoutInflater.from(getContext()), parent,
                false));
    }
}
