package at.privatra.sdk.bluecodesdk.public_.provider;

import java.io.Serializable;

/**
 * Returns a custom parameter to add to the onboarding URL.
 */
public interface BCUiCustomOnboardingProvider extends Serializable {
    /**
     * Extends Serializable, so implementing classes need serializable fields as well.
     */
    String getCustomOnboardingUrlParam();
}
