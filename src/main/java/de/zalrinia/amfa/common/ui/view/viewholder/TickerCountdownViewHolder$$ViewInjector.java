/*
 * Binds the title, minutes and seconds views of a ticker countdown list item to the three
 * TypefaceTextView fields of a TickerCountdownViewHolder. Unlike the advertisement injector, it
 * attaches no click listener. inject fills the fields and reset sets them back to null.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class TickerCountdownViewHolder$$ViewInjector<T extends TickerCountdownViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup throws with the quoted field name when the ID is absent. castView
        // does the same when the view is not a TypefaceTextView.
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_countdown_title, "field 'countdownTitle'");
        target.countdownTitle = (TypefaceTextView) finder.castView(view, R.id.list_item_match_center_ticker_countdown_title, "field 'countdownTitle'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_countdown_minutes, "field 'countdownMinutes'");
        target.countdownMinutes = (TypefaceTextView) finder.castView(view, R.id.list_item_match_center_ticker_countdown_minutes, "field 'countdownMinutes'");
        view = finder.findRequiredView(source, R.id.list_item_match_center_ticker_countdown_seconds, "field 'countdownSeconds'");
        target.countdownSeconds = (TypefaceTextView) finder.castView(view, R.id.list_item_match_center_ticker_countdown_seconds, "field 'countdownSeconds'");
    }

    @Override public void reset(T target) {
        target.countdownTitle = null;
        target.countdownMinutes = null;
        target.countdownSeconds = null;
    }
}
