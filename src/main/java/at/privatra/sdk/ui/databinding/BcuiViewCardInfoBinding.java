/*
 * Wraps the card info layout, resolving an ImageView, a MaterialButton and a message TextView
 * under a ConstraintLayout root. inflate creates the views and passes the root to bind. bind
 * requires all three children and throws with the resource name of the first missing ID.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

import com.google.android.material.button.MaterialButton;

public final class BcuiViewCardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView message;

  private BcuiViewCardInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView barcode,
      @NonNull MaterialButton button, @NonNull TextView message) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.button = button;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiViewCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root's layout attributes resolve against it, yet nothing is
    // attached until the explicit addView.
    View root = inflater.inflate(R.layout.bcui_view_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewCardInfoBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups share one failure path: each null result breaks out with id still set to
    // the child that was being searched for.
    missingId: {
      id = R.ResourceIds.barcode;
      ImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.ResourceIds.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.ResourceIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all three children exist, so a wrong root
      // type shows up as ClassCastException rather than as the missing-view error.
      return new BcuiViewCardInfoBinding((ConstraintLayout) rootView, barcode, button, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
