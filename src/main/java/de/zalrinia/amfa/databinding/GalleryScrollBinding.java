/*
 * Binds the gallery_scroll layout, whose root is a StickyScrollView holding a GalleryView and an
 * AlternatingRowLayout. inflate creates the tree and passes it to bind, which looks up the two
 * children by id, reuses the root as scrollView and either returns the holder or throws naming the
 * missing id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.AlternatingRowLayout;
import de.zalrinia.amfa.common.ui.view.StickyScrollView;
import de.zalrinia.amfa.feature.gallery.GalleryView;

public final class GalleryScrollBinding implements ViewBinding {
  @NonNull
  private final StickyScrollView rootView;

  @NonNull
  public final GalleryView gallery;

  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final AlternatingRowLayout rowLayout;

  private GalleryScrollBinding(@NonNull StickyScrollView rootView, @NonNull GalleryView gallery,
      @NonNull StickyScrollView scrollView, @NonNull AlternatingRowLayout rowLayout) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.scrollView = scrollView;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public StickyScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryScrollBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.gallery_scroll_gallery;
      GalleryView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      // scrollView is the root cast rather than looked up, so it is never null and is the same
      // object getRoot returns; the cast runs after the gallery check, so a missing gallery is
      // reported before a wrong root type would throw.
      StickyScrollView scrollView = (StickyScrollView) rootView;

      // If both gallery and rows are absent, only the gallery id is reported, because the block is
      // left at the first null.
      id = R.id.gallery_scroll_rows;
      AlternatingRowLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      return new GalleryScrollBinding((StickyScrollView) rootView, gallery, scrollView, rowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
