/*
 * Binds the card header layout: a ConstraintLayout root holding two Guideline views, three icon
 * ImageViews and a title TextView. inflate builds the view tree and then delegates to bind. bind
 * resolves all six children in declaration order and fails fast with the resource name of the
 * first one that is absent. Callers use the public final fields for the children, and getRoot for
 * the container to place in a hierarchy.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;

public final class BcuiViewCardHeaderBinding implements ViewBinding {
  /**
   * Private so that the root is reached only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guidelines are looked up like any other child, so the layout must keep both with these IDs
   * or bind fails, even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView iconScanCode;

  @NonNull
  public final ImageView iconSettings;

  @NonNull
  public final ImageView iconWarning;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  private BcuiViewCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull ImageView iconScanCode,
      @NonNull ImageView iconSettings, @NonNull ImageView iconWarning,
      @NonNull Guideline startGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.iconScanCode = iconScanCode;
    this.iconSettings = iconSettings;
    this.iconWarning = iconWarning;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiViewCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiViewCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is a separate step, so one path
    // serves both values of attachToParent.
    View root = inflater.inflate(R.layout.bcui_view_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiViewCardHeaderBinding bind(@NonNull View rootView) {
    // Lookup order is endGuideline, iconScanCode, iconSettings, iconWarning, startGuideline,
    // title. It decides which ID is reported when several are absent: with both guidelines
    // missing, only endGuideline is named.
    int id;
    missingId: {
      id = R.ResourceIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.ResourceIds.iconScanCode;
      ImageView iconScanCode = ViewBindings.findChildViewById(rootView, id);
      if (iconScanCode == null) {
        break missingId;
      }

      id = R.ResourceIds.iconSettings;
      ImageView iconSettings = ViewBindings.findChildViewById(rootView, id);
      if (iconSettings == null) {
        break missingId;
      }

      id = R.ResourceIds.iconWarning;
      ImageView iconWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconWarning == null) {
        break missingId;
      }

      id = R.ResourceIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root that is not a ConstraintLayout,
      // even when every child was found.
      return new BcuiViewCardHeaderBinding((ConstraintLayout) rootView, endGuideline, iconScanCode,
          iconSettings, iconWarning, startGuideline, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
