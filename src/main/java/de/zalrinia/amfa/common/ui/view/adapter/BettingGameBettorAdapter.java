/*
 * Binds betting game bettors to user-header rows and passes each one a 1-based rank taken from its
 * list position, so the list order is the ranking.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.ui.view.viewholder.BettingGameBettorViewHolder;
import de.zalrinia.amfa.data.entity.BettingGameBettor;
import de.zalrinia.amfa.databinding.UserHeaderBinding;

/**
 * Adapter for betting game bettors.
 */
public class BettingGameBettorAdapter extends EntityListAdapter<BettingGameBettor, BettingGameBettorViewHolder> {

    public BettingGameBettorAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BettingGameBettorViewHolder holder, int position) {
        // Rank is position plus one, so position 2 shows rank 3; inserting or removing items
        // shifts the ranks of all later rows.
        holder.bindWithRank(getItem(position), position + 1);
    }

    @NonNull
    @Override
    public BettingGameBettorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        return new BettingGameBettorViewHolder(UserHeaderBinding.inflate(LayoutInflater.from(getContext()), parent,
                false));
    }

}
