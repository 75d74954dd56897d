/*
 * Binds the barcode scanner layout, exposing the camera surface, the status text and the
 * viewfinder overlay. inflate adds the layout's views straight into the given parent and then
 * binds that parent, so the binding's root is the caller's container rather than a new view. bind
 * looks up three children and throws naming the first missing id.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.libraries.com.journeyapps.barcodescanner.Lib__BarcodeView;
import at.privatra.sdk.ui.libraries.com.journeyapps.barcodescanner.Lib__ViewfinderView;

public final class LibZxingBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Lib__BarcodeView zxingBarcodeSurface;

  @NonNull
  public final TextView zxingStatusView;

  @NonNull
  public final Lib__ViewfinderView zxingViewfinderView;

  private LibZxingBarcodeScannerBinding(@NonNull View rootView,
      @NonNull Lib__BarcodeView zxingBarcodeSurface, @NonNull TextView zxingStatusView,
      @NonNull Lib__ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibZxingBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the non-null contract at run time, failing with the message "parent" before any
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, not the
    // result of inflate, is passed to bind.
    inflater.inflate(R.layout.lib_zxing_barcode_scanner, parent);
    return bind(parent);
  }

  @NonNull
  public static LibZxingBarcodeScannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.zxing_barcode_surface;
      Lib__BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      Lib__ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new LibZxingBarcodeScannerBinding(rootView, zxingBarcodeSurface, zxingStatusView,
          zxingViewfinderView);
    }
    // With the surface and status view found but the viewfinder missing, id is
    // R.id.zxing_viewfinder_view and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
