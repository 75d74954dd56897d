/*
 * Shows one fixed social web page in a WebView with JavaScript enabled, loading it each time the
 * view is created and dropping the binding when the view is destroyed.
 */
package de.zalrinia.amfa.feature.team.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.databinding.WebViewBinding2;

public class SocialFragment extends BaseFragment {

    private WebViewBinding2 binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebViewBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSocialPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadSocialPage() {
        // JavaScript is enabled before loadUrl so the page's scripts run from the first load.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.loadUrl("https://club.example/social");
    }
}
