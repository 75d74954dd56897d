/*
 * View binding for the scan screen layout: it inflates or wraps a layout and looks up the cancel
 * button, flash button, flash toggle group, barcode preview and title once, so callers use typed
 * fields instead of repeated lookups. Use inflate to create the views, or bind when the hierarchy
 * already exists; both end in bind, which checks every required child.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.bluecodesdk.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class BcuiFragmentScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton flashButton;

  @NonNull
  public final MaterialButtonToggleGroup flashButtonGroup;

  @NonNull
  public final DecoratedBarcodeView preview;

  @NonNull
  public final TextView title;

  private BcuiFragmentScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton flashButton,
      @NonNull MaterialButtonToggleGroup flashButtonGroup, @NonNull DecoratedBarcodeView preview,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.flashButton = flashButton;
    this.flashButtonGroup = flashButtonGroup;
    this.preview = preview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.bcui_fragment_scan, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentScanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break from this block leaves id naming the first
    // view that was not found.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.flashButton;
      MaterialButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.flashButtonGroup;
      MaterialButtonToggleGroup flashButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (flashButtonGroup == null) {
        break missingId;
      }

      id = R.id.preview;
      DecoratedBarcodeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other root type throws a
      // ClassCastException.
      return new BcuiFragmentScanBinding((ConstraintLayout) rootView, cancelButton, flashButton,
          flashButtonGroup, preview, title);
    }
    // getResourceName turns the numeric id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
