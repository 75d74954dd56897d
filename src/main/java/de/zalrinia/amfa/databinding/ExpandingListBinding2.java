/*
 * Wraps the expanding_list2 layout, a LinearLayout root with one required list child. inflate
 * builds and optionally attaches the tree, and then defers to bind, which finds the list by ID and
 * throws with its resource name if it is missing.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.expandinglist.ExpandingListView;

public final class ExpandingListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ExpandingListView listView;

  /**
   * Private, so a binding exists only after bind has confirmed that the list view is present.
   */
  private ExpandingListBinding2(@NonNull LinearLayout rootView,
      @NonNull ExpandingListView listView) {
    this.root = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpandingListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot is false; when attachToParent is true,
    // the view is added explicitly and the parent must be non-null.
    View root = inflater.inflate(IntegerResourceIds.expanding_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandingListBinding2 bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      // With a single lookup, a failed check always reports this ID.
      id = ViewIds.expanding_list2_list_view;
      ExpandingListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ExpandingListBinding2((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
