/*
 * Binds a layout whose root is itself the VasWebView, so no child lookup is needed. inflate
 * creates the tree and passes its root to bind. bind checks the root for null and returns a holder
 * whose rootView and webView are the same object.
 */
package at.privatra.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.privatra.sdk.ui.R;
import at.privatra.sdk.ui.features.vas.VasWebView;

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
    // The parent is used only to build layout params; attaching is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bcui_fragment_vas_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentVasWebviewBinding bind(@NonNull View rootView) {
    // With no id search, this check and the cast below are the failure paths; the exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a VasWebView, or this cast throws ClassCastException.
    VasWebView webView = (VasWebView) rootView;

    return new BcuiFragmentVasWebviewBinding((VasWebView) rootView, webView);
  }
}
