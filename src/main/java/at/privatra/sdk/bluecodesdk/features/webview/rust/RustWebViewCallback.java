/*
 * Adds one callback to the shared set, carrying web view events as JSON strings.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;

public interface RustWebViewCallback extends CommonWebViewCallback {
    void onWebViewEvent(String eventJson);
}
