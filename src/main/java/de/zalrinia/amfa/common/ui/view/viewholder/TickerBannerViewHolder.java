/*
 * Binds a ticker event as a banner card with a background colour taken from the event, an optional
 * image sized to the screen width, three text lines and an action button. The click listener is
 * wired once in the constructor and opens the URL of whichever event was bound last. bind must
 * therefore store the event before the button can do anything.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.databinding.CardButtonListBinding;
import de.zalrinia.amfa.ColorIds;

public class TickerBannerViewHolder extends BaseTickerViewHolder {

    private final CardButtonListBinding binding;

    public TickerBannerViewHolder(CardButtonListBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.actionButton.setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View view) {
        openButtonUrl();
    }

    @Override
    public void bind(TickerEvent event) {
        this.event = event;

        int defaultDarkBlue = ContextCompat.getColor(context, ColorIds.tickerHighlight);
        // The theme's ticker highlight colour read above is passed as the default for the event's
        // colour string.
        int backgroundColor = ViewUtils.parseColorOrDefault(event.getBackgroundColor(), defaultDarkBlue);
        binding.cardView.setCardBackgroundColor(backgroundColor);

        Point screenSize = ViewUtils.getScreenSize();
        int screenWidth = screenSize.x;
        // The image URL is chosen for the full screen width. An empty or null result hides the
        // image view and skips the request.
        String imageUrl = event.getImageUrl(screenWidth);
        boolean imageAvailable = !TextUtils.isEmpty(imageUrl);
        if (imageAvailable) {
            binding.imageView.setVisibility(View.VISIBLE);
            new ImageRequest(context, binding.imageView, imageUrl).submit();
        } else {
            binding.imageView.setVisibility(View.GONE);
        }

        binding.textFirst.setText(event.getTeamName());
        binding.textThird.setText(event.getHeadline());

        binding.textSecond.setText(event.getText());

        binding.actionButton.setLabel(event.getButtonText());
        // The label is set even when it is empty, but the button is only shown for non-empty text.
        boolean showActionButton = !TextUtils.isEmpty(event.getButtonText());
        binding.actionButton.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
    }

    public void openButtonUrl() {
        // Clicks before any bind, or on events without a button URL, do nothing.
        if (event == null || TextUtils.isEmpty(event.getButtonUrl())) {
            return;
        }

        BrowserUtils.openUrl(context, event.getButtonUrl());
    }
}
