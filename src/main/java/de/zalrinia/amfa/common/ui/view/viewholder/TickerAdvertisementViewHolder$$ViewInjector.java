/*
 * Binds the views of a ticker advertisement list item to the fields of a
 * TickerAdvertisementViewHolder and wires its button to openUrl. inject looks up each view by ID
 * in the source, casts it to the field's type and stores it on the target. reset nulls the same
 * six fields. inject must run before the holder's bind, which dereferences every one of these
 * fields.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;

public class TickerAdvertisementViewHolder$$ViewInjector<T extends TickerAdvertisementViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup, and each value is stored on the target before
        // the next lookup overwrites it.
        View view;
        // findRequiredView throws with the quoted field name when the ID is missing from the
        // layout, so a layout lacking any of these views fails here rather than later in bind.
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_advertisement_background, "field 'background'");
        target.background = (CardView) finder.castView(view, R.id.list_item_match_center_ticker_advertisement_background, "field 'background'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_advertisement_image, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.list_item_match_center_ticker_advertisement_image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_advertisement_company, "field 'companyTextView'");
        target.companyTextView = (TextView) finder.castView(view, R.id.list_item_match_center_ticker_advertisement_company, "field 'companyTextView'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_advertisement_title, "field 'titleTextView'");
        target.titleTextView = (TextView) finder.castView(view, R.id.list_item_match_center_ticker_advertisement_title, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_advertisement_description, "field 'descriptionTextView'");
        target.descriptionTextView = (TextView) finder.castView(view, R.id.list_item_match_center_ticker_advertisement_description, "field 'descriptionTextView'");
        // The description names both the field and the click method because this one view serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_advertisement_button, "field 'button' and method 'openUrl'");
        target.button = (CardViewButton) finder.castView(view, R.id.list_item_match_center_ticker_advertisement_button, "field 'button'");
        // The listener goes on the found view, which is the same object stored in button. The
        // debouncing base class drops rapid repeat clicks, so a quick double tap calls openUrl
        // once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.openUrl(clickedView);
                    }
                });
    }

    @Override public void reset(T target) {
        target.background = null;
        target.imageView = null;
        target.companyTextView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.button = null;
    }
}
