/*
 * Attaches the icon and title text views of CouponCenterViewHolder using ids from
 * androidx.media.R, as imported here. Both lookups are required, and reset sets both fields to
 * null.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.View;

import androidx.media.R;

import butterknife.ButterKnife;

public class CouponCenterViewHolder$$ViewInjector<T extends CouponCenterViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.icon = finder.castView(finder.<View>findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.titleView = finder.castView(finder.<View>findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
  }

  @Override
  public void reset(T target) {
    target.icon = null;
    target.titleView = null;
  }
}
