/*
 * Binds an image and a label that the image_label layout inflates directly into a caller-supplied
 * parent. Unlike the other bindings here, the root of this binding is the parent itself, typed
 * only as View, so inflate needs a parent and always attaches to it. bind then finds both children
 * by ID within that root and throws, naming the first one that is missing.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ImageLabelBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TypefaceTextView label;

  private ImageLabelBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TypefaceTextView label) {
    this.root = rootView;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ImageLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at once with a message naming the argument, before any inflation
    // takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are inflated straight into the parent, which is then bound.
    inflater.inflate(IntegerResourceIds.image_label, parent);
    // Binding the parent means getRoot returns the parent, and the lookups search all of the
    // parent's children, not only the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static ImageLabelBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The image is looked up first, so if both views are missing, the exception names the image.
      id = ViewIds.image_label_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.image_label_label;
      TypefaceTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // No cast is made here, so any View can act as the root.
      return new ImageLabelBinding(rootView, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
