/*
 * Binds the recycler_list layout to a LinearLayout root holding a leading icon, a RecyclerView, a
 * trailing icon and an empty-state text view. inflate builds the tree and hands it to bind. bind
 * looks up the four children by ID and throws a NullPointerException naming the first ID it cannot
 * find.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView emptyText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Arguments arrive in lookup order (leadingIcon, recyclerList, trailingIcon, emptyText), which
   * differs from the field order, so the call in bind must match them by position.
   */
  private RecyclerListBinding2(@NonNull LinearLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull RecyclerView recyclerList, @NonNull ImageView trailingIcon,
      @NonNull TypefaceTextView emptyText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.recyclerList = recyclerList;
    this.trailingIcon = trailingIcon;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; if the RecyclerView is missing, the break leaves id at
    // R.id.recycler_list and the message carries that resource's name.
    missingId: {
      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TypefaceTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RecyclerListBinding2((LinearLayout) rootView, leadingIcon, recyclerList,
          trailingIcon, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
