/*
 * Gives typed access to the five child views of the item_row layout under a LinearLayout root: a
 * title, an icon and three further texts. inflate inflates the layout, optionally adds it to the
 * parent, and passes the root to bind. bind resolves every child by id before building the
 * wrapper, so a returned binding never holds a missing view.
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

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TypefaceTextView textOne;

  @NonNull
  public final TypefaceTextView textTwo;

  @NonNull
  public final TypefaceTextView textThree;

  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull TypefaceTextView titleText,
      @NonNull ImageView icon, @NonNull TypefaceTextView textOne, @NonNull TypefaceTextView textTwo,
      @NonNull TypefaceTextView textThree) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToParent false applies the parent's layout parameters but
    // returns the inflated root itself; the root is added by hand afterwards when requested.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order titleText, icon, textOne, textTwo, textThree. If both icon and
    // textThree are absent, only icon is named, because the exception text comes from the id
    // assigned last before the break.
    missingId: {
      id = R.id.titleText;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textOne;
      TypefaceTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TypefaceTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TypefaceTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ItemRowBinding((LinearLayout) rootView, titleText, icon, textOne, textTwo,
          textThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
