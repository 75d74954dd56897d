/*
 * Shows one news entry as a clickable card with date, headline and image, and opens its detail
 * when the card is tapped. bind stores the news item so the click handler can pass it on later.
 * The handler does nothing unless the holder's context is a MainActivity.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.News;

import org.joda.time.format.a_2;

import base.BaseViewHolder;

import newsdetail.NewsIntentFactory;

import imageurl.ImageUrls;

import imageloader.ImageLoader;

/**
 * A view holder for news.
 */
public class NewsItemViewHolder extends BaseViewHolder<News> implements View.OnClickListener {

    /**
     * Set by bind and read by onClick; null until the first bind.
     */
    private News news;

    @InjectView(R.id.news_item_date)
    protected TypefaceTextView dateView;

    @InjectView(R.id.news_item_title)
    protected TypefaceTextView titleView;

    @InjectView(com.wnafee.vector.R.id.image)
    protected ImageView imageView;

    @InjectView(R.id.cardview)
    protected CardView cardView;

    public NewsItemViewHolder(View view) {
        super(view);

        // cardView must already be assigned once super returns, since the listener is attached
        // here in the constructor.
        cardView.setOnClickListener(this);
    }

    @Override
    public void bind(News news) {
        this.news = news;

        dateView.setText(a_2.i().g(news.getDate()));
        titleView.setText(news.getHeadline());

        String imageUrl = ImageUrls.getImageUrl(news.getImageId());
        // The URL is built from the news item's image id and loaded into imageView, with a
        // drawable resource id passed alongside.
        new ImageLoader(getContext(), imageView, imageUrl, R.drawable.coupon_default).load();
    }

    @Override
    public void onClick(View v) {
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showFragment(NewsIntentFactory.newInstance(news));
        }
    }
}
