/*
 * Holds typed references to the bcui_fragment_bottom_sheet layout: a LinearLayout root with a
 * toolbar of back and close buttons, an icon, a title and a content FrameLayout. The inflate
 * overloads create the tree and call bind. bind checks six child ids in order and treats the root
 * itself as the seventh view. Any missing child ends binding with a NullPointerException that
 * names its id.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

import com.google.android.material.button.MaterialButton;

public final class BcuiFragmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView icon;

  /**
   * Refers to the same object as rootView, so getRoot() and this field return one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  private BcuiFragmentBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton backButton, @NonNull MaterialButton closeButton,
      @NonNull FrameLayout content, @NonNull ImageView icon,
      @NonNull LinearLayout root, @NonNull TextView title, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.content = content;
    this.icon = icon;
    this.root = root;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add it to a parent if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params. The manual addView below attaches the root, and it
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.bcui_fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentBottomSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // Lookups run backButton, closeButton, content, icon, title, toolbar. The exception reports
      // the first of these that is absent.
      id = R.ResourceIds.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.ResourceIds.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.ResourceIds.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is not searched for by id; it is rootView cast to LinearLayout. This cast runs
      // before the title and toolbar lookups, so a root of the wrong type throws
      // ClassCastException even when those views are also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ResourceIds.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // root fills both the rootView parameter and the root parameter, which makes the two fields
      // aliases.
      return new BcuiFragmentBottomSheetBinding(root, backButton, closeButton, content, icon,
          root, title, toolbar);
    }
    // Example: with every view up to title present and toolbar missing, id holds
    // R.ResourceIds.toolbar and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
