/*
 * Adapter that shows betting games as rows built from the image-and-text frame layout; the list
 * comes from the EntityListAdapter base, and each holder is handed its item and its zero-based row
 * position.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.ui.view.viewholder.BettingGameSummaryViewHolder;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.databinding.ImageTextFrameBinding;

public class BettingGameAdapter extends EntityListAdapter<BettingGame, BettingGameSummaryViewHolder> {

    public BettingGameAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BettingGameSummaryViewHolder holder, int position) {
        // The position is passed unchanged, so the first row is bound with 0.
        holder.bind(getItems().get(position), position);
    }

    @NonNull
    @Override
    public BettingGameSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BettingGameSummaryViewHolder(ImageTextFrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

}
