/*
 * Embeds a WebView that shows a GIF from a GifInfo url, sizes its own height from its current
 * width and the info's aspect ratio, and opens the info's link on tap. setGif stores the info and
 * starts loading. The WebView client hides the view when loading fails, and a one-shot pre-draw
 * listener sets the height once the width is known.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.ticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.common.util.UrlOverrideWebViewClient;
import de.zalrinia.amfa.databinding.FrameWebViewBinding;

public class GifView extends FrameLayout {

	private GifInfo gif;
	private FrameWebViewBinding binding;

	public GifView(@NonNull Context context) {
		super(context);
		initView();
	}

	public GifView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		binding = FrameWebViewBinding.inflate(inflater, this);
		// WebView settings and the client are skipped in the layout editor preview, where a real
		// WebView cannot run.
		if (!isInEditMode()) {
			binding.webView.getSettings().setJavaScriptEnabled(true);
			// Bypasses the cache so the GIF is fetched again on every load.
			binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Together with the wide viewport this scales the page out to fit the view's width
			// instead of showing it at device zoom.
			binding.webView.getSettings().setLoadWithOverviewMode(true);
			binding.webView.getSettings().setUseWideViewPort(true);

			binding.webView.setWebViewClient(new UrlOverrideWebViewClient() {
				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					super.onReceivedError(view, request, error);
					hide();
					refreshHeight();
				}

				@Override
				public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
					super.onReceivedHttpError(view, request, errorResponse);
					// An HTTP 401 keeps the view visible; any other error status hides it.
					if (errorResponse.getStatusCode() != 401) {
						hide();
						refreshHeight();
					}
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					super.onReceivedSslError(view, handler, error);
					hide();
					refreshHeight();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					hide();
					refreshHeight();
				}
			});
		}
		// The whole frame is the tap target, not only the WebView.
		binding.frameLayout.setOnClickListener(this::onButtonClick);
	}

	@SuppressWarnings ("unused")
	private void onButtonClick(View view) {
		openLink();
	}

	private void hide() {
		setVisibility(GONE);
	}

	private void openLink() {
		// With no GifInfo, or a null or empty link, a tap does nothing.
		if (gif != null && !TextUtils.isEmpty(gif.getLink())) {
			BrowserUtils.openUrl(getContext(), gif.getLink());
		}
	}

	private void refreshHeight() {
		if (gif != null) {
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			// Height is width divided by the ratio, e.g. width 1080 and ratio 1.5 give 720.
			layoutParams.height = (int) (getWidth() / gif.getAspectRatio());
			setLayoutParams(layoutParams);
		}
	}

	private void loadGif() {
		if (gif != null && !TextUtils.isEmpty(gif.getUrl())) {
			// Makes the view visible again, in case an error from an earlier load hid it.
			setVisibility(VISIBLE);
			binding.webView.loadUrl(gif.getUrl());
			// The width may still be 0 before layout, so the height waits for the next pre-draw.
			// The listener removes itself so it runs once, and returning true lets that frame
			// draw.
			getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					getViewTreeObserver().removeOnPreDrawListener(this);
					refreshHeight();
					return true;
				}
			});
		}
	}

	/**
	 * A null GifInfo, or one with an empty url, is stored but loads nothing and leaves visibility
	 * as it was.
	 */
	public void setGif(GifInfo gif) {
		this.gif = gif;
		loadGif();
	}
}
