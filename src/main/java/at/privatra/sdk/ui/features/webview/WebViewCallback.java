package at.privatra.sdk.ui.features.webview;

import at.privatra.sdk.ui.business.models.BCUiError;
import at.privatra.sdk.ui.features.common.webview.CommonWebViewCallback;

import gf.a_2;
import gf.l;

import we.z_2;

/**
 * Callback interface to handle user domain when triggering from home screen webviews
 */
public interface WebViewCallback extends CommonWebViewCallback {
    /**
     * Callback listener telling whether resuming is allowed.
     */
    void onAllowResume(boolean shouldShow);

    /**
     * Callback listener when loading progress changes.
     */
    void onLoadingProgressChanged(int progress);

    /**
     * Callback listener when loading is shown or hidden.
     */
    void onShowLoading(boolean shouldShow);

    /**
     * Callback listener when webview is ready to request location permission.
     */
    void requestLocationPermission(a_2<z_2> success, l<? super BCUiError, z_2> error);
}
