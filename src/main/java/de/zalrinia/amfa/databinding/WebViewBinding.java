/*
 * Wraps a layout that is a single WebView. bind casts the root and stores it as both the private
 * root and the public webView field; inflate builds it from IntegerResourceIds.webView before
 * calling bind.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.IntegerResourceIds;

public final class WebViewBinding implements ViewBinding {

    @NonNull
    private final WebView rootView;
    @NonNull
    public final WebView webView;

    private WebViewBinding(@NonNull WebView rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // Null is rejected explicitly because the cast alone would accept it. A root that is not a
        // WebView throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            WebView webView = (WebView) rootView;
            return new WebViewBinding(webView, webView);
        }
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the WebView itself. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(IntegerResourceIds.webView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return rootView;
    }
}
