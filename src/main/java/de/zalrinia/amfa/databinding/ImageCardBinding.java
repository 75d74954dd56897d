/*
 * Binds the image card layout, which is inflated directly into a caller-supplied parent. The
 * parent then acts as the binding's root, and bind finds two ImageViews and a rounded image among
 * its children by ID. If any of these is missing, bind throws with the resource name of the first
 * missing ID.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.RoundedImageView;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RoundedImageView roundedImage;

  private ImageCardBinding(@NonNull View rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull RoundedImageView roundedImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.roundedImage = roundedImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is inflated straight into the parent, which then serves as the root.
  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Unlike the other bindings, parent is required here, because inflate attaches the layout into
    // it and then binds it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, and its return value is not kept
    // because bind searches parent directly.
    inflater.inflate(R.layout.image_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.rounded_image;
      // This RoundedImageView is the type from de.zalrinia.amfa.common.ui.view, not the same-named
      // type CameraBinding uses.
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so a parent of any view type holding the
      // three children is accepted.
      return new ImageCardBinding(rootView, firstImage, secondImage, roundedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
