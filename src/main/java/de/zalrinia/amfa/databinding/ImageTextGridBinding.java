/*
 * Binds a LinearLayout grid of three FrameLayouts, two ImageViews and four TypefaceTextView labels
 * to typed fields. inflate builds the tree detached, adds it to the parent only when asked, then
 * calls bind. bind looks up all nine children by id, in an order unlike the field order, and
 * either returns a binding or throws naming the first missing id.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ImageTextGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TypefaceTextView label1;

  @NonNull
  public final TypefaceTextView label2;

  @NonNull
  public final TypefaceTextView label4;

  @NonNull
  public final TypefaceTextView label3;

  /**
   * Parameters list label4 before label3; bind passes its locals in this same order, so each field
   * receives the view of its own name.
   */
  private ImageTextGridBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame1,
      @NonNull ImageView icon, @NonNull FrameLayout frame2, @NonNull FrameLayout frame3,
      @NonNull ImageView icon2, @NonNull TypefaceTextView label1, @NonNull TypefaceTextView label2,
      @NonNull TypefaceTextView label4, @NonNull TypefaceTextView label3) {
    this.rootView = rootView;
    this.frame1 = frame1;
    this.icon = icon;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.icon2 = icon2;
    this.label1 = label1;
    this.label2 = label2;
    this.label4 = label4;
    this.label3 = label3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added by hand, so attachToParent true
    // requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(IntegerResourceIds.imageTextGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextGridBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    // Lookup order is icon, frame1, label1, label2, label3, frame2, label4, icon2, frame3; that
    // order decides which id is reported when several views are missing.
    missingId: {
      id = ViewIds.gridIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.gridFrame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = ViewIds.gridLabel1;
      TypefaceTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.gridLabel2;
      TypefaceTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.gridLabel3;
      TypefaceTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds.gridFrame2;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = ViewIds.gridLabel4;
      TypefaceTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ViewIds.gridIcon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ViewIds.gridFrame3;
      FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
      if (frame3 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast then requires the root to
      // be a LinearLayout or throws ClassCastException.
      return new ImageTextGridBinding((LinearLayout) rootView, frame1, icon, frame2, frame3, icon2,
          label1, label2, label4, label3);
    }
    // With label3 and frame3 both missing, label3 is reported, since it is the fifth lookup and
    // frame3 the ninth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
