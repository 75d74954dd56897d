/*
 * Binds the bcui_dialog layout: a ConstraintLayout root holding two FrameLayouts, container and
 * loadingContainer. Both inflate paths end in bind, so an instance is made only when both children
 * were found.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.bluecodesdk.R;

public final class BcuiDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout loadingContainer;

  private BcuiDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.container = container;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bcui_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the only exit for a failed lookup. id keeps the value of the lookup
    // that failed, so if both views are absent the exception names container, because the checks
    // stop at the first miss. Success returns from inside the block.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and only
      // after both children were found.
      return new BcuiDialogBinding((ConstraintLayout) rootView, container, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
