/*
 * Binds the payment overlay message layout to typed fields, so callers reach its header and footer
 * texts, icon, loading container and inner root without lookups. Either inflate overload builds
 * the layout and hands the new view to bind. bind finds each child by id in a fixed order and
 * builds the binding, or throws naming the first id it could not find. getRoot returns the outer
 * layout, which is a different view from the root field found inside it.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

public final class BcuiViewPaymentOverlayMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerMessage;

  @NonNull
  public final TextView headerMessage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout loadingContainer;

  /**
   * A child found under rootView by R.id.root, not rootView itself.
   */
  @NonNull
  public final ConstraintLayout root;

  private BcuiViewPaymentOverlayMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView footerMessage, @NonNull TextView headerMessage, @NonNull ImageView icon,
      @NonNull FrameLayout loadingContainer, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.footerMessage = footerMessage;
    this.headerMessage = headerMessage;
    this.icon = icon;
    this.loadingContainer = loadingContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiViewPaymentOverlayMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewPaymentOverlayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params and the view is not attached
    // yet; it is added just after, and only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bcui_view_payment_overlay_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewPaymentOverlayMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.footerMessage;
      TextView footerMessage = ViewBindings.findChildViewById(rootView, id);
      if (footerMessage == null) {
        break missingId;
      }

      id = R.id.headerMessage;
      TextView headerMessage = ViewBindings.findChildViewById(rootView, id);
      if (headerMessage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new BcuiViewPaymentOverlayMessageBinding((ConstraintLayout) rootView, footerMessage,
          headerMessage, icon, loadingContainer, root);
    }
    // id still holds the last lookup tried: with footerMessage and headerMessage found but icon
    // absent it is R.id.icon, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
