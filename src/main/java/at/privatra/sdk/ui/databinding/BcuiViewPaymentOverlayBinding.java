/*
 * Binds the payment overlay layout to a PaymentOverlayMessageView and a PaymentOverlayPaymentView
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind requires both
 * children and throws with the resource name of the first missing ID.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.features.card.paymentoverlay.message.PaymentOverlayMessageView;
import at.privatra.sdk.ui.features.card.paymentoverlay.payment.PaymentOverlayPaymentView;

public final class BcuiViewPaymentOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById returns a generic type, and the check against these custom view classes
   * happens only at assignment. A view of another class under the same ID therefore throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final PaymentOverlayMessageView messageView;

  @NonNull
  public final PaymentOverlayPaymentView paymentView;

  private BcuiViewPaymentOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentOverlayMessageView messageView,
      @NonNull PaymentOverlayPaymentView paymentView) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.paymentView = paymentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiViewPaymentOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewPaymentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bcui_view_payment_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewPaymentOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs come from R.id. Because messageView is looked up first, it is the one reported
      // when both children are absent.
      id = R.id.messageView;
      PaymentOverlayMessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.paymentView;
      PaymentOverlayPaymentView paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      return new BcuiViewPaymentOverlayBinding((ConstraintLayout) rootView, messageView,
          paymentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
