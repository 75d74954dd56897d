package at.privatra.sdk.ui.business.models

/**
 * Treat this card state in case on onboarding needed.
 *
 * @param continueOnboardingUrl link to continue onboarding from where it was interrupted
 */
data class CardStateOnboarding(val continueOnboardingUrl: String): CardState()
