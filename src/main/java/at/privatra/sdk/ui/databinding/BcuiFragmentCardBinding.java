/*
 * Binds the bcui_fragment_card layout to a holder with its ConstraintLayout root, a CardHeaderView
 * and a FrameLayout for child content. The inflate overloads build the view tree and hand it to
 * bind. bind resolves both views by id in order and throws on the first one that is missing.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.presentation.views.cardheader.CardHeaderView;

public final class BcuiFragmentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardHeaderView cardHeader;

  @NonNull
  public final FrameLayout fragmentContainer;

  private BcuiFragmentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardHeaderView cardHeader, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets matching layout params, but attach stays false. The
    // optional addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.bcui_fragment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // cardHeader is resolved before fragmentContainer. A layout lacking both reports cardHeader.
      id = R.ResourceIds.cardHeader;
      CardHeaderView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.ResourceIds.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new BcuiFragmentCardBinding((ConstraintLayout) rootView, cardHeader,
          fragmentContainer);
    }
    // id keeps the value set just before the failed lookup, so the message names exactly the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
