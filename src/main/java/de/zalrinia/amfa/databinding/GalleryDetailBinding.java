/*
 * Binds a CoordinatorLayout-rooted layout to typed fields for an app bar with a collapsing
 * toolbar, a floating action button, a GalleryView, title and subtitle text, thumbnail and cover
 * images, a content area inside a NestedScrollView, a progress bar, a fragment container and a
 * WebView. inflate creates the tree detached, optionally adds it to the parent, then calls bind.
 * bind resolves all fourteen children by id in a fixed order and builds the binding only when each
 * one is present; otherwise it throws naming the first missing id. The root is cast, not looked
 * up.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.StatefulAppBarLayout;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.gallery.GalleryView;

public final class GalleryDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StatefulAppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TypefaceTextView subtitleView;

  @NonNull
  public final TypefaceTextView titleView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final GalleryView gallery;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found.
   */
  private GalleryDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StatefulAppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout infoContainer, @NonNull ImageView cover,
      @NonNull ConstraintLayout content, @NonNull ImageView thumbnail,
      @NonNull FloatingActionButton fab, @NonNull TypefaceTextView subtitleView,
      @NonNull TypefaceTextView titleView, @NonNull NestedScrollView scrollView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull GalleryView gallery,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.infoContainer = infoContainer;
    this.cover = cover;
    this.content = content;
    this.thumbnail = thumbnail;
    this.fab = fab;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.scrollView = scrollView;
    this.fragmentContainer = fragmentContainer;
    this.gallery = gallery;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached and attaching is done by hand, so a caller passing
    // attachToParent true must also pass a non-null parent, otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(IntegerResourceIds.galleryDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    // Lookup order differs from field and constructor order: app bar, collapsing toolbar, fab,
    // gallery, info container, title, subtitle, thumbnail, cover, content, progress bar, fragment
    // container, scroll view, web view.
    missingId: {
      id = ViewIds.galleryAppBar;
      StatefulAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.galleryCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.galleryFab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.galleryView;
      GalleryView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = ViewIds.galleryInfoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.galleryTitle;
      TypefaceTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.gallerySubtitle;
      TypefaceTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.galleryThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.galleryCover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.galleryContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.galleryProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.galleryFragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.galleryScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.galleryWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CoordinatorLayout; any other root type throws
      // ClassCastException here, and only after all fourteen lookups have succeeded.
      return new GalleryDetailBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          infoContainer, cover, content, thumbnail, fab, subtitleView, titleView, scrollView,
          fragmentContainer, gallery, progressBar, webView);
    }
    // id is the last value assigned before the break, so with the thumbnail and web view both
    // missing, the thumbnail id is reported because it is the eighth lookup and the web view the
    // fourteenth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
