/*
 * Binds the single prize-hint text view of an OfferFooterViewHolder by resource id and clears it
 * in reset.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class OfferFooterViewHolder$$ViewInjector<T extends OfferFooterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.list_item_betting_game_prize_hint_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.list_item_betting_game_prize_hint_text, "field 'textView'");
  }

  @Override public void reset(T target) {
    target.textView = null;
  }
}
