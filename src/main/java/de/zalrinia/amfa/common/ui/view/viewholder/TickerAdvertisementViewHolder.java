/*
 * Shows one advertisement entry of a match ticker. bind copies a TickerEvent's colour, image,
 * texts and button label into the injected views, and the button's click handler opens the event's
 * button URL. The event stored by bind is what openUrl later reads, so a click acts on whichever
 * event was bound last.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.data.entity.TickerEvent;

import holder.BaseTickerViewHolder;

import util.ExternalLinks;
import util.UiUtils;

import image.ImageLoader;

public class TickerAdvertisementViewHolder extends BaseTickerViewHolder {

    @InjectView(R.id.list_item_match_center_ticker_advertisement_background)
    CardView background;

    @InjectView(R.id.list_item_match_center_ticker_advertisement_image)
    ImageView imageView;

    @InjectView(R.id.list_item_match_center_ticker_advertisement_company)
    TextView companyTextView;

    @InjectView(R.id.list_item_match_center_ticker_advertisement_title)
    TextView titleTextView;

    @InjectView(R.id.list_item_match_center_ticker_advertisement_description)
    TextView descriptionTextView;

    @InjectView(R.id.list_item_match_center_ticker_advertisement_button)
    CardViewButton button;

    public TickerAdvertisementViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(TickerEvent event) {
        this.event = event;

        // The app's primary colour, resolved through the holder's context, is handed to parseColor
        // as the default for the event's background colour.
        int backgroundColor = UiUtils.parseColor(event.getBackgroundColor(), ContextCompat.getColor(this.context, R.color.primary));

        this.background.setCardBackgroundColor(backgroundColor);


        // The image URL is requested for the screen's x size from getScreenSize.
        String imageUrl = event.getImageUrl(UiUtils.getScreenSize().x);

        // Holders are recycled, so visibility is set on both branches. A null or empty URL
        // collapses the image with GONE instead of leaving a blank area.
        if (!TextUtils.isEmpty(imageUrl)) {
            this.imageView.setVisibility(View.VISIBLE);
            new ImageLoader(context, imageView, imageUrl).load();
        } else {
            this.imageView.setVisibility(View.GONE);
        }

        this.companyTextView.setText(event.getTeamName());
        this.titleTextView.setText(event.getHeadline());
        this.descriptionTextView.setText(event.getText());
        this.button.setLabel(event.getButtonText());
        // The label is set even when empty, but the button is hidden whenever the text is null or
        // empty, so an ad without button text shows no button.
        button.setVisibility(!TextUtils.isEmpty(event.getButtonText()) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.list_item_match_center_ticker_advertisement_button)
    public void openUrl(View view) {

        // Guards against a click before any bind has set event, and against a missing URL. With a
        // visible button but an empty URL, the click does nothing.
        if (event != null && !TextUtils.isEmpty(event.getButtonUrl())) {

            ExternalLinks.openUrl(context, event.getButtonUrl());
        }
    }
}
