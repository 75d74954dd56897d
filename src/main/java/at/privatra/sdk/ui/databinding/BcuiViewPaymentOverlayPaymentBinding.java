/*
 * Binds the payment overlay layout, giving typed access to the amount and message texts, the swipe
 * confirm button, the reload button, the icon, the loading container and an inner root. inflate
 * builds the view from bcui_view_payment_overlay_payment and passes it to bind. bind looks up
 * eight children by id in field order, then either returns a binding holding them all or throws
 * naming the first one absent. Nothing is cached: each inflate or bind call makes a new binding
 * over the views it is given.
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
import at.privatra.sdk.ui.libraries.com.ebanx.Lib__SwipeButton;

import com.google.android.material.button.MaterialButton;

public final class BcuiViewPaymentOverlayPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * Swipe control from the bundled library package; the lookup result is assigned to this type, so
   * a view of another type at R.id.confirmButton fails with a ClassCastException.
   */
  @NonNull
  public final Lib__SwipeButton confirmButton;

  @NonNull
  public final TextView headerMessage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout loadingContainerOverlayPayment;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton reloadButton;

  /**
   * Inner layout with id root, distinct from the private rootView returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  private BcuiViewPaymentOverlayPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull Lib__SwipeButton confirmButton,
      @NonNull TextView headerMessage, @NonNull ImageView icon,
      @NonNull FrameLayout loadingContainerOverlayPayment, @NonNull TextView message,
      @NonNull MaterialButton reloadButton, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.amount = amount;
    this.confirmButton = confirmButton;
    this.headerMessage = headerMessage;
    this.icon = icon;
    this.loadingContainerOverlayPayment = loadingContainerOverlayPayment;
    this.message = message;
    this.reloadButton = reloadButton;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiViewPaymentOverlayPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewPaymentOverlayPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching is a separate later step, so
    // bind always receives the inflated layout's own top view.
    View root = inflater.inflate(R.layout.bcui_view_payment_overlay_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewPaymentOverlayPaymentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first miss, so later children are never searched;
    // findChildViewById searches below rootView and returns null when no view has the id.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Lib__SwipeButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.loadingContainerOverlayPayment;
      FrameLayout loadingContainerOverlayPayment = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerOverlayPayment == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      MaterialButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The cast holds only if the layout's top view is a ConstraintLayout, the type getRoot
      // declares.
      return new BcuiViewPaymentOverlayPaymentBinding((ConstraintLayout) rootView, amount,
          confirmButton, headerMessage, icon, loadingContainerOverlayPayment, message, reloadButton,
          root);
    }
    // getResourceName turns the failing id into its resource name; for example, if only the reload
    // button is absent, six lookups succeed and the reloadButton entry is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
