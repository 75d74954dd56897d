/*
 * Binds the settings header cell, whose displayName and uniqueId texts sit under a
 * ConstraintLayout root. inflate creates the tree from the header layout resource, adds it to the
 * given parent only when asked, and always passes it to bind. bind fails with a
 * NullPointerException naming whichever of the two ids it cannot find first.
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

public final class BcuiCellSettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView uniqueId;

  private BcuiCellSettingsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView displayName, @NonNull TextView uniqueId) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.uniqueId = uniqueId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiCellSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiCellSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bcui_cell_settings_header, parent, false);
    // This runs only when asked, after inflation without attaching, so the view is added exactly
    // once; a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiCellSettingsHeaderBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      id = R.ResourceIds.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.ResourceIds.uniqueId;
      TextView uniqueId = ViewBindings.findChildViewById(rootView, id);
      if (uniqueId == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeeded; the passed root becomes the
      // binding's root, so getRoot returns that same object.
      return new BcuiCellSettingsHeaderBinding((ConstraintLayout) rootView, displayName, uniqueId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
