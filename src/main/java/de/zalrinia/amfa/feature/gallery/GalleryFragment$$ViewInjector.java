/*
 * Looks up the required gallery_viewpager view, casts it to ViewPager and stores it in the
 * fragment's viewPager field. reset sets that field back to null so the fragment drops the pager.
 */
package de.zalrinia.amfa.feature.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class GalleryFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.gallery.GalleryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.gallery_viewpager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
