/*
 * Fills the five view fields of ScorerListAdapter.ScorerPlayerViewHolder by resource id and nulls
 * them in reset; the holder's bind later writes the jersey and name label plus summed goals,
 * assists and points into them.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class ScorerListAdapter$ScorerPlayerViewHolder$$ViewInjector<T extends ScorerListAdapter.ScorerPlayerViewHolder> implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
     target.textViewPlayer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.player, "field 'textViewPlayer'"), R.id.player, "field 'textViewPlayer'");
     target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.scorerItemLayout, "field 'layout'"), R.id.scorerItemLayout, "field 'layout'");
     // Goals are read from box_center and assists from box_right; swapping those ids in the layout
     // swaps which view shows which sum.
     target.textViewGoals = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.box_center, "field 'textViewGoals'"), R.id.box_center, "field 'textViewGoals'");
     target.textViewAssists = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.box_right, "field 'textViewAssists'"), R.id.box_right, "field 'textViewAssists'");
     target.textViewPoints = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.points, "field 'textViewPoints'"), R.id.points, "field 'textViewPoints'");
   }

  @Override
  public void reset(T target) {
    target.textViewPlayer = null;
    target.layout = null;
    target.textViewGoals = null;
    target.textViewAssists = null;
    target.textViewPoints = null;
  }
}
