/*
 * Binds a ConstraintLayout that holds two RecyclerView lists, each paired with an ImageButton.
 * inflate creates the view tree and passes it to bind. bind looks up the four children in the
 * order first list, first button, second list, second button, and stops at the first one that is
 * absent. The root is kept twice, as root and as container, and both refer to the same
 * ConstraintLayout.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ImageButton secondButton;

  /**
   * Not found by id: bind fills it from the cast root, so it is the object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  private DualRecyclerBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView firstList,
      @NonNull ImageButton firstButton, @NonNull RecyclerView secondList,
      @NonNull ImageButton secondButton, @NonNull ConstraintLayout container) {
    this.root = root;
    this.firstList = firstList;
    this.firstButton = firstButton;
    this.secondList = secondList;
    this.secondButton = secondButton;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters only; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(de.zalrinia.amfa.IntegerResourceIds.dual_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualRecyclerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id tracks the lookup in progress. For example, if secondList is absent, id is
    // dual_recycler_second_list at the break, and secondButton is never searched.
    missingId: {
      id = de.zalrinia.amfa.ViewIds.dual_recycler_first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.dual_recycler_first_button;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.dual_recycler_second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.ViewIds.dual_recycler_second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast runs after every lookup, so a root that is not a ConstraintLayout ends in
      // ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new DualRecyclerBinding((ConstraintLayout) rootView, firstList, firstButton,
          secondList, secondButton, container);
    }
    // The resource name of the failing id is what the NullPointerException message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
