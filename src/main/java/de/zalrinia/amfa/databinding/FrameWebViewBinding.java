/*
 * Binds a layout whose views are inflated straight into a parent the caller supplies, holding a
 * frame layout and a web view. Unlike the other inflating bindings here, the stored root is the
 * parent itself, typed as a plain View. inflate adds the layout's children to that parent and then
 * binds it.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameWebViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final WebView webView;

  private FrameWebViewBinding(@NonNull View rootView, @NonNull FrameLayout frameLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the inflated views are attached directly to it. The explicit
    // check fails fast with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so bind(parent) then finds the new views below
    // the parent.
    inflater.inflate(de.zalrinia.amfa.Layouts.frameWebView, parent);
    return bind(parent);
  }

  @NonNull
  public static FrameWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = de.zalrinia.amfa.Ids.webViewFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = de.zalrinia.amfa.Ids.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // There is no cast, so a root of any View type is accepted.
      return new FrameWebViewBinding(rootView, frameLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
