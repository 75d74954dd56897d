/*
 * Decodes bridge messages into one case of the sealed BridgeEvent hierarchy so that callers can
 * dispatch with an exhaustive when. Each message is an integer code plus a string payload. The
 * companion valueOf is the entry point: it picks a subclass by code, then does one of four things
 * with the payload. It passes the payload through as a raw string, parses it with
 * String.toBoolean, decodes it as JSON into a DTO through fromJsonToClass, or drops it for
 * payload-less objects. In the JSON branches, any exception is caught and logged, and the result
 * is UnknownEvent holding the raw payload. Codes without a branch also become UnknownEvent.
 */
package at.privatra.sdk.bluecodesdk.rust

import at.privatra.sdk.bluecodesdk.rust.dtos.AuthorisationApprovedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.AuthorisationCanceledDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CancelLocalPushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.ComponentLayoutSizeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomLayoutComponentDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomMenuSectionItemDto
import at.privatra.sdk.bluecodesdk.rust.dtos.DatabaseConnectionDto
import at.privatra.sdk.bluecodesdk.rust.dtos.LocalPushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenApprovedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenCanceledDto
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeUiTranslationProviderDto
import at.privatra.sdk.bluecodesdk.rust.dtos.NfcRequestInfoDto
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenBottomSheetDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentCancelDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentConfirmationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.ScannedQRCodeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetVasDragHandlerHeightDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetVasFullscreenDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetupNewPinDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetupPinDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventTypesDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

import timber.log.Timber

/**
 * value is the numeric wire code. For every subclass it equals the code that valueOf maps to that
 * subclass, so a change to one table has to be mirrored in the other. No subclass uses 36, 41, 42
 * or 43, and valueOf has no branch for them either.
 */
sealed class BridgeEvent(val value: Int) {
    // bridge internal
    class ErrorEvent(val payload: String) : BridgeEvent(0)
    /**
     * UnknownEvent has its own code 1, but valueOf also returns it for unmapped codes and failed
     * JSON decodes. In those cases its value is still 1, not the incoming code, so only the
     * payload survives. Example: valueOf(36, "x") yields an UnknownEvent with value 1 and payload
     * "x".
     */
    class UnknownEvent(val payload: String) : BridgeEvent(1)

    // Debug State
    class SetDebugState(val payload: String) : BridgeEvent(2)
    /**
     * Payload-less events are singletons. valueOf returns the same instance every time and ignores
     * whatever payload arrived with the code, so both identity checks and "is" checks match them.
     */
    object GetDebugState : BridgeEvent(3)

    // Pin
    class SetupPin(val pin: String, val enableBiometrics: Boolean) : BridgeEvent(4)
    /**
     * Holds the raw payload string for code 5 without any parsing.
     */
    class EnterPin(val payload: String) : BridgeEvent(5)

    // Cards
    object RequestOfflineCards : BridgeEvent(6)
    object RequestOnlineCards : BridgeEvent(7)

    // Mobile App
    class OpenBottomSheet(val payload: OpenBottomSheetDto) : BridgeEvent(8)
    object CloseBottomSheet : BridgeEvent(9)
    /**
     * A singleton like the others. Code 10 carries no data, and its payload is discarded.
     */
    object ResetPrivatra : BridgeEvent(10)

    // Tutorial
    object RequestTutorialData : BridgeEvent(11)

    // Payment
    class ProcessQrCode(val payload: ScannedQRCodeDto) : BridgeEvent(12)
    /**
     * Wraps the PaymentConfirmationDto decoded from the code 13 payload. A malformed payload never
     * produces this class and becomes UnknownEvent instead.
     */
    class PaymentApproved(val payload: PaymentConfirmationDto) : BridgeEvent(13)
    class PaymentCanceled(val payload: PaymentCancelDto) : BridgeEvent(14)

    // Settings
    object RequestSettings : BridgeEvent(15)

    // Current Index
    class SaveCurrentCardIndex(val payload: String) : BridgeEvent(16)

    /**
     * The four web view lifecycle events for codes 17 to 20 carry no data. valueOf discards their
     * payloads.
     */
    object MountVasWebView : BridgeEvent(17)
    object UnmountVasWebView : BridgeEvent(18)
    object HideVasWebView : BridgeEvent(19)
    object ShowVasWebView : BridgeEvent(20)
    /**
     * resourceType is never null. valueOf lowercases the payload before the lookup and substitutes
     * WebViewResourceType.UNKNOWN when the lookup returns null.
     */
    class EstablishedEventSubscriptions(val resourceType: WebViewResourceType) : BridgeEvent(21)

    /**
     * Wraps the DTO decoded from the code 22 JSON payload.
     */
    class SetComponentLayoutSize(val payload: ComponentLayoutSizeDto) : BridgeEvent(22)
    /**
     * These four Boolean flags come from String.toBoolean, which is true only for "true" in any
     * letter case. Text such as "1" or "yes" gives false rather than a decode failure, so these
     * codes never fall back to UnknownEvent.
     */
    class ShouldEnableSound(val payload: Boolean) : BridgeEvent(23)
    class ShouldEnableVibration(val payload: Boolean) : BridgeEvent(24)
    class ShouldEnableFaceId(val payload: Boolean) : BridgeEvent(25)
    class ShouldEnableTouchId(val payload: Boolean) : BridgeEvent(26)
    /**
     * Code 27 is a bare acknowledgement, and any payload sent with it is dropped.
     */
    object AcceptLegalAgreement : BridgeEvent(27)

    object RequestNetworkConnectivityType : BridgeEvent(28)

    /**
     * externalUrl is the raw code 29 payload, stored without parsing or checks here.
     */
    class OpenExternalBrowser(val externalUrl: String) : BridgeEvent(29)

    // Can Pay
    class CanPayResult(val payload: Boolean) : BridgeEvent(30)

    // Card
    class RemoveCard(val cardId: String) : BridgeEvent(31)

    // Pin
    object RequestPinChange : BridgeEvent(32)

    // Biometrics
    class ShouldEnableBiometrics(val payload: String) : BridgeEvent(33)
    /**
     * Codes 33 and 34 keep their payloads as raw strings, not decoded DTOs.
     */
    class RequestActionAuthorization(val payload: String) : BridgeEvent(34)
    object UnlockWithBiometrics : BridgeEvent(35)

    // Translations
    class SetNativeUiTranslationProvider(val payload: NativeUiTranslationProviderDto) : BridgeEvent(37)

    // Pin
    class SetNewPin(val oldPin: String, val newPin: String) : BridgeEvent(38)

    // Merchant Token
    class MerchantTokenApproved(val payload: MerchantTokenApprovedDto) : BridgeEvent(39)
    /**
     * Codes 39 and 40 each decode their own DTO type. A failure in either is logged and becomes
     * UnknownEvent.
     */
    class MerchantTokenCanceled(val payload: MerchantTokenCanceledDto) : BridgeEvent(40)

    // Locking
    object RequestLockSdk : BridgeEvent(44)

    /**
     * For events built by valueOf, eventType is never null. When decoding leaves it null, code 45
     * swaps in UNKNOWN_TRACKING_EVENT_TYPE.
     */
    class SendTrackingEvent(val payload: TrackingEventDto) : BridgeEvent(45)

    /**
     * Wraps the PermissionRequestDto decoded from the code 46 payload.
     */
    class RequestPermission(val payload: PermissionRequestDto) : BridgeEvent(46)

    // Custom Setting Items
    class CustomSettingsItemClicked(val payload: CustomMenuSectionItemDto) : BridgeEvent(47)

    // Local Push Notifications
    class SendLocalPushNotification(val payload: LocalPushNotificationDto) : BridgeEvent(48)

    /**
     * Code 49 carries no data.
     */
    object PinViewDidMount : BridgeEvent(49)

    /**
     * Codes 50 to 53 all decode the same CustomLayoutComponentDto. Only the subclass chosen by the
     * code distinguishes mount, unmount, show and hide.
     */
    class MountCustomLayoutComponent(val payload: CustomLayoutComponentDto) : BridgeEvent(50)
    class UnmountCustomLayoutComponent(val payload: CustomLayoutComponentDto) : BridgeEvent(51)
    class ShowCustomLayoutComponent(val payload: CustomLayoutComponentDto) : BridgeEvent(52)
    class HideCustomLayoutComponent(val payload: CustomLayoutComponentDto) : BridgeEvent(53)

    // Reload
    object SdkReload : BridgeEvent(54)

    /**
     * The Boolean is unwrapped from SetVasFullscreenDto.value, so this code expects a JSON object,
     * unlike the toBoolean codes 23 to 26.
     */
    class SetVasFullscreen(val payload: Boolean) : BridgeEvent(55)
    /**
     * height is the Int unwrapped from SetVasDragHandlerHeightDto.value. No range check is applied
     * here.
     */
    class SetVasDragHandlerHeight(val height: Int) : BridgeEvent(56)

    object RequireNewBluecodes : BridgeEvent(57)

    /**
     * Codes 58 and 59 pass the payload through unchanged as a string.
     */
    class SetVasDeepLink(val payload: String) : BridgeEvent(58)
    class SetSettingsDeepLink(val payload: String) : BridgeEvent(59)

    // Codeless onboarding
    object RequestHasOnboardedCard : BridgeEvent(60)

    /**
     * Codes 61 and 62 each decode their own DTO. On failure they log at debug level and return
     * UnknownEvent.
     */
    class AuthorisationCanceled(val payload: AuthorisationCanceledDto) : BridgeEvent(61)
    class AuthorisationApproved(val payload: AuthorisationApprovedDto) : BridgeEvent(62)

    object RequestCurrentLocation : BridgeEvent(63)
    object RequestMerchantSuggestions : BridgeEvent(64)
    /**
     * Code 65 decodes a TelemetryRequestDto. Code 72 (AddTelemetryEvent), by contrast, keeps a raw
     * string.
     */
    class SendTelemetryRequest(val payload: TelemetryRequestDto) : BridgeEvent(65)
    /**
     * Codes 66 and 68 keep raw string payloads.
     */
    class SetVasMerchant(val payload: String) : BridgeEvent(66)
    object RequestRemoteMerchantSuggestions : BridgeEvent(67)
    class SetCurrentContractInfo(val payload: String) : BridgeEvent(68)

    object SaveCurrentRendererTabId : BridgeEvent(69)

    /**
     * Holds the code 70 payload as a plain string.
     */
    class DebugLog(val payload: String) : BridgeEvent(70)

    /**
     * Wraps the DatabaseConnectionDto decoded from the code 71 payload.
     */
    class SetDatabaseConnectionResult(val payload: DatabaseConnectionDto) : BridgeEvent(71)

    class AddTelemetryEvent(val payload: String) : BridgeEvent(72)

    /**
     * The six events for codes 73 to 78 decode an NfcRequestInfoDto and keep only its cardId. Any
     * other fields of that DTO are dropped. RemoveCard (code 31) differs: its cardId is the raw
     * payload with no JSON decoding.
     */
    class RequestSetupNfcOnboarding(val cardId: String) : BridgeEvent(73)
    class RequestCancelNfcOnboarding(val cardId: String) : BridgeEvent(74)
    class RequestNfcPayment(val cardId: String) : BridgeEvent(75)
    class RequestCancelNfcPayment(val cardId: String) : BridgeEvent(76)
    class RequestRemoveNfcPayment(val cardId: String) : BridgeEvent(77)
    class RequestNfcCardInfo(val cardId: String) : BridgeEvent(78)

    object RequestMerchantSuggestionBanners : BridgeEvent(79)

    /**
     * Codes 79, 80 and 81 carry no data.
     */
    object CardsWillExpire : BridgeEvent(80)

    object RequestLegalConfig : BridgeEvent(81)

    /**
     * Wraps the DTO decoded from the code 82 payload.
     */
    class CancelLocalPushNotification(val payload: CancelLocalPushNotificationDto): BridgeEvent(82)

    /**
     * Code 83 keeps its payload as an unparsed string.
     */
    class SetVasHostConfig(val payload: String) : BridgeEvent(83)

    companion object {
        // Maps a code to its subclass in one when expression. For JSON-backed codes, the decode
        // runs inside try/catch. Example: valueOf(23, "TRUE") yields ShouldEnableSound(true), and
        // valueOf(12, "not json") logs and yields UnknownEvent("not json").
        fun valueOf(code: Int, payload: String): BridgeEvent {
            return when (code) {
                // The payload is stored untouched. Codes 0 and 1 are the only branches that build
                // a bridge-internal event from the wire.
                0 -> ErrorEvent(payload)
                1 -> UnknownEvent(payload)

                2 -> SetDebugState(payload)
                // The singleton is returned as-is, so the payload for code 3 is lost.
                3 -> GetDebugState

                4 ->
                    try {
                        // run gives the decoded DTO as receiver, so pin and enableBiometrics below
                        // are read from it. They are copied into SetupPin rather than the DTO
                        // being kept.
                        payload.fromJsonToClass(SetupPinDto::class.java).run {
                            SetupPin(pin = pin, enableBiometrics = enableBiometrics)
                        }
                    } catch (e: Exception) {
                        // The failure is logged and the branch returns UnknownEvent, so the caller
                        // receives an event rather than the exception. Nothing from the exception
                        // itself is included in the log message.
                        Timber.e("Failed to decode SetupPinDto.")
                        UnknownEvent(payload)
                    }
                5 -> EnterPin(payload)

                6 -> RequestOfflineCards
                7 -> RequestOnlineCards

                8 ->
                    try {
                        // The DTO is built first. If fromJsonToClass throws, OpenBottomSheet is
                        // never constructed.
                        val openBottomSheet = payload.fromJsonToClass(OpenBottomSheetDto::class.java)
                        OpenBottomSheet(openBottomSheet)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode OpenBottomSheetDto.")
                        UnknownEvent(payload)
                    }
                9 -> CloseBottomSheet
                10 -> ResetPrivatra

                11 -> RequestTutorialData

                12 ->
                    try {
                        // Same decode-then-wrap pattern as code 8, with its own DTO type and its
                        // own error message.
                        val scannedQrCode = payload.fromJsonToClass(ScannedQRCodeDto::class.java)
                        ProcessQrCode(scannedQrCode)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode ScannedQRCodeDto.")
                        UnknownEvent(payload)
                    }
                13 ->
                    try {
                        // A payment approval whose payload fails to decode surfaces only as
                        // UnknownEvent. Its code 13 is not recoverable from the result.
                        val paymentConfirmation = payload.fromJsonToClass(PaymentConfirmationDto::class.java)
                        PaymentApproved(paymentConfirmation)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode PaymentConfirmationDto.")
                        UnknownEvent(payload)
                    }
                14 ->
                    try {
                        // Same decode-then-wrap pattern for a cancelled payment.
                        val paymentCancel = payload.fromJsonToClass(PaymentCancelDto::class.java)
                        PaymentCanceled(paymentCancel)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode PaymentCancelDto.")
                        UnknownEvent(payload)
                    }
                15 -> RequestSettings
                // Code 16 takes the index as a raw string. No numeric parsing happens here.
                16 -> SaveCurrentCardIndex(payload)
                17 -> MountVasWebView
                18 -> UnmountVasWebView
                19 -> HideVasWebView
                20 -> ShowVasWebView
                21 ->
                    EstablishedEventSubscriptions(
                        WebViewResourceType.firstOrNull(payload.lowercase()) ?: WebViewResourceType.UNKNOWN
                    )
                22 ->
                    try {
                        // Inside run, this is the decoded ComponentLayoutSizeDto, wrapped
                        // unchanged.
                        payload.fromJsonToClass(ComponentLayoutSizeDto::class.java).run {
                            SetComponentLayoutSize(this)
                        }
                    } catch (e: Exception) {
                        Timber.e("Failed to decode ComponentLayoutSizeDto.")
                        UnknownEvent(payload)
                    }
                // Example: "True" gives true, while "1" gives false. None of these four branches
                // can throw on a bad value.
                23 -> ShouldEnableSound(payload.toBoolean())
                24 -> ShouldEnableVibration(payload.toBoolean())
                25 -> ShouldEnableFaceId(payload.toBoolean())
                26 -> ShouldEnableTouchId(payload.toBoolean())
                27 -> AcceptLegalAgreement

                28 -> RequestNetworkConnectivityType

                29 -> OpenExternalBrowser(payload)

                // Uses the same toBoolean rule as codes 23 to 26.
                30 -> CanPayResult(payload.toBoolean())

                // The raw payload is taken as the card id with no decoding, unlike the NFC codes
                // 73 to 78.
                31 -> RemoveCard(payload)

                32 -> RequestPinChange
                33 -> ShouldEnableBiometrics(payload)
                34 -> RequestActionAuthorization(payload)
                35 -> UnlockWithBiometrics

                // Code 36 has no branch, so it falls to else and becomes UnknownEvent.
                37 ->
                    try {
                        payload.fromJsonToClass(NativeUiTranslationProviderDto::class.java).run {
                            SetNativeUiTranslationProvider(this)
                        }
                    } catch (e: Exception) {
                        Timber.e("Failed to decode NativeUiTranslationProviderDto.")
                        UnknownEvent(payload)
                    }
                38 ->
                    try {
                        // The old and new pin are read from the decoded SetupNewPinDto and copied
                        // into SetNewPin as separate fields.
                        payload.fromJsonToClass(SetupNewPinDto::class.java).run {
                            SetNewPin(oldPin = oldPin, newPin = newPin)
                        }
                    } catch (e: Exception) {
                        Timber.e("Failed to decode SetupNewPinDto.")
                        UnknownEvent(payload)
                    }
                39 ->
                    try {
                        // Codes 39 and 40 decode different DTO types but follow the same fallback
                        // to UnknownEvent.
                        val merchantToken = payload.fromJsonToClass(MerchantTokenApprovedDto::class.java)
                        MerchantTokenApproved(merchantToken)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode MerchantTokenApprovedDto.")
                        UnknownEvent(payload)
                    }
                40 ->
                    try {
                        val merchantTokenCanceled = payload.fromJsonToClass(MerchantTokenCanceledDto::class.java)
                        MerchantTokenCanceled(merchantTokenCanceled)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode MerchantTokenCanceledDto.")
                        UnknownEvent(payload)
                    }

                // Codes 41, 42 and 43 have no branches and reach else.
                44 -> RequestLockSdk

                45 ->
                    try {
                        // Decoding can leave eventType null. The next step replaces that with
                        // UNKNOWN_TRACKING_EVENT_TYPE through copy, which keeps every other field.
                        // A non-null eventType passes through unchanged.
                        val event = payload.fromJsonToClass(TrackingEventDto::class.java)
                        // Add fallback for unknown event type
                        SendTrackingEvent(if (event.eventType == null) event.copy(eventType = TrackingEventTypesDto.UNKNOWN_TRACKING_EVENT_TYPE) else event)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode TrackingEventDto.")
                        UnknownEvent(payload)
                    }

                46 ->
                    try {
                        // A decode failure here logs at error level, like codes 4 to 47.
                        val permissionRequest = payload.fromJsonToClass(PermissionRequestDto::class.java)
                        RequestPermission(permissionRequest)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode PermissionRequestDto.")
                        UnknownEvent(payload)
                    }

                47 ->
                    try {
                        // The DTO is decoded inline inside the constructor call. A failure skips
                        // construction entirely.
                        CustomSettingsItemClicked(payload.fromJsonToClass(CustomMenuSectionItemDto::class.java))
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CustomMenuSectionItemDto.")
                        UnknownEvent(payload)
                    }

                48 ->
                    try {
                        SendLocalPushNotification(payload.fromJsonToClass(LocalPushNotificationDto::class.java))
                    } catch (e: Exception) {
                        // From code 48 onward, decode failures are logged with Timber.d, at debug
                        // rather than error level. The fallback to UnknownEvent is unchanged.
                        Timber.d("Failed to decode SendLocalPushNotification")
                        UnknownEvent(payload)
                    }

                49 -> PinViewDidMount

                // Codes 50 to 53 decode the same DTO type. Only the wrapping subclass differs.
                50 -> {
                    try {
                        MountCustomLayoutComponent(
                            payload.fromJsonToClass(CustomLayoutComponentDto::class.java)
                        )
                    } catch (e: Exception) {
                        Timber.d("Failed to decode CustomLayoutComponent")
                        UnknownEvent(payload)
                    }
                }

                51 -> {
                    try {
                        UnmountCustomLayoutComponent(
                            payload.fromJsonToClass(CustomLayoutComponentDto::class.java)
                        )
                    } catch (e: Exception) {
                        Timber.d("Failed to decode CustomLayoutComponent")
                        UnknownEvent(payload)
                    }
                }

                52 -> {
                    try {
                        ShowCustomLayoutComponent(
                            payload.fromJsonToClass(CustomLayoutComponentDto::class.java)
                        )
                    } catch (e: Exception) {
                        Timber.d("Failed to decode CustomLayoutComponent")
                        UnknownEvent(payload)
                    }
                }

                53 -> {
                    try {
                        HideCustomLayoutComponent(
                            payload.fromJsonToClass(CustomLayoutComponentDto::class.java)
                        )
                    } catch (e: Exception) {
                        Timber.d("Failed to decode CustomLayoutComponent")
                        UnknownEvent(payload)
                    }
                }

                // Code 54 carries no data.
                54 -> SdkReload

                55 -> {
                    try {
                        // Only the value field of the DTO is kept. The event holds a plain
                        // Boolean.
                        SetVasFullscreen(
                            payload.fromJsonToClass(SetVasFullscreenDto::class.java).value
                        )
                    } catch (e: Exception) {
                        Timber.d("Failed to decode SetVasFullscreen")
                        UnknownEvent(payload)
                    }
                }

                56 -> {
                    try {
                        // Only the DTO's Int value is kept. A missing or invalid field is handled
                        // by fromJsonToClass, and any exception it raises ends in UnknownEvent.
                        SetVasDragHandlerHeight(
                            payload.fromJsonToClass(SetVasDragHandlerHeightDto::class.java).value
                        )
                    } catch (e: Exception) {
                        Timber.d("Failed to decode SetVasDragHandlerHeight")
                        UnknownEvent(payload)
                    }
                }

                // Codes 57 and 60 carry no data.
                57 -> RequireNewBluecodes

                58 -> SetVasDeepLink(payload)

                59 -> SetSettingsDeepLink(payload)

                60 -> RequestHasOnboardedCard
                61 ->
                    try {
                        // Codes 61 and 62 wrap their decoded DTOs directly.
                        val authorisationCanceled = payload.fromJsonToClass(AuthorisationCanceledDto::class.java)
                        AuthorisationCanceled(authorisationCanceled)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode AuthorisationCanceledDto")
                        UnknownEvent(payload)
                    }
                62 ->
                    try {
                        val authorisationApproved = payload.fromJsonToClass(AuthorisationApprovedDto::class.java)
                        AuthorisationApproved(authorisationApproved)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode AuthorisationApprovedDto")
                        UnknownEvent(payload)
                    }

                63 -> RequestCurrentLocation

                64 -> RequestMerchantSuggestions

                65 ->
                    try {
                        // The decoded telemetry request is wrapped as-is.
                        val telemetryRequest = payload.fromJsonToClass(TelemetryRequestDto::class.java)
                        SendTelemetryRequest(telemetryRequest)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode TelemetryRequestDto")
                        UnknownEvent(payload)
                    }

                66 -> SetVasMerchant(payload)
                67 -> RequestRemoteMerchantSuggestions

                68 -> SetCurrentContractInfo(payload)

                69 -> SaveCurrentRendererTabId

                70 -> DebugLog(payload)
                // A decode failure here falls back to UnknownEvent like the other JSON branches.
                71 ->
                    try {
                        SetDatabaseConnectionResult(
                            payload.fromJsonToClass(DatabaseConnectionDto::class.java)
                        )
                    } catch (e: Exception) {
                        Timber.d("Failed to decode DatabaseConnectionDto")
                        UnknownEvent(payload)
                    }

                72 -> AddTelemetryEvent(payload)

                73 -> {
                    try {
                        // Only cardId is read from the decoded DTO. The same extraction repeats
                        // for codes 74 to 78, each choosing a different NFC event.
                        val cardId = payload.fromJsonToClass(NfcRequestInfoDto::class.java).cardId
                        RequestSetupNfcOnboarding(cardId)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode NfcRequestInfoDto for RequestSetupNfcOnboarding")
                        UnknownEvent(payload)
                    }

                }

                74 -> {
                    try {
                        val cardId = payload.fromJsonToClass(NfcRequestInfoDto::class.java).cardId
                        RequestCancelNfcOnboarding(cardId)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode NfcRequestInfoDto for RequestCancelNfcOnboarding")
                        UnknownEvent(payload)
                    }
                }

                75 -> {
                    try {
                        val cardId = payload.fromJsonToClass(NfcRequestInfoDto::class.java).cardId
                        RequestNfcPayment(cardId)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode NfcRequestInfoDto for RequestNfcPayment")
                        UnknownEvent(payload)
                    }
                }

                76 -> {
                    try {
                        val cardId = payload.fromJsonToClass(NfcRequestInfoDto::class.java).cardId
                        RequestCancelNfcPayment(cardId)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode NfcRequestInfoDto for RequestCancelNfcPayment")
                        UnknownEvent(payload)
                    }
                }

                77 -> {
                    try {
                        val cardId = payload.fromJsonToClass(NfcRequestInfoDto::class.java).cardId
                        RequestRemoveNfcPayment(cardId)
                    } catch (e: Exception) {
                        // This log message, unlike its neighbours, does not name the event being
                        // built.
                        Timber.d("Failed to decode NfcRequestInfoDto")
                        UnknownEvent(payload)
                    }
                }

                78 -> {
                    try {
                        val cardId = payload.fromJsonToClass(NfcRequestInfoDto::class.java).cardId
                        RequestNfcCardInfo(cardId)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode NfcRequestInfoDto for RequestNfcCardInfo")
                        UnknownEvent(payload)
                    }
                }

                79 -> RequestMerchantSuggestionBanners

                80 -> CardsWillExpire

                81 -> RequestLegalConfig

                82 ->
                    try {
                        // The decoded DTO is wrapped unchanged. A failure logs at debug level and
                        // falls back.
                        val dto = payload.fromJsonToClass(CancelLocalPushNotificationDto::class.java)
                        CancelLocalPushNotification(dto)
                    } catch (e: Exception) {
                        Timber.d("Failed to decode CancelLocalPushNotificationDto")
                        UnknownEvent(payload)
                    }

                // Code 83 is the highest code mapped. Any larger value, any negative value, and
                // the gaps 36 and 41 to 43 reach else and become UnknownEvent with the payload
                // kept.
                83 -> SetVasHostConfig(payload)

                else -> UnknownEvent(payload)
            }
        }
    }
}
