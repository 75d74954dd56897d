/*
 * Provides typed access to the list_screen layout: a ConstraintLayout root exposed again as
 * contentLayout, a RecyclerView, a title text and a toolbar. inflate builds the tree and passes it
 * to bind, which casts the root first, then looks up the three children in order, returning the
 * holder or throwing with the resource name of the first one missing.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.CouponingToolbar;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypefaceTextView titleText;

  @NonNull
  public final CouponingToolbar toolbar;

  private ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull TypefaceTextView titleText, @NonNull CouponingToolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout parameters from the parent; addView below attaches, so a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child can be reported; contentLayout and getRoot
      // return the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The order is recycler, title, toolbar; the first null one ends the block, so with the
      // title and toolbar both absent only the title id is named.
      id = R.id.list_screen_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.list_screen_title;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_screen_toolbar;
      // A view found under this id but of another class fails with ClassCastException at the
      // assignment, not through the missing-view path.
      CouponingToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ListScreenBinding((ConstraintLayout) rootView, contentLayout, recyclerView,
          titleText, toolbar);
    }
    // Only the first failing id can reach this message, since each failure breaks out immediately
    // after setting id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
