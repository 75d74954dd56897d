/*
 * Injects the category row's title, nested item list and two arrow images from the item view into
 * the holder's fields, failing with the quoted field name if an id is missing. reset nulls all
 * four fields so the holder drops its view references.
 */
package de.zalrinia.amfa.feature.navigation.drawer.list.category;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class NavigationDrawerCategoryHolder$$ViewInjector<T extends NavigationDrawerCategoryHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.items, "field 'items'");
    target.items = finder.castView(view, R.id.items, "field 'items'");
    // Both arrows are bound because the holder shows exactly one of them at a time.
    view = finder.findRequiredView(source, R.id.openArrow, "field 'openArrow'");
    target.openArrow = finder.castView(view, R.id.openArrow, "field 'openArrow'");
    view = finder.findRequiredView(source, R.id.closeArrow, "field 'closeArrow'");
    target.closeArrow = finder.castView(view, R.id.closeArrow, "field 'closeArrow'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.items = null;
    target.openArrow = null;
    target.closeArrow = null;
  }
}
