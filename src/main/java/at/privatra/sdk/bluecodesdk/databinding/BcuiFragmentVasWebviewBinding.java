/*
 * View binding for a layout whose root is itself the VasWebView, so the root and the webView field
 * are the same object. inflate creates the view unattached, adds it to the parent if requested,
 * then hands it to bind, which casts the root instead of searching for a child.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebView;

public final class BcuiFragmentVasWebviewBinding implements ViewBinding {
  @NonNull
  private final VasWebView rootView;

  @NonNull
  public final VasWebView webView;

  private BcuiFragmentVasWebviewBinding(@NonNull VasWebView rootView, @NonNull VasWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public VasWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentVasWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentVasWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bcui_fragment_vas_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentVasWebviewBinding bind(@NonNull View rootView) {
    // The explicit null check gives a clear message before the cast would fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a VasWebView throws a ClassCastException here.
    VasWebView webView = (VasWebView) rootView;

    return new BcuiFragmentVasWebviewBinding((VasWebView) rootView, webView);
  }
}
