/*
 * Gives typed access to the detail_row layout: a header layout, an image, four text labels and a
 * footer layout under a LinearLayout root. inflate creates the tree and delegates to bind, which
 * performs seven id lookups in order and either returns the holder or throws with the resource
 * name of the first missing view. Fields are final and set once, so a holder keeps pointing at the
 * views of the tree it was bound to.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class DetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TypefaceTextView label1;

  @NonNull
  public final TypefaceTextView label2;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TypefaceTextView label3;

  @NonNull
  public final TypefaceTextView label4;

  private DetailRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull ImageView imageView, @NonNull TypefaceTextView label1,
      @NonNull TypefaceTextView label2, @NonNull LinearLayout footerLayout,
      @NonNull TypefaceTextView label3, @NonNull TypefaceTextView label4) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.label1 = label1;
    this.label2 = label2;
    this.footerLayout = footerLayout;
    this.label3 = label3;
    this.label4 = label4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does, so a true attachToParent needs a
    // non-null parent, while a parent with false only lends layout parameters.
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Lookups run header, image, label1, label2, footer, label3, label4; if both label2 and label3
    // are absent, the exception names only label2 because the block is left at the first null.
    missingId: {
      id = R.id.detail_row_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.detail_row_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.detail_row_label1;
      // The generic lookup is cast to the declared type here, so a view under this id that is not
      // a TypefaceTextView fails with ClassCastException instead of taking the missing-view path.
      TypefaceTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.detail_row_label2;
      TypefaceTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.detail_row_footer;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.detail_row_label3;
      TypefaceTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.detail_row_label4;
      TypefaceTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so missing children are reported
      // before a root that is not a LinearLayout would fail.
      return new DetailRowBinding((LinearLayout) rootView, headerLayout, imageView, label1, label2,
          footerLayout, label3, label4);
    }
    // getResourceName maps the int back to its name so the message reads as a layout entry rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
