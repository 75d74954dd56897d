/*
 * Callbacks a VAS web view can raise on top of the shared set: resuming, fullscreen, payments,
 * sounds and vibration, local notifications, overlays, sharing, location, review, settings and
 * bottom sheet navigation.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;

public interface VasWebViewCallback extends CommonWebViewCallback {
    void onAllowResumeMiniApp(boolean doResume);
    void onRequestCurrentContractInfo();
    void setMiniAppId(String miniAppId);
    /**
     * Returns nothing, so any fullscreen state has to be reported back through some other path.
     */
    void isFullscreen();
    void setFullscreen(boolean isFullscreen);
    void requestOpenQrcodeScanner();
    void onPayment(String paymentJson);
    void getCanPay();
    void onSound(String soundType);
    void onRequestCancelLocalPushNotification(String payload);
    void onSetLocalPushNotification(String jsonParam);
    void onLoad(String url);

    /**
     * Opens a further web view with the given URL, title and mini app id; its height is passed as
     * a percentage.
     */
    void onOverlayWebView(String url, String title, int heightInPercent, String options, String miniAppId);
    void share(String shareContent);
    void onVibrate();
    void requestSdkUnlock();
    void onNavigateToMerchantSuggestions();
    void requestOpenSettings();
    void onOnboarding();
    /**
     * The only member here that returns a value directly; every other one is void.
     */
    String getLoyaltyData();
    void onRequestLocation();
    void requestReview();
    void onRequestVasHostConfig();
    void requestVasAssertion(String payload);
    void hideNavigationOfCurrentBottomSheet();
    void showNavigationOfCurrentBottomSheet();
}
