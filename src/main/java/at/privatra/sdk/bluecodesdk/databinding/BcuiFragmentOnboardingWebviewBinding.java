/*
 * Binds the bcui_fragment_onboarding_webview layout: a RelativeLayout root with a ProgressBar and
 * an OnboardingWebView. bind finds both by id below the root and wraps them, or throws naming the
 * one it could not find.
 */
package at.privatra.sdk.bluecodesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebView;

public final class BcuiFragmentOnboardingWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * This field holds the OnboardingWebView subclass. The generic lookup casts on assignment, so a
   * view of another class under this id throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final OnboardingWebView webView;

  private BcuiFragmentOnboardingWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progress, @NonNull OnboardingWebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcuiFragmentOnboardingWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcuiFragmentOnboardingWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bcui_fragment_onboarding_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcuiFragmentOnboardingWebviewBinding bind(@NonNull View rootView) {
    int id;
    // progress is checked first, so if both views are absent the message names progress. Success
    // leaves through the return inside the block.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webView;
      OnboardingWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast comes last, after both children were found; a root of another class throws
      // ClassCastException.
      return new BcuiFragmentOnboardingWebviewBinding((RelativeLayout) rootView, progress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
