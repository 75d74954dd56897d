/*
 * Binds a constraint-layout screen with a text view, a custom recycler view and a swipe-refresh
 * layout. inflate builds the tree detached from parent, optionally adds it, and then calls bind.
 * bind fetches the three children by id in the order text, recycler, refresh layout, and throws
 * with the name of the first one it cannot find.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.common.ui.view.XRecyclerView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class SwipeRefreshRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypefaceTextView textView;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private SwipeRefreshRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypefaceTextView textView, @NonNull XRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeRefreshRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation still takes layout params from a non-null parent. A true attachToParent
    // needs parent to be non-null for addView.
    View root = inflater.inflate(de.zalrinia.amfa.Layouts.swipeRefreshRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRefreshRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If only refreshLayout is absent, the text view and recycler are found and then discarded,
    // and the message names refreshLayout.
    missingId: {
      id = de.zalrinia.amfa.Ids.refreshText;
      TypefaceTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.refreshRecycler;
      // The recycler is searched for under the whole root, not inside the refresh layout, so bind
      // does not depend on how the two are nested.
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root.
      return new SwipeRefreshRecyclerBinding((ConstraintLayout) rootView, textView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
