/*
 * Binds the views of WebViewFragment's layout to the fragment's protected fields and wires the
 * floating action button to the fragment's click handler. inject looks up each view in the given
 * source with findRequiredView, which fails with a message naming the field if the id is absent,
 * and then casts the view to the field's type. reset undoes inject by clearing every field it set.
 * Because the fields are read directly by the fragment, inject must run before any of them is
 * used.
 */
package de.zalrinia.amfa.feature.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.gallery.GalleryView;

public class WebViewFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.web.WebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error that is raised when the view is missing or has
    // the wrong type; it has no effect on a successful lookup.
    view = (View) finder.findRequiredView(source, R.id.collapsingtoolbarlayout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsingtoolbarlayout, "field 'collapsingToolbarLayout'");
    view = (View) finder.findRequiredView(source, R.id.appbarlayout, "field 'appBarLayout'");
    target.appBarLayout = (StatefulAppBarLayout) finder.castView(view, R.id.appbarlayout, "field 'appBarLayout'");
    view = (View) finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = (ViewGroup) finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    // This id, like the header title's id, is taken from another package's R class rather than the
    // app's own, so the layout has to declare exactly those ids or the lookup fails.
    view = (View) finder.findRequiredView(source, com.wnafee.vector.R.id.image, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, com.wnafee.vector.R.id.image, "field 'imageView'");
    view = (View) finder.findRequiredView(source, R.id.image_button, "field 'imageButton'");
    target.imageButton = (ImageView) finder.castView(view, R.id.image_button, "field 'imageButton'");
    view = (View) finder.findRequiredView(source, R.id.image_progress, "field 'imageProgressBar'");
    target.imageProgressBar = (ProgressBar) finder.castView(view, R.id.image_progress, "field 'imageProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = (LinearLayout) finder.castView(view, R.id.header_layout, "field 'headerLayout'");
    view = (View) finder.findRequiredView(source, at.privatra.sdk.ui.R.id.header_title, "field 'headerTitle'");
    target.headerTitle = (TypefaceTextView) finder.castView(view, at.privatra.sdk.ui.R.id.header_title, "field 'headerTitle'");
    view = (View) finder.findRequiredView(source, R.id.header_subtitle, "field 'headerSubtitle'");
    target.headerSubtitle = (TypefaceTextView) finder.castView(view, R.id.header_subtitle, "field 'headerSubtitle'");
    view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (NestedScrollView) finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webview, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.gallery, "field 'galleryView'");
    target.galleryView = (GalleryView) finder.castView(view, R.id.gallery, "field 'galleryView'");
    // The description names both the field and the click method, because one missing view breaks
    // both bindings at once.
    view = (View) finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClickInternal'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap calls onFabClickInternal only once. The listener captures target, so the
    // fab view keeps the fragment reachable for as long as the listener is set.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View clickedView) {
        target.onFabClickInternal();
      }
    });
  }

  /**
   * Clears all thirteen fields that inject assigns. The click listener stays attached to the fab
   * view, because only the fragment's references are dropped here.
   */
  @Override public void reset(T target) {
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.imageLayout = null;
    target.imageView = null;
    target.imageButton = null;
    target.imageProgressBar = null;
    target.headerLayout = null;
    target.headerTitle = null;
    target.headerSubtitle = null;
    target.scrollView = null;
    target.webView = null;
    target.galleryView = null;
    target.fab = null;
  }
}
