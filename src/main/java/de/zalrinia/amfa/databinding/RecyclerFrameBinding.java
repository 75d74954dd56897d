/*
 * Binds a FrameLayout that holds an XRecyclerView list and a title TypefaceTextView to typed
 * fields. inflate builds the tree detached, optionally attaches it to the parent and passes it to
 * bind, which finds both children by id and throws naming the first one missing.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.XRecyclerView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class RecyclerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XRecyclerView list;

  @NonNull
  public final TypefaceTextView title;

  private RecyclerFrameBinding(@NonNull FrameLayout rootView, @NonNull XRecyclerView list,
      @NonNull TypefaceTextView title) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after a detached inflate, so attachToParent true needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(IntegerResourceIds.recyclerFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFrameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      id = ViewIds.recyclerTitle;
      TypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.recyclerList;
      XRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a root of another type fails this cast with
      // ClassCastException.
      return new RecyclerFrameBinding((FrameLayout) rootView, list, title);
    }
    // The title is looked up before the list, so a layout lacking both reports the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
