/*
 * Binds the eleven views of a ticker event list item, a card background plus image and text views,
 * to the fields of a TickerEventViewHolder. inject looks up each view by ID, casts it to the
 * field's declared type and assigns it. reset nulls the same eleven fields, so the holder drops
 * its view references. Unlike the advertisement injector, no click listener is attached.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class TickerEventViewHolder$$ViewInjector<T extends TickerEventViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup-and-cast pair is independent. Their order only decides which missing or
        // mistyped view is reported first, since findRequiredView and castView throw on the first
        // failure.
        View view;
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_event_background, "field 'background'");
        target.background = (CardView) finder.castView(view, R.id.list_item_match_center_ticker_event_background, "field 'background'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_event_image_player, "field 'imageViewPlayer'");
        target.imageViewPlayer = (ImageView) finder.castView(view, R.id.list_item_match_center_ticker_event_image_player, "field 'imageViewPlayer'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_event_image_team, "field 'imageViewTeam'");
        target.imageViewTeam = (ImageView) finder.castView(view, R.id.list_item_match_center_ticker_event_image_team, "field 'imageViewTeam'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_event_image_type, "field 'imageViewType'");
        target.imageViewType = (ImageView) finder.castView(view, R.id.list_item_match_center_ticker_event_image_type, "field 'imageViewType'");
        // The clock icon, period, time and triangle views use IDs with the date prefix rather than
        // the event prefix, so the layout must provide them under those names for inject to
        // succeed.
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_date_icon, "field 'clockIcon'");
        target.clockIcon = (ImageView) finder.castView(view, R.id.list_item_match_center_ticker_date_icon, "field 'clockIcon'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_date_period, "field 'textViewPeriod'");
        target.textViewPeriod = (TextView) finder.castView(view, R.id.list_item_match_center_ticker_date_period, "field 'textViewPeriod'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_date_time, "field 'textViewTime'");
        target.textViewTime = (TextView) finder.castView(view, R.id.list_item_match_center_ticker_date_time, "field 'textViewTime'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_event_headline, "field 'textViewHeadline'");
        target.textViewHeadline = (TextView) finder.castView(view, R.id.list_item_match_center_ticker_event_headline, "field 'textViewHeadline'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_event_player, "field 'textViewPlayer'");
        target.textViewPlayer = (TextView) finder.castView(view, R.id.list_item_match_center_ticker_event_player, "field 'textViewPlayer'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_event_description, "field 'textViewDescription'");
        target.textViewDescription = (TextView) finder.castView(view, R.id.list_item_match_center_ticker_event_description, "field 'textViewDescription'");
        // The triangle is cast to ImageView, so the layout view with this ID must be an ImageView
        // or a subclass.
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_date_triangle, "field 'triangleView'");
        target.triangleView = (ImageView) finder.castView(view, R.id.list_item_match_center_ticker_date_triangle, "field 'triangleView'");
    }

    /**
     * Every field assigned in inject is cleared here. A field added to inject without a matching
     * line here would keep its view after reset.
     */
    @Override public void reset(T target) {
        target.background = null;
        target.imageViewPlayer = null;
        target.imageViewTeam = null;
        target.imageViewType = null;
        target.clockIcon = null;
        target.textViewPeriod = null;
        target.textViewTime = null;
        target.textViewHeadline = null;
        target.textViewPlayer = null;
        target.textViewDescription = null;
        target.triangleView = null;
    }
}
