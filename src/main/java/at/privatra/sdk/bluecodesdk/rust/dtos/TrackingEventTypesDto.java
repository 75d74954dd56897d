/*
 * Names every tracking event exchanged through Gson: wallet generation, onboarding, unlock,
 * payment, settings, custom layout, network, authorisation and bank search. Each constant carries
 * its wire string twice, once in SerializedName, which Gson uses to read and write it, and once as
 * the constructor argument that getSerializedName returns. In every constant here the two strings
 * are equal, so code that compares against getSerializedName sees exactly what arrives in JSON.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum TrackingEventTypesDto {
    /**
     * WALLET_GENERATED through ONBOARDING_COMPLETED use bare wire strings, while most later events
     * start with on. Copy each wire string exactly rather than deriving it from the Java name.
     */
    @SerializedName(value = "walletGenerated")
    WALLET_GENERATED("walletGenerated"),

    @SerializedName(value = "onboardingStarted")
    ONBOARDING_STARTED("onboardingStarted"),

    @SerializedName(value = "onboardingCompleted")
    ONBOARDING_COMPLETED("onboardingCompleted"),

    @SerializedName(value = "onHasOnboardedCards")
    ON_HAS_ONBOARDED_CARDS("onHasOnboardedCards"),

    @SerializedName(value = "onUnlockSuccessful")
    ON_UNLOCK_SUCCESSFUL("onUnlockSuccessful"),

    @SerializedName(value = "onUnlockFailed")
    ON_UNLOCK_FAILED("onUnlockFailed"),

    @SerializedName(value = "onRequireAuthentication")
    ON_REQUIRE_AUTHENTICATION("onRequireAuthentication"),

    @SerializedName(value = "isLoading")
    IS_LOADING("isLoading"),

    @SerializedName(value = "didFinishLoading")
    DID_FINISH_LOADING("didFinishLoading"),

    /**
     * The Java name QRCODE_SCANNED drops the word break between QR and CODE, but the wire string
     * is qrCodeScanned; search by either form when tracing this event.
     */
    @SerializedName(value = "qrCodeScanned")
    QRCODE_SCANNED("qrCodeScanned"),

    @SerializedName(value = "confirmPayment")
    CONFIRM_PAYMENT("confirmPayment"),

    @SerializedName(value = "confirmMerchantTokenRequest")
    CONFIRM_MERCHANT_TOKEN_REQUEST("confirmMerchantTokenRequest"),

    @SerializedName(value = "merchantTokenStateUpdated")
    MERCHANT_TOKEN_STATE_UPDATED("merchantTokenStateUpdated"),

    @SerializedName(value = "paymentSuccessful")
    PAYMENT_SUCCESSFUL("paymentSuccessful"),

    @SerializedName(value = "paymentFailed")
    PAYMENT_FAILED("paymentFailed"),

    @SerializedName(value = "onLastCardDeleted")
    ON_LAST_CARD_DELETED("onLastCardDeleted"),

    @SerializedName(value = "onSdkReset")
    ON_SDK_RESET("onSdkReset"),

    @SerializedName(value = "onSettingsWillClose")
    ON_SETTINGS_WILL_CLOSE("onSettingsWillClose"),

    @SerializedName(value = "onSettingsDidClose")
    ON_SETTINGS_DID_CLOSE("onSettingsDidClose"),

    @SerializedName(value = "onCantPay")
    ON_CANT_PAY("onCantPay"),

    @SerializedName(value = "onWalletGenerationFailed")
    ON_WALLET_GENERATION_FAILED("onWalletGenerationFailed"),

    @SerializedName(value = "onWelcomeViewContinue")
    ON_WELCOME_VIEW_CONTINUE("onWelcomeViewContinue"),

    @SerializedName(value = "onLegalViewAccepted")
    ON_LEGAL_VIEW_ACCEPTED("onLegalViewAccepted"),

    @SerializedName(value = "onSettingsWillOpen")
    ON_SETTINGS_WILL_OPEN("onSettingsWillOpen"),

    @SerializedName(value = "onSettingsDidOpen")
    ON_SETTINGS_DID_OPEN("onSettingsDidOpen"),

    @SerializedName(value = "onMountCustomLayoutComponents")
    ON_MOUNT_CUSTOM_LAYOUT_COMPONENTS("onMountCustomLayoutComponents"),

    @SerializedName(value = "onUnmountCustomLayoutComponents")
    ON_UNMOUNT_CUSTOM_LAYOUT_COMPONENTS("onUnmountCustomLayoutComponents"),

    @SerializedName(value = "onShowCustomLayoutComponents")
    ON_SHOW_CUSTOM_LAYOUT_COMPONENTS("onShowCustomLayoutComponents"),

    @SerializedName(value = "onHideCustomLayoutComponents")
    ON_HIDE_CUSTOM_LAYOUT_COMPONENTS("onHideCustomLayoutComponents"),

    @SerializedName(value = "onNetworkConnectionIsOffline")
    ON_NETWORK_CONNECTION_IS_OFFLINE("onNetworkConnectionIsOffline"),

    @SerializedName(value = "onNetworkConnectionIsOnline")
    ON_NETWORK_CONNECTION_IS_ONLINE("onNetworkConnectionIsOnline"),

    @SerializedName(value = "onOnboardingWillClose")
    ON_ONBOARDING_WILL_CLOSE("onOnboardingWillClose"),

    @SerializedName(value = "onOnboardingDidClose")
    ON_ONBOARDING_DID_CLOSE("onOnboardingDidClose"),

    @SerializedName(value = "onPrivatraExpired")
    ON_PRIVATRA_EXPIRED("onPrivatraExpired"),

    /**
     * These four authorisation constants have an ON_ prefix in Java that their wire strings lack.
     * The JSON value is authorisationSuccessful, not onAuthorisationSuccessful.
     */
    @SerializedName(value = "authorisationSuccessful")
    ON_AUTHORISATION_SUCCESSFUL("authorisationSuccessful"),

    @SerializedName(value = "authorisationCanceledByUser")
    ON_AUTHORISATION_CANCELED_BY_USER("authorisationCanceledByUser"),

    @SerializedName(value = "authorisationFailed")
    ON_AUTHORISATION_FAILED("authorisationFailed"),

    @SerializedName(value = "authorisationConfirmedByUser")
    ON_AUTHORISATION_CONFIRMED_BY_USER("authorisationConfirmedByUser"),

    @SerializedName(value = "onWaitingForUserConfirmation")
    ON_WAITING_FOR_USER_CONFIRMATION("onWaitingForUserConfirmation"),

    @SerializedName(value = "onBankSearchDidLoad")
    ON_BANK_SEARCH_DID_LOAD("onBankSearchDidLoad"),

    @SerializedName(value = "onBankSearchUserDidSelectIssuer")
    ON_BANK_SEARCH_USER_DID_SELECT_ISSUER("onBankSearchUserDidSelectIssuer"),

    @SerializedName(value = "onBankSearchRedirectToExternalProvider")
    ON_BANK_SEARCH_REDIRECT_TO_EXTERNAL_PROVIDER("onBankSearchRedirectToExternalProvider"),

    /**
     * Catch-all constant mapped to unknownTrackingEventType; as with every other constant, its
     * constructor string equals the annotation.
     */
    @SerializedName(value = "unknownTrackingEventType")
    UNKNOWN_TRACKING_EVENT_TYPE("unknownTrackingEventType");

    /**
     * Holds the wire string passed to the constructor; it is final, so it cannot drift from the
     * annotation after construction.
     */
    private final String serializedName;

    /**
     * An enum constructor runs once per constant when the class initializes; the argument given
     * here is the only source for getSerializedName.
     */
    TrackingEventTypesDto(String serializedName) {
        this.serializedName = serializedName;
    }

    /**
     * Returns the wire string, so ON_SDK_RESET yields onSdkReset. The enum's name() would give
     * ON_SDK_RESET instead, so use this method whenever the JSON form is needed.
     */
    public final String getSerializedName() { return serializedName; }

}
