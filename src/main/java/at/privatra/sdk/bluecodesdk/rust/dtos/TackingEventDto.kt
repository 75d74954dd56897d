/*
 * Converts internal tracking events into the public BCUiTrackingEvent models the SDK hands out. A
 * single extension function switches on the event's type, and each TrackingEventTypesDto value has
 * its own branch. Most branches return a singleton that carries no data. Seven branches wrap the
 * event's contractId, and the unknown type yields null so callers can drop it. The event's
 * timestamp and walletId are never copied into any result, so anything that needs them must read
 * them from the DTO before converting.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnAuthorisationCanceledByUser
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnAuthorisationConfirmedByUser
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnAuthorisationFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnAuthorisationSuccessful
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnBankSearchDidLoad
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnBankSearchRedirectToExternalProvider
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnBankSearchUserDidSelectIssuer
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPrivatraExpired
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnCantPay
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnConfirmMerchantTokenRequest
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnConfirmPayment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnDidFinishLoading
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnHasOnboardedCards
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnHideCustomLayoutComponents
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnIsLoading
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnLastCardDeleted
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnLegalViewAccepted
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnMerchantTokenStateUpdated
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnMountCustomLayoutComponents
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnNetworkConnectionIsOffline
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnNetworkConnectionIsOnline
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnOnboardingCompleted
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnOnboardingDidClose
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnOnboardingStarted
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnOnboardingWillClose
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentSuccessful
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnQrCodeScanned
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnRequireAuthentication
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSdkReset
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSettingsDidClose
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSettingsDidOpen
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSettingsWillClose
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSettingsWillOpen
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnShowCustomLayoutComponents
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnUnlockFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnUnlockSuccessful
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnUnmountCustomLayoutComponents
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWaitingForUserConfirmation
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWalletGenerated
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWalletGenerationFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWelcomeViewContinue

/**
 * Returns null only for UNKNOWN_TRACKING_EVENT_TYPE; every other type yields a non-null event. For
 * example, an event with eventType PAYMENT_FAILED and contractId "c1" becomes
 * BCUiTrackingEventOnPaymentFailed("c1"). ON_SDK_RESET becomes the bare
 * BCUiTrackingEventOnSdkReset whatever its contractId holds.
 */
fun TrackingEventDto.toBCUiTrackingEvent(): BCUiTrackingEvent? {
    // The when is the return expression and has no else branch. Adding a value to
    // TrackingEventTypesDto therefore fails to compile until a branch is written here. A catch-all
    // else would let new types slip through unmapped without any warning.
    return when (eventType) {
        // A type named without parentheses is a singleton object, so nothing from the DTO reaches
        // it, and the event type alone makes up the whole event.
        TrackingEventTypesDto.WALLET_GENERATED -> BCUiTrackingEventOnWalletGenerated
        TrackingEventTypesDto.ONBOARDING_STARTED -> BCUiTrackingEventOnOnboardingStarted
        // This branch and the six from QRCODE_SCANNED through PAYMENT_FAILED build an instance
        // around contractId. contractId is nullable on the DTO and is passed through unchanged, so
        // a null id produces an event holding null rather than being skipped.
        TrackingEventTypesDto.ONBOARDING_COMPLETED -> BCUiTrackingEventOnOnboardingCompleted(contractId)
        TrackingEventTypesDto.ON_HAS_ONBOARDED_CARDS -> BCUiTrackingEventOnHasOnboardedCards
        TrackingEventTypesDto.ON_UNLOCK_SUCCESSFUL -> BCUiTrackingEventOnUnlockSuccessful
        TrackingEventTypesDto.ON_UNLOCK_FAILED -> BCUiTrackingEventOnUnlockFailed
        TrackingEventTypesDto.ON_REQUIRE_AUTHENTICATION -> BCUiTrackingEventOnRequireAuthentication
        TrackingEventTypesDto.IS_LOADING -> BCUiTrackingEventOnIsLoading
        TrackingEventTypesDto.DID_FINISH_LOADING -> BCUiTrackingEventOnDidFinishLoading
        TrackingEventTypesDto.QRCODE_SCANNED -> BCUiTrackingEventOnQrCodeScanned(contractId)
        TrackingEventTypesDto.CONFIRM_PAYMENT -> BCUiTrackingEventOnConfirmPayment(contractId)
        // The two merchant-token events pass contractId the same way as the payment outcomes below
        // them, so they receive the same nullable value.
        TrackingEventTypesDto.CONFIRM_MERCHANT_TOKEN_REQUEST -> BCUiTrackingEventOnConfirmMerchantTokenRequest(contractId)
        TrackingEventTypesDto.MERCHANT_TOKEN_STATE_UPDATED -> BCUiTrackingEventOnMerchantTokenStateUpdated(contractId)
        TrackingEventTypesDto.PAYMENT_SUCCESSFUL -> BCUiTrackingEventOnPaymentSuccessful(contractId)
        TrackingEventTypesDto.PAYMENT_FAILED -> BCUiTrackingEventOnPaymentFailed(contractId)
        TrackingEventTypesDto.ON_LAST_CARD_DELETED -> BCUiTrackingEventOnLastCardDeleted
        TrackingEventTypesDto.ON_SDK_RESET -> BCUiTrackingEventOnSdkReset
        TrackingEventTypesDto.ON_SETTINGS_WILL_CLOSE -> BCUiTrackingEventOnSettingsWillClose
        TrackingEventTypesDto.ON_SETTINGS_DID_CLOSE -> BCUiTrackingEventOnSettingsDidClose
        TrackingEventTypesDto.ON_CANT_PAY -> BCUiTrackingEventOnCantPay
        TrackingEventTypesDto.ON_WALLET_GENERATION_FAILED -> BCUiTrackingEventOnWalletGenerationFailed
        TrackingEventTypesDto.ON_WELCOME_VIEW_CONTINUE -> BCUiTrackingEventOnWelcomeViewContinue
        TrackingEventTypesDto.ON_LEGAL_VIEW_ACCEPTED -> BCUiTrackingEventOnLegalViewAccepted
        TrackingEventTypesDto.ON_SETTINGS_WILL_OPEN -> BCUiTrackingEventOnSettingsWillOpen
        TrackingEventTypesDto.ON_SETTINGS_DID_OPEN -> BCUiTrackingEventOnSettingsDidOpen
        TrackingEventTypesDto.ON_MOUNT_CUSTOM_LAYOUT_COMPONENTS -> BCUiTrackingEventOnMountCustomLayoutComponents
        TrackingEventTypesDto.ON_UNMOUNT_CUSTOM_LAYOUT_COMPONENTS -> BCUiTrackingEventOnUnmountCustomLayoutComponents
        TrackingEventTypesDto.ON_SHOW_CUSTOM_LAYOUT_COMPONENTS -> BCUiTrackingEventOnShowCustomLayoutComponents
        TrackingEventTypesDto.ON_HIDE_CUSTOM_LAYOUT_COMPONENTS -> BCUiTrackingEventOnHideCustomLayoutComponents
        TrackingEventTypesDto.ON_NETWORK_CONNECTION_IS_OFFLINE -> BCUiTrackingEventOnNetworkConnectionIsOffline
        TrackingEventTypesDto.ON_NETWORK_CONNECTION_IS_ONLINE -> BCUiTrackingEventOnNetworkConnectionIsOnline
        TrackingEventTypesDto.ON_ONBOARDING_WILL_CLOSE -> BCUiTrackingEventOnOnboardingWillClose
        TrackingEventTypesDto.ON_ONBOARDING_DID_CLOSE -> BCUiTrackingEventOnOnboardingDidClose
        TrackingEventTypesDto.ON_PRIVATRA_EXPIRED -> BCUiTrackingEventOnPrivatraExpired
        // The authorisation outcomes and the waiting-for-confirmation state all map to singletons,
        // so no contract or wallet id reaches the caller for them.
        TrackingEventTypesDto.ON_AUTHORISATION_SUCCESSFUL -> BCUiTrackingEventOnAuthorisationSuccessful
        TrackingEventTypesDto.ON_AUTHORISATION_CANCELED_BY_USER -> BCUiTrackingEventOnAuthorisationCanceledByUser
        TrackingEventTypesDto.ON_AUTHORISATION_FAILED -> BCUiTrackingEventOnAuthorisationFailed
        TrackingEventTypesDto.ON_AUTHORISATION_CONFIRMED_BY_USER -> BCUiTrackingEventOnAuthorisationConfirmedByUser
        TrackingEventTypesDto.ON_WAITING_FOR_USER_CONFIRMATION -> BCUiTrackingEventOnWaitingForUserConfirmation
        TrackingEventTypesDto.ON_BANK_SEARCH_DID_LOAD -> BCUiTrackingEventOnBankSearchDidLoad
        TrackingEventTypesDto.ON_BANK_SEARCH_USER_DID_SELECT_ISSUER -> BCUiTrackingEventOnBankSearchUserDidSelectIssuer
        TrackingEventTypesDto.ON_BANK_SEARCH_REDIRECT_TO_EXTERNAL_PROVIDER -> BCUiTrackingEventOnBankSearchRedirectToExternalProvider
        // This is the only branch that returns null rather than an event, so every caller of
        // toBCUiTrackingEvent has to handle a null result.
        TrackingEventTypesDto.UNKNOWN_TRACKING_EVENT_TYPE -> null
    }
}
