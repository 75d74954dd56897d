/*
 * Binds the image_text_frame layout: a FrameLayout root holding an image and three labels. inflate
 * builds the tree from the layout resource and optionally attaches it before calling bind. bind
 * finds the image, takes the root itself as the container, then finds the labels, throwing with
 * the resource name of the first missing ID. The container field and the root therefore refer to
 * the same object.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ImageTextFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView imageView;

  /**
   * This is the same instance that getRoot returns, not a separate child view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TypefaceTextView firstLabel;

  @NonNull
  public final TypefaceTextView secondLabel;

  @NonNull
  public final TypefaceTextView thirdLabel;

  private ImageTextFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout container, @NonNull TypefaceTextView firstLabel,
      @NonNull TypefaceTextView secondLabel, @NonNull TypefaceTextView thirdLabel) {
    this.root = rootView;
    this.imageView = imageView;
    this.container = container;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below when requested, and
    // then the parent must be non-null.
    View root = inflater.inflate(IntegerResourceIds.image_text_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextFrameBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The image is resolved before the root is cast, so a missing image is reported as a missing
      // view even when the root has the wrong type.
      id = ViewIds.image_text_frame_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root view doubles as the container.
      FrameLayout container = (FrameLayout) rootView;

      // The labels are looked up in order, so when several are missing, the first label's ID is
      // the one reported.
      id = ViewIds.image_text_frame_first_label;
      TypefaceTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.image_text_frame_second_label;
      TypefaceTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.image_text_frame_third_label;
      TypefaceTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; since the container cast has already
      // passed, this one cannot fail.
      return new ImageTextFrameBinding((FrameLayout) rootView, imageView, container, firstLabel,
          secondLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
