/*
 * Binds the one view of a BettingGameViewHolder, found under list_item_betting_game_view, into its
 * bettingView field. findRequiredView makes a missing view an error that names that field, and
 * reset nulls the reference.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class BettingGameViewHolder$$ViewInjector<T extends BettingGameViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.bettingView = finder.castView(finder.<View>findRequiredView(source, R.id.list_item_betting_game_view, "field 'bettingView'"), R.id.list_item_betting_game_view, "field 'bettingView'");
  }

  @Override
  public void reset(T target) {
    target.bettingView = null;
  }
}
