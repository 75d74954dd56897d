/*
 * Adapter that lists betting questions in the five-text layout, reading items from the
 * EntityListAdapter base and giving each holder a running number that starts at one.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.ui.view.viewholder.BettingQuestionViewHolder;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.databinding.FiveTextBinding;

public class BettingQuestionAdapter extends EntityListAdapter<BettingQuestion, BettingQuestionViewHolder> {

    public BettingQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BettingQuestionViewHolder viewHolder, int position) {
        // Adding one gives a one-based number, so the question at position 0 is bound with 1 and
        // the one at position 4 with 5.
        viewHolder.bind(getItems().get(position), position + 1);
    }

    @NonNull
    @Override
    public BettingQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BettingQuestionViewHolder(FiveTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
