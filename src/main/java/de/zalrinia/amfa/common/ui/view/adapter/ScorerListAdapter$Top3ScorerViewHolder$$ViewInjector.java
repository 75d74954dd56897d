/*
 * Fills the three TopScorerView fields of ScorerListAdapter.Top3ScorerViewHolder by resource id
 * and nulls them in reset. The holder's constructor and bind use these fields right after
 * injection to show the adapter's first three players.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.TopScorerView;

public class ScorerListAdapter$Top3ScorerViewHolder$$ViewInjector<T extends ScorerListAdapter.Top3ScorerViewHolder> implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
     // Any of the three ids missing from the inflated row fails injection for the whole holder.
     target.topScorer1 = (TopScorerView) finder.castView((View) finder.findRequiredView(source, R.id.topScorer1, "field 'topScorer1'"), R.id.topScorer1, "field 'topScorer1'");
     target.topScorer2 = (TopScorerView) finder.castView((View) finder.findRequiredView(source, R.id.topScorer2, "field 'topScorer2'"), R.id.topScorer2, "field 'topScorer2'");
     target.topScorer3 = (TopScorerView) finder.castView((View) finder.findRequiredView(source, R.id.topScorer3, "field 'topScorer3'"), R.id.topScorer3, "field 'topScorer3'");
   }

  @Override
  public void reset(T target) {
    target.topScorer1 = null;
    target.topScorer2 = null;
    target.topScorer3 = null;
  }
}
