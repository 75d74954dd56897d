/*
 * Wraps a layout whose root is itself a WebView, with no child lookups. inflate creates the view
 * and passes it to bind, which casts the root and stores it in both fields.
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

public final class WebViewBinding2 implements ViewBinding {
    @NonNull
    private final WebView rootView;

    @NonNull
    public final WebView webView;

    /**
     * bind supplies the same object for both parameters, so webView and getRoot are one view.
     */
    private WebViewBinding2(@NonNull WebView rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IntegerResourceIds.webViewLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding2 bind(@NonNull View rootView) {
        // The explicit check fails with the message "rootView" before the cast. A non-null root of
        // another class throws ClassCastException on the next line.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        WebView view = (WebView) rootView;
        return new WebViewBinding2((WebView) rootView, view);
    }
}
