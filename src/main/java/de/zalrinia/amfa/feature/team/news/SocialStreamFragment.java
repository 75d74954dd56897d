/*
 * Shows a social feed page in a web view. Once the view exists, loadSocialFeed turns on JavaScript
 * for webView and loads a fixed address.
 */
package de.zalrinia.amfa.feature.team.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;

import la.BaseFragment;

public class SocialStreamFragment extends BaseFragment {
    @InjectView(R.id.webview)
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadSocialFeed() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://club.example/social");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webView must already be bound at this point, because loadSocialFeed reads its settings
        // without a null check.
        loadSocialFeed();
    }

    @Override
    protected int getLayoutId() {
        // Layout for this screen; it must contain R.id.webview, which the view injector requires.
        return R.layout.fragment_social_stream;
    }
}
