/*
 * Binds the settings layout to typed fields. inflate builds the view tree from the layout resource
 * and hands its root to bind. bind looks up the two RecyclerView children by id and wraps them,
 * together with the root, in an immutable holder. Callers reach the lists through cardItems and
 * walletItems and the whole tree through getRoot.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

public final class BcuiFragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardItems;

  @NonNull
  public final RecyclerView walletItems;

  private BcuiFragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardItems, @NonNull RecyclerView walletItems) {
    this.rootView = rootView;
    this.cardItems = cardItems;
    this.walletItems = walletItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, but attaching is
    // left to the next step. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.bcui_fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource id.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id that was not
      // found. For example, if cardItems is found but walletItems is not, the message names
      // walletItems.
      id = R.ResourceIds.cardItems;
      RecyclerView cardItems = ViewBindings.findChildViewById(rootView, id);
      if (cardItems == null) {
        break missingId;
      }

      id = R.ResourceIds.walletItems;
      RecyclerView walletItems = ViewBindings.findChildViewById(rootView, id);
      if (walletItems == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BcuiFragmentSettingsBinding((ConstraintLayout) rootView, cardItems, walletItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
