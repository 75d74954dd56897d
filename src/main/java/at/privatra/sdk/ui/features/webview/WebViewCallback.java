package at.privatra.sdk.ui.features.webview;

import at.privatra.sdk.bluecodesdk.business.models.BCUiError;
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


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
    void requestLocationPermission(Function0<Unit> success, Function1<? super BCUiError, Unit> error);
}
