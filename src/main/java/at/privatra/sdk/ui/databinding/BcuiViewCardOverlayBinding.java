/*
 * Resolves the overlay layout into two MaterialButtons, a title TextView, a message TextView and
 * an inner ConstraintLayout with the ID root. inflate produces the view tree, and bind checks the
 * five children in a fixed sequence. bind builds the holder only if all five exist; otherwise it
 * throws with the name of the first absent ID.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

import com.google.android.material.button.MaterialButton;

public final class BcuiViewCardOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton overlayButtonPrimary;

  @NonNull
  public final MaterialButton overlayButtonSecondary;

  @NonNull
  public final TextView overlayMessage;

  @NonNull
  public final TextView overlayTitle;

  /**
   * A child of rootView found by the ID root. It is not what getRoot returns, which is the outer
   * rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  private BcuiViewCardOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton overlayButtonPrimary,
      @NonNull MaterialButton overlayButtonSecondary, @NonNull TextView overlayMessage,
      @NonNull TextView overlayTitle, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.overlayButtonPrimary = overlayButtonPrimary;
    this.overlayButtonSecondary = overlayButtonSecondary;
    this.overlayMessage = overlayMessage;
    this.overlayTitle = overlayTitle;
    this.root = root;
  }

  /**
   * Hands back the outer container given to bind, the view to add to a hierarchy; the root field
   * holds the inner layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiViewCardOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewCardOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: a given parent only shapes the root's layout params.
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.bcui_view_card_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewCardOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ResourceIds.overlayButtonPrimary;
      MaterialButton overlayButtonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (overlayButtonPrimary == null) {
        break missingId;
      }

      id = R.ResourceIds.overlayButtonSecondary;
      MaterialButton overlayButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (overlayButtonSecondary == null) {
        break missingId;
      }

      id = R.ResourceIds.overlayMessage;
      TextView overlayMessage = ViewBindings.findChildViewById(rootView, id);
      if (overlayMessage == null) {
        break missingId;
      }

      id = R.ResourceIds.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      // The inner root is looked up last, so if both it and an overlay button are absent, the
      // button's ID is the one reported.
      id = R.ResourceIds.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new BcuiViewCardOverlayBinding((ConstraintLayout) rootView, overlayButtonPrimary,
          overlayButtonSecondary, overlayMessage, overlayTitle, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
