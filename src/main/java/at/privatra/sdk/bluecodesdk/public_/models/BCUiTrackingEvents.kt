/*
 * Declares one Kotlin object for each tracking event that has no data. Each object passes
 * BCUiEventType.ALL to the BCUiTrackingEvent constructor instead of relying on the INTERNAL
 * default of BCUiEvent. BCUiEvent is Serializable and travels as an Intent extra read back by
 * toBCUiEvent. For that reason each object defines a private readResolve returning itself, so
 * deserialisation hands back the existing object instead of a second instance.
 */
package at.privatra.sdk.bluecodesdk.public_.models

/*
 * Tracking events without data, one shared object each (TrackingEventDto.toBCUiTrackingEvent).
 */

object BCUiTrackingEventOnAuthorisationCanceledByUser : BCUiTrackingEvent(BCUiEventType.ALL) {
    /**
     * Java serialisation finds readResolve by reflection even though it is private. Returning the
     * object here replaces the freshly read copy, so identity checks and when branches still match
     * events that came out of an Intent.
     */
    private fun readResolve(): Any = BCUiTrackingEventOnAuthorisationCanceledByUser
}

object BCUiTrackingEventOnAuthorisationConfirmedByUser : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnAuthorisationConfirmedByUser
}

object BCUiTrackingEventOnAuthorisationFailed : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnAuthorisationFailed
}

object BCUiTrackingEventOnAuthorisationSuccessful : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnAuthorisationSuccessful
}

/**
 * None of these objects overrides equals, so equality is identity. == and is checks agree only
 * because readResolve keeps deserialised duplicates out.
 */
object BCUiTrackingEventOnBankSearchDidLoad : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnBankSearchDidLoad
}

object BCUiTrackingEventOnBankSearchRedirectToExternalProvider : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnBankSearchRedirectToExternalProvider
}

object BCUiTrackingEventOnBankSearchUserDidSelectIssuer : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnBankSearchUserDidSelectIssuer
}

object BCUiTrackingEventOnCantPay : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnCantPay
}

object BCUiTrackingEventOnDidFinishLoading : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnDidFinishLoading
}

object BCUiTrackingEventOnHasOnboardedCards : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnHasOnboardedCards
}

/**
 * Each state in this group, such as mount, show, hide and unmount, is its own object rather than
 * one event with a parameter. A receiver therefore matches each state by its object.
 */
object BCUiTrackingEventOnHideCustomLayoutComponents : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnHideCustomLayoutComponents
}

object BCUiTrackingEventOnIsLoading : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnIsLoading
}

object BCUiTrackingEventOnLastCardDeleted : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnLastCardDeleted
}

object BCUiTrackingEventOnLegalViewAccepted : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnLegalViewAccepted
}

object BCUiTrackingEventOnMountCustomLayoutComponents : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnMountCustomLayoutComponents
}

/**
 * Online and offline are separate objects with no flag, so each state is matched on its own.
 */
object BCUiTrackingEventOnNetworkConnectionIsOffline : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnNetworkConnectionIsOffline
}

object BCUiTrackingEventOnNetworkConnectionIsOnline : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnNetworkConnectionIsOnline
}

object BCUiTrackingEventOnOnboardingDidClose : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnOnboardingDidClose
}

object BCUiTrackingEventOnOnboardingStarted : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnOnboardingStarted
}

object BCUiTrackingEventOnOnboardingWillClose : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnOnboardingWillClose
}

object BCUiTrackingEventOnPrivatraExpired : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnPrivatraExpired
}

object BCUiTrackingEventOnRequireAuthentication : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnRequireAuthentication
}

/**
 * A new data-less event added here needs the same ALL argument and its own readResolve returning
 * the new object. Otherwise deserialised copies will not equal it.
 */
object BCUiTrackingEventOnSdkReset : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnSdkReset
}

object BCUiTrackingEventOnSettingsDidClose : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnSettingsDidClose
}

object BCUiTrackingEventOnSettingsDidOpen : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnSettingsDidOpen
}

object BCUiTrackingEventOnSettingsWillClose : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnSettingsWillClose
}

object BCUiTrackingEventOnSettingsWillOpen : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnSettingsWillOpen
}

object BCUiTrackingEventOnShowCustomLayoutComponents : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnShowCustomLayoutComponents
}

object BCUiTrackingEventOnUnlockFailed : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnUnlockFailed
}

object BCUiTrackingEventOnUnlockSuccessful : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnUnlockSuccessful
}

object BCUiTrackingEventOnUnmountCustomLayoutComponents : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnUnmountCustomLayoutComponents
}

object BCUiTrackingEventOnWaitingForUserConfirmation : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnWaitingForUserConfirmation
}

object BCUiTrackingEventOnWalletGenerated : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnWalletGenerated
}

object BCUiTrackingEventOnWalletGenerationFailed : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnWalletGenerationFailed
}

/**
 * The objects hold no fields, so all that is serialised for them is the state of the BCUiEvent
 * base, including the event type passed in.
 */
object BCUiTrackingEventOnWelcomeViewContinue : BCUiTrackingEvent(BCUiEventType.ALL) {
    private fun readResolve(): Any = BCUiTrackingEventOnWelcomeViewContinue
}
