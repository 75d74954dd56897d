/*
 * Fills a favorite holder's icon and subtitle fields from its item view, taking the icon id from
 * the androidx.media resource class and the subtitle id from the app's own one, and nulls both on
 * reset.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite;

import android.view.View;

import androidx.media.R;

import butterknife.ButterKnife;

public class NavigationDrawerFavoriteHolder$$ViewInjector<T extends NavigationDrawerFavoriteHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.subtitle, "field 'subtitleView'");
    target.subtitleView = finder.castView(view, de.saparena.adlerfanapp.R.id.subtitle, "field 'subtitleView'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.subtitleView = null;
  }
}
