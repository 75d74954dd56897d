/*
 * Binds the capture layout, whose only required child is the decorated barcode scanner view.
 * inflate places the layout into the given parent and binds that parent, so getRoot returns the
 * caller's container. bind builds the binding from one lookup or throws with the missing id's
 * name.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.libraries.com.journeyapps.barcodescanner.Lib__DecoratedBarcodeView;

public final class LibZxingCaptureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Lib__DecoratedBarcodeView zxingBarcodeScanner;

  private LibZxingCaptureBinding(@NonNull View rootView,
      @NonNull Lib__DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibZxingCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the layout is inflated into it and it becomes the binding
    // root; a null fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.lib_zxing_capture, parent);
    return bind(parent);
  }

  @NonNull
  public static LibZxingCaptureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // With a single lookup, the only id that can be reported on failure is
    // R.id.zxing_barcode_scanner.
    missingId: {
      id = R.id.zxing_barcode_scanner;
      Lib__DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new LibZxingCaptureBinding(rootView, zxingBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
