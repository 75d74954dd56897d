/*
 * Inflates the barcode layout, or wraps one that is already inflated, and returns typed references
 * to its six named child views plus the ConstraintLayout root. Both inflate overloads end in bind.
 * bind looks each child up by ID in a fixed order and builds the holder only when every lookup
 * succeeds. Otherwise it throws, naming the first ID it could not find. The holder keeps nothing
 * but these final references, so bind alone is enough to wrap an existing copy of the layout.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

public final class BcuiViewBarcodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final TextView barcodeText;

  @NonNull
  public final CardView barcodeWrapper;

  @NonNull
  public final ImageView privatraLogo;

  @NonNull
  public final TextView showBarcodeText;

  @NonNull
  public final ConstraintLayout textLayout;

  private BcuiViewBarcodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView barcode,
      @NonNull TextView barcodeText, @NonNull CardView barcodeWrapper,
      @NonNull ImageView privatraLogo, @NonNull TextView showBarcodeText,
      @NonNull ConstraintLayout textLayout) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeText = barcodeText;
    this.barcodeWrapper = barcodeWrapper;
    this.privatraLogo = privatraLogo;
    this.showBarcodeText = showBarcodeText;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout attributes declared on the root tag have no container to
   * resolve against, and nothing is attached.
   */
  @NonNull
  public static BcuiViewBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by addView below. A non-null parent
    // still lets the root's layout params resolve against it. With attachToParent true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bcui_view_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewBarcodeBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it still holds the ID that came back
    // null; the labeled block lets all six checks share one throw.
    missingId: {
      id = R.ResourceIds.barcode;
      ImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.ResourceIds.barcodeText;
      TextView barcodeText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.ResourceIds.barcodeWrapper;
      CardView barcodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (barcodeWrapper == null) {
        break missingId;
      }

      id = R.ResourceIds.privatraLogo;
      ImageView privatraLogo = ViewBindings.findChildViewById(rootView, id);
      if (privatraLogo == null) {
        break missingId;
      }

      id = R.ResourceIds.showBarcodeText;
      TextView showBarcodeText = ViewBindings.findChildViewById(rootView, id);
      if (showBarcodeText == null) {
        break missingId;
      }

      id = R.ResourceIds.textLayout;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new BcuiViewBarcodeBinding((ConstraintLayout) rootView, barcode, barcodeText,
          barcodeWrapper, privatraLogo, showBarcodeText, textLayout);
    }
    // Example: if barcode is found but barcodeText is not, id equals R.ResourceIds.barcodeText and
    // the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
