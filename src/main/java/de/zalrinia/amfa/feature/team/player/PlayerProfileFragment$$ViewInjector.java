/*
 * Binds the three view fields of a PlayerProfileFragment to views in an inflated hierarchy through
 * ButterKnife, and clears them again on reset.
 */
package de.zalrinia.amfa.feature.team.player;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.StickyScrollView;
import de.zalrinia.amfa.feature.gallery.GalleryView;

public class PlayerProfileFragment$$ViewInjector<T extends PlayerProfileFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field is resolved in two steps: findRequiredView looks up the id under source, then
   * castView converts the view to the field's declared type. The quoted field name only labels the
   * error raised when a view is absent or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileRows, "field 'alternatingRowLayout'");
    target.alternatingRowLayout = finder.castView(view, R.id.profileRows, "field 'alternatingRowLayout'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_galleryView, "field 'galleryView'");
    target.galleryView = finder.castView(view, R.id.fragment_player_profile_galleryView, "field 'galleryView'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.fragment_player_profile_scrollview, "field 'scrollView'");
  }

  /**
   * Nulls every injected field so the fragment stops referencing a discarded view tree; inject
   * must run again before the fields are read.
   */
  @Override public void reset(final T target) {
    target.alternatingRowLayout = null;
    target.galleryView = null;
    target.scrollView = null;
  }
}
