/*
 * Adapter that shows news entries as cards: it inflates the card layout binding for each holder,
 * and bind fills in the entry at the given position from the EntityListAdapter base.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.ui.view.viewholder.NewsViewHolder;
import de.zalrinia.amfa.data.entity.News;
import de.zalrinia.amfa.databinding.CardItemBinding2;

public class NewsAdapter extends EntityListAdapter<News, NewsViewHolder> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder viewHolder, int position) {
        // Uses getItem from the base, while some sibling adapters index getItems() directly.
        viewHolder.bind(getItem(position));
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardItemBinding2 binding = CardItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NewsViewHolder(binding);
    }
}
