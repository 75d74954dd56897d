/*
 * Fills the four row views of BettorViewHolder (user image, name, rank number and score) from
 * their RankedUserView ids, and reset clears all four fields.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class BettorViewHolder$$ViewInjector<T extends BettorViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required: if an id is absent from source, findRequiredView fails with the
    // given field description, and castView converts the view to the field's declared type.
    target.userImageView = finder.castView(finder.<View>findRequiredView(source, R.id.RankedUserView_userImage, "field 'userImageView'"), R.id.RankedUserView_userImage, "field 'userImageView'");
    target.nameView = finder.castView(finder.<View>findRequiredView(source, R.id.RankedUserView_name, "field 'nameView'"), R.id.RankedUserView_name, "field 'nameView'");
    target.rankView = finder.castView(finder.<View>findRequiredView(source, R.id.RankedUserView_rankNumber, "field 'rankView'"), R.id.RankedUserView_rankNumber, "field 'rankView'");
    target.scoreView = finder.castView(finder.<View>findRequiredView(source, R.id.RankedUserView_score, "field 'scoreView'"), R.id.RankedUserView_score, "field 'scoreView'");
  }

  @Override
  public void reset(T target) {
    target.userImageView = null;
    target.nameView = null;
    target.rankView = null;
    target.scoreView = null;
  }
}
