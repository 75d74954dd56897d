package at.privatra.sdk.ui.features.provider

import java.io.Serializable

/**
 * Hook into the onboarding flow.
 *
 * If not implemented, completed is called with true.
 */
public interface BCUiCustomOnboardingProvider : Serializable {
    /**
     * Intercepts the onboarding flow.
     *
     * @param canceled whether the flow was canceled
     * @param completed callback to report how the flow goes on; the default implementation passes true
     */
    fun getCustomOnboardingInterceptor(canceled: Boolean, completed: (Boolean) -> Unit) {
        // default
        completed(true)
    }

    /**
     * Returns the custom onboarding URL parameter.
     */
    fun getCustomOnboardingUrlParam(): String
}
