/*
 * Shows one news item as a card with its date in short date style, its headline, and a thumbnail
 * loaded from the image id, with a placeholder while it loads. The click listener is attached once
 * in the constructor and reads the news stored by the latest bind. Navigation happens only when
 * the context is a MainActivity; otherwise a tap does nothing.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.data.entity.News;
import de.zalrinia.amfa.databinding.CardItemBinding2;
import de.zalrinia.amfa.feature.team.news.NewsDetailFragment;

public class NewsViewHolder extends BaseViewHolder<News> implements View.OnClickListener {
    private final CardItemBinding2 binding;
    private News news;

    public NewsViewHolder(CardItemBinding2 binding) {
        super(binding.getRoot());

        this.binding = binding;
        binding.cardView.setOnClickListener(this);
    }

    @Override
    public void bind(News news) {
        this.news = news;

        this.binding.titleText.setText(org.joda.time.format.DateTimeFormat.shortDate().print(this.news.getDate()));
        this.binding.subtitleText.setText(this.news.getHeadline());

        String thumbnailUrl = AdlerUrls.getImageUrl(this.news.getImageId());
        ImageRequest imageRequest = new ImageRequest(this.getContext(),
                this.binding.icon, thumbnailUrl, DrawableIds.newsPlaceholder);
        imageRequest.submit();
    }

    @Override
    public void onClick(View v) {
        if (this.getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showFragmentReplacingStack(NewsDetailFragment.newInstanceFor(this.news));
        }
    }
}
