package at.privatra.sdk.ui.features.vas;

import at.privatra.sdk.ui.features.common.webview.CommonWebViewCallback;

/**
 * Callback interface to handle user domain when triggering from value-added services webpages
 */
public interface VasWebViewCallback extends CommonWebViewCallback {
    /**
     * Returns whether paying is possible.
     */
    boolean getCanPay();

    /**
     * Returns the loyalty data.
     */
    String getLoyaltyData();
    
    /**
     * Callback listener when the webpage is loaded.
     */
    void onLoad(String status);

    /**
     * Callback listener when open onboarding is triggered
     */
    void onOnboarding();

    /**
     * Callback listener when this webview is ready to trigger further webview to overlay on top of the current webview.
     */
    void onOverlayWebView(String url, String title, int heightInPercent, String options, String miniAppId);

    /**
     * Callback listener when payment callback is triggered
     */
    void onPayment(String point);

    /**
     * Callback listener when webview is ready to request location permission.
     */
    void onRequestLocation();

    /**
     * Callback listener when scanner is triggered.
     */
    void onScanner();

    /**
     * Callback listener when to play sound
     */
    void onSound(String soundFile);

    /**
     * Callback listener when webview requests access to the device vibrator
     */
    void onVibrate();

    /**
     * Callback listener when a review is requested.
     */
    void requestReview();

    /**
     * Callback listener when setting a mini app id
     */
    void setMiniAppId(String miniAppId);
    
    /**
     * Callback listener when sharing is requested.
     */
    void share(String shareGuid);

    /**
     * Callback listener when a webview has permission to show another webview on top of currently presented webview.
     */
    void showNavigationOfCurrentBottomSheet();

    /**
     * Callback listener when a user can no longer use another webview that is presented on top of another webview.
     */
    void hideNavigationOfCurrentBottomSheet();
}
