/*
 * Binds the bcui_fragment_rust_webview layout, whose root is itself the RustWebView. Because of
 * this there is no child lookup and no missing-id path, and rootView and webView hold one object.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebView;

public final class BcuiFragmentRustWebviewBinding implements ViewBinding {
  @NonNull
  private final RustWebView rootView;

  @NonNull
  public final RustWebView webView;

  private BcuiFragmentRustWebviewBinding(@NonNull RustWebView rootView,
      @NonNull RustWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RustWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentRustWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentRustWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bcui_fragment_rust_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentRustWebviewBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds and would otherwise build a
    // holder of nulls. The exception message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    RustWebView webView = (RustWebView) rootView;

    return new BcuiFragmentRustWebviewBinding((RustWebView) rootView, webView);
  }
}
