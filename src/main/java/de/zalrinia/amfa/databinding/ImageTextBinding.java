/*
 * Gives typed fields for two image views and two text views under a linear root. Instances are
 * made only through bind, on a view the caller has already inflated. bind checks the images before
 * the texts and stops at the first id it cannot find, throwing with that id's resource name.
 * Otherwise it stores all four views and the root.
 */
package de.zalrinia.amfa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final TypefaceTextView textFirst;

  @NonNull
  public final TypefaceTextView textSecond;

  private ImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull TypefaceTextView textFirst,
      @NonNull TypefaceTextView textSecond) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If both imageSecond and textFirst are absent, the block breaks at imageSecond because the
    // images are looked up first. Only that id appears in the message.
    missingId: {
      id = de.zalrinia.amfa.Ids.imageFirst;
      // If a view has the right id but the wrong type, the inferred cast throws a
      // ClassCastException rather than taking the missing-view path.
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.textFirst;
      TypefaceTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.textSecond;
      TypefaceTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Requires a LinearLayout root.
      return new ImageTextBinding((LinearLayout) rootView, imageFirst, imageSecond, textFirst,
          textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
