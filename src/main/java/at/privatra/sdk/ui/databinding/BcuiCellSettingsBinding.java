/*
 * Binds the settings cell layout: a ConstraintLayout root holding a SwitchMaterial toggle, detail
 * and title texts, and icon and image views. Inflation goes through bind, which checks the five
 * children in a fixed order. It throws a NullPointerException naming the first id it cannot find
 * under the root, so any binding it returns has all five views non-null.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class BcuiCellSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial cellSwitch;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private BcuiCellSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial cellSwitch, @NonNull TextView detail, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.cellSwitch = cellSwitch;
    this.detail = detail;
    this.icon = icon;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiCellSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached cell; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiCellSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the addView below runs only once;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.bcui_cell_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiCellSettingsBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so the error names the missing one.
    int id;
    // The lookup order decides the message. If detail and image are both absent, the break happens
    // at detail, so the error names detail and image is never searched.
    missingId: {
      id = R.ResourceIds.cellSwitch;
      SwitchMaterial cellSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cellSwitch == null) {
        break missingId;
      }

      id = R.ResourceIds.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.ResourceIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BcuiCellSettingsBinding((ConstraintLayout) rootView, cellSwitch, detail, icon,
          image, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
