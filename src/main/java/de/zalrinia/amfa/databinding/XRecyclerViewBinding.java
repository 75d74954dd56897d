/*
 * Binds a layout whose root is itself the custom recycler view. The binding holds the same object
 * as both its root and recyclerView, and bind performs no child lookups.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.common.ui.view.XRecyclerView;

public final class XRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final XRecyclerView rootView;

  @NonNull
  public final XRecyclerView recyclerView;

  private XRecyclerViewBinding(@NonNull XRecyclerView rootView,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public XRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static XRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(de.zalrinia.amfa.Layouts.xRecyclerView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XRecyclerViewBinding bind(@NonNull View rootView) {
    // With no children to find, this explicit check takes the place of the missingId block and
    // fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException here. The same reference is then passed
    // twice to the constructor.
    XRecyclerView recyclerView = (XRecyclerView) rootView;

    return new XRecyclerViewBinding((XRecyclerView) rootView, recyclerView);
  }
}
