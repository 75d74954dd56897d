/*
 * Binds a layout whose grid and text view are merged straight into a caller's parent. inflate
 * always adds the content to the given parent and then binds that parent, so the binding's root is
 * the caller's own view group rather than a view of this layout. bind needs both children and
 * otherwise reports the first missing one by its resource name.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.WrapContentGridView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class GridWithTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WrapContentGridView gridView;

  @NonNull
  public final TypefaceTextView typefaceTextView;

  private GridWithTextBinding(@NonNull View rootView, @NonNull WrapContentGridView gridView,
      @NonNull TypefaceTextView typefaceTextView) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.typefaceTextView = typefaceTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a merge layout: it is always inflated into the parent, which becomes the root.
  @NonNull
  public static GridWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because merged content has nowhere else to go; with a null parent the
    // method fails here with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(IntegerResourceIds.gridWithText, parent);
    return bind(parent);
  }

  @NonNull
  public static GridWithTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = ViewIds.gridView;
      WrapContentGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = ViewIds.typefaceTextView;
      TypefaceTextView typefaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (typefaceTextView == null) {
        break missingId;
      }

      // Unlike the other bindings, the root is kept as a plain View without a cast, since it is
      // whatever parent the caller supplied, and any type of view group is accepted.
      return new GridWithTextBinding(rootView, gridView, typefaceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
