/*
 * Callbacks that every web view screen shares: closing, reporting errors, handing URLs to the
 * browser, mail or phone, and asking for location permission.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common;

import at.privatra.sdk.bluecodesdk.business.models.BCUiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CommonWebViewCallback {
    void onClose();
    void onError(BCUiError error);
    void loadExternalBrowser(String url);
    void loadMailto(String url);
    void loadPhone(String url);
    /**
     * Takes one function for a granted permission and another that receives a BCUiError when it is
     * denied.
     */
    void requestLocationPermission(Function0<Unit> onLocationPermissionGranted, Function1<? super BCUiError, Unit> onLocationPermissionDenied);
}
