package at.privatra.sdk.bluecodesdk.features.webview.onboarding;

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback;

/**
 * Adds onboarding-only events to the callbacks shared by every web view.
 */
public interface OnboardingWebViewCallback extends CommonWebViewCallback {

    /**
     * Tracking event of the onboarding flow
     *
     * @param eventName String
     */
    void onOnboardingTrackingEvent(String eventName);
    void onAllowResumeOnboarding(boolean allowResume);
}
