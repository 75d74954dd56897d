/*
 * Fills the six view fields of ScorerListAdapter.ScorerGoalieViewHolder from a goalie statistics
 * row by resource id, and nulls them in reset. The holder's bind writes the player label and four
 * statistics into these text views, and its setBackgroundColor paints layout.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class ScorerListAdapter$ScorerGoalieViewHolder$$ViewInjector<T extends ScorerListAdapter.ScorerGoalieViewHolder> implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
     // Every view is required: a missing id or a view of another type fails the lookup, with the
     // quoted field name identifying which one.
     target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_item_scorer_goalie_layout, "field 'layout'"), R.id.list_item_scorer_goalie_layout, "field 'layout'");
     target.textViewPlayer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.player, "field 'textViewPlayer'"), R.id.player, "field 'textViewPlayer'");
     target.gamesPlayedText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gamesPlayedText, "field 'gamesPlayedText'"), R.id.gamesPlayedText, "field 'gamesPlayedText'");
     target.goalsAgainstText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goalsAgainstText, "field 'goalsAgainstText'"), R.id.goalsAgainstText, "field 'goalsAgainstText'");
     target.savePercentageText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.savePercentageText, "field 'savePercentageText'"), R.id.savePercentageText, "field 'savePercentageText'");
     target.shutOutsText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shutOutsText, "field 'shutOutsText'"), R.id.shutOutsText, "field 'shutOutsText'");
   }

  @Override
  public void reset(T target) {
    // Dropping the references lets the holder release the row's views.
    target.layout = null;
    target.textViewPlayer = null;
    target.gamesPlayedText = null;
    target.goalsAgainstText = null;
    target.savePercentageText = null;
    target.shutOutsText = null;
  }
}
