/*
 * Gives typed access to the bcui_fragment_card_cell layout: a ConstraintLayout root holding a
 * barcode view, card info view, card overlay view, payment overlay view, a waiting CardView and a
 * loading FrameLayout. inflate builds the tree and passes it to bind. bind resolves all six views
 * by id in a fixed sequence. It builds the holder only when every one is present and otherwise
 * throws, naming the first absent id.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.features.card.cardinfo.CardInfoView;
import at.privatra.sdk.ui.features.card.cardoverlay.CardOverlayView;
import at.privatra.sdk.ui.features.card.paymentoverlay.PaymentOverlayView;
import at.privatra.sdk.ui.presentation.views.barcode.BarcodeView;

public final class BcuiFragmentCardCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarcodeView barcodeView;

  @NonNull
  public final CardInfoView cardInfoView;

  @NonNull
  public final CardOverlayView cardOverlayView;

  @NonNull
  public final FrameLayout loadingContainerCardCell;

  @NonNull
  public final PaymentOverlayView paymentOverlayView;

  /**
   * Typed as CardView, so the view with this id must be a CardView or a subclass of it.
   */
  @NonNull
  public final CardView waitingView;

  private BcuiFragmentCardCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarcodeView barcodeView, @NonNull CardInfoView cardInfoView,
      @NonNull CardOverlayView cardOverlayView, @NonNull FrameLayout loadingContainerCardCell,
      @NonNull PaymentOverlayView paymentOverlayView, @NonNull CardView waitingView) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.cardInfoView = cardInfoView;
    this.cardOverlayView = cardOverlayView;
    this.loadingContainerCardCell = loadingContainerCardCell;
    this.paymentOverlayView = paymentOverlayView;
    this.waitingView = waitingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true requires a non-null parent, because
    // the addView call below dereferences it.
    View root = inflater.inflate(R.layout.bcui_fragment_card_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentCardCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // The sequence is barcodeView, cardInfoView, cardOverlayView, loadingContainerCardCell,
      // paymentOverlayView, waitingView. Each check stops the block on null, so later views are
      // not looked up.
      id = R.ResourceIds.barcodeView;
      BarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.ResourceIds.cardInfoView;
      CardInfoView cardInfoView = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoView == null) {
        break missingId;
      }

      id = R.ResourceIds.cardOverlayView;
      CardOverlayView cardOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (cardOverlayView == null) {
        break missingId;
      }

      // Example: if the first three views bind and this lookup returns null, id is
      // R.ResourceIds.loadingContainerCardCell and the message names it.
      id = R.ResourceIds.loadingContainerCardCell;
      FrameLayout loadingContainerCardCell = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerCardCell == null) {
        break missingId;
      }

      id = R.ResourceIds.paymentOverlayView;
      PaymentOverlayView paymentOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (paymentOverlayView == null) {
        break missingId;
      }

      id = R.ResourceIds.waitingView;
      CardView waitingView = ViewBindings.findChildViewById(rootView, id);
      if (waitingView == null) {
        break missingId;
      }

      // All six references are non-null here. The cast additionally requires the root to be a
      // ConstraintLayout.
      return new BcuiFragmentCardCellBinding((ConstraintLayout) rootView, barcodeView, cardInfoView,
          cardOverlayView, loadingContainerCardCell, paymentOverlayView, waitingView);
    }
    // getResourceName converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
