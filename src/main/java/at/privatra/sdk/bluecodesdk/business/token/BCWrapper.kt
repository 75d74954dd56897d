/*
 * Adapts the callback-based BCTokenManager to coroutines and to the DTOs that the native bridge
 * consumes. At construction it registers a payment callback and a reset callback. Each incoming
 * token event is turned into a DTO, resolved to an offline card's reference where needed, and
 * handed to mainCoroutineScope, where the matching handler pushes it to the bridge or delegates to
 * a coroutine class. Calls going the other way suspend on the token manager's result callbacks,
 * either through awaitCallback or through suspendCancellableCoroutine, which resumes with the
 * result or throws the BCTokenException. Read-only properties assemble host configuration from the
 * token manager and the settings, user, provider and renderer repositories, and many of their
 * reads substitute a default when they throw.
 */
package at.privatra.sdk.bluecodesdk.business.token

import android.content.Context
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.business.models.DeviceInfo
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.getString
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasAssertionRequestDto
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.extensions.getApplicationName
import at.privatra.sdk.bluecodesdk.presentation.extensions.isDarkMode
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionServiceImpl
import at.privatra.sdk.bluecodesdk.public_.models.toDto
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.dtos.BarcodeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CardDto
import at.privatra.sdk.bluecodesdk.rust.dtos.LegalConfigDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantSuggestionDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenStateDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultTypeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.ScannedQRCodeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SdkHostConfigDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TokenBurnedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.WelcomeConfigDto
import at.privatra.sdk.bluecodesdk.rust.dtos.WelcomeThemeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.eventhandler.DMSHandler
import at.privatra.sdk.bluecodesdk.rust.extenstions.encodeVideoAtUrlToBase64
import at.privatra.sdk.bluecodesdk.rust.extenstions.formatAmount
import at.privatra.sdk.bluecodesdk.rust.extenstions.toHexColorStringWithoutAlpha
import at.privatra.sdk.bluecodesdk.rust.models.SdkState
import at.privatra.sdk.bluecodesdk.rust.models.Tutorial
import at.privatra.sdk.bluecodesdk.rust.models.toModel
import at.privatra.sdk.bluecodesdk.utils.awaitTryOrNull
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import at.privatra.sdk.token.BCBiometricPromptInfo
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.token.BCMerchantSuggestionBanners
import at.privatra.sdk.token.BCMerchantTokenMessage
import at.privatra.sdk.token.BCNfcOnboardingResponse
import at.privatra.sdk.token.BCNotificationType
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenDMSEvent
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenPaymentCallback
import at.privatra.sdk.token.BCTokenQRCodeResponse
import at.privatra.sdk.token.BCTransactionType
import java.nio.charset.StandardCharsets
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Implements KoinComponent so the BridgeEventHandler can be injected lazily, while every other
 * collaborator arrives through the constructor. tokenManager, userRepository and
 * mainCoroutineScope are internal, so other code in the module, such as the coroutine classes that
 * receive this instance, can use them.
 */
internal class BCWrapper(
    internal val tokenManager: BCTokenManager,
    internal val userRepository: UserRepository,
    private val providerRepository: ProviderRepository,
    private val settingsRepository: SettingsRepository,
    private val rendererRepository: RendererRepository,
    private val context: Context,
    internal val mainCoroutineScope: CoroutineScope,
    private val locationService: LocationService,
) : KoinComponent {

    /**
     * Resolved on the first read of bridgeEventHandler rather than at construction, so building
     * the wrapper does not require the handler to be resolvable yet.
     */
    private val bridgeEventHandlerLazy = inject<BridgeEventHandler>()

    /**
     * Must stay declared above the init block, because Kotlin runs property initializers and init
     * blocks in declaration order and init passes this object to setResetCallback.
     */
    private val resetCallback = object : BCTokenManager.BCTokenResetCallback {
        override fun onReset(keyStoreKeyDidChange: Boolean) {
            // onReset is not a suspend function, so the suspending reset handler is started as a
            // coroutine in mainCoroutineScope and onReset returns at once.
            mainCoroutineScope.launch {
                handleResetRequest(keyStoreKeyDidChange = keyStoreKeyDidChange)
            }
        }

        override fun onError(exception: BCTokenException) {}
        override fun onResetInvalidKeystore() {}
    }

    /**
     * Registering both callbacks here means token events can arrive as soon as the wrapper exists.
     * The payment callback reads bridgeEventHandler only when an event fires, not during
     * registration.
     */
    init {
        registerPaymentCallback()
        tokenManager.setResetCallback(resetCallback)
    }

    /**
     * Requests the card menus; falls back to an empty menu on failure.
     */
    private suspend fun fetchCardMenu(): BCCardMenu {
        // Any exception from the request, including one rethrown by awaitCallback, yields an empty
        // menu with both sections null.
        val menu = try {
            awaitCallback { tokenManager.requestCardMenus(it) }
        } catch (_: Exception) {
            BCCardMenu(null, null)
        }
        // Rebuilds the menu with the card section copied through toList. A null section stays
        // null, and the returned menu does not share its list object with the token manager's
        // result.
        return BCCardMenu(menu.walletSection, menu.cardSection?.toList())
    }

    /**
     * Requests an online barcode for the card, passing the currently known long barcode.
     */
    private suspend fun getOnlineBarcode(cardId: String, currentBarcode: String?): BarcodeDto {
        // The token manager receives the previously known long barcode, and the result is
        // converted to a DTO keyed by cardId. Failures propagate to the caller; getOnlineCards
        // wraps this call in awaitTryOrNull.
        val barcode = awaitCallback { tokenManager.requestOnlineBarcodeForCard(cardId, currentBarcode, it) }
        return barcode.toDto(cardId)
    }

    /**
     * Requests an online AP barcode for the card, passing the currently known long AP barcode.
     */
    private suspend fun getOnlineApBarcode(cardId: String, currentBarcode: String?): BarcodeDto {
        // Same flow as getOnlineBarcode, but for the AP barcode kind.
        val barcode = awaitCallback { tokenManager.requestOnlineApBarcodeForCard(cardId, currentBarcode, it) }
        return barcode.toDto(cardId)
    }

    /**
     * Builds the payment DTO, looking up the offline card's reference by its id.
     */
    internal fun getPaymentDtoFromCardId(
        cardId: String?,
        amount: Int,
        currency: String?,
        currencyCode: String?,
        firstDetail: String?,
        secondDetail: String?,
    ): PaymentDto {
        // A failing offlineCards read is treated like an unknown id, so the DTO still builds, with
        // an empty reference, instead of throwing.
        val card = try {
            tokenManager.offlineCards.firstOrNull { it.id == cardId }
        } catch (_: Exception) {
            null
        }
        // Every nullable input is replaced by an empty string. For example, a null cardId with
        // amount 500 and null currencies still produces a DTO with an empty id and whatever
        // formatAmount returns for 500 with empty currency strings.
        return PaymentDto(
            cardId ?: "",
            formatAmount(amount, currency ?: "", currencyCode ?: ""),
            firstDetail ?: "",
            card?.reference ?: "",
            secondDetail ?: "",
        )
    }

    /**
     * A single anonymous BCTokenPaymentCallback receives all payment-side token events. Each
     * override either returns early when the event cannot be tied to an offline card, or builds
     * its DTO and launches the matching handler in mainCoroutineScope.
     */
    private fun registerPaymentCallback() {
        tokenManager.setPaymentCallback(object : BCTokenPaymentCallback {
            override fun onDMSAuthorization(dmsEvent: BCTokenDMSEvent) {
                // Events for a card not found in the offline list are dropped. For a found card,
                // DMSHandler receives the card's reference, not its id.
                val card = tokenManager.offlineCards.firstOrNull { it.id.contains(dmsEvent.cardId) } ?: return

                DMSHandler.onDMSAuthorization(
                    mainCoroutineScope,
                    bridgeEventHandler,
                    dmsEvent,
                    card.reference,
                )
            }

            override fun onMerchantTokenUpdate(message: BCMerchantTokenMessage?) {
                // These three checks make the later !! assertions on state and on its DTO hold. A
                // message whose state has no DTO mapping is ignored.
                if (message == null || message.state == null || message.state?.toDto() == null) return

                // Needs an exact id match among the offline cards; without a match the update is
                // dropped.
                val card = tokenManager.offlineCards.firstOrNull { it.id == message.cardId } ?: return
                val dto = MerchantTokenStateDto(
                    message.state!!.toDto()!!,
                    card.reference,
                    message.headerMessage,
                    message.footerMessage,
                )

                mainCoroutineScope.launch {
                    handleMerchantTokenUpdate(dto)
                }
            }

            override fun onPaymentDidFail(
                cardId: String?,
                amount: Int,
                cardName: String?,
                cardIcon: String?,
                colorCode: String?,
                reference: String?,
            ) {
                // The DTO is built inside the launched coroutine, so the offline-card lookup in
                // getPaymentDtoFromCardId runs in mainCoroutineScope rather than in the callback's
                // caller.
                mainCoroutineScope.launch {
                    handlePaymentDidFail(
                        getPaymentDtoFromCardId(
                            cardId,
                            amount,
                            cardIcon,
                            cardName,
                            colorCode,
                            reference,
                        ),
                    )
                }
            }

            override fun onPaymentDidSucceed(
                cardId: String?,
                amount: Int,
                cardName: String?,
                cardIcon: String?,
                colorCode: String?,
                reference: String?,
            ) {
                // Mirrors onPaymentDidFail and differs only in the handler that pushes the result
                // to the bridge.
                mainCoroutineScope.launch {
                    handlePaymentDidSucceed(
                        getPaymentDtoFromCardId(
                            cardId,
                            amount,
                            cardIcon,
                            cardName,
                            colorCode,
                            reference,
                        ),
                    )
                }
            }

            override fun onRequestMerchantTokenConfirmation(
                id: String,
                expires: Long,
                merchantName: String?,
                amount: Int,
                voucherAmount: String?,
                amountCurrency: String?,
                formattedAmount: String?,
                currencyCode: String?,
            ) {
                // A confirmation request whose id matches no offline card id is dropped before any
                // DTO is built.
                val card = tokenManager.offlineCards.firstOrNull { it.id == id } ?: return
                // Missing currency code, voucher amount, currency and formatted amount become
                // empty strings. The raw amount is also sent as its decimal string, so 1250
                // becomes "1250".
                val dto = MerchantTokenRequestDto(
                    card.reference,
                    currencyCode ?: "",
                    formatAmount(amount, amountCurrency ?: "", voucherAmount ?: ""),
                    amount.toString(),
                    voucherAmount ?: "",
                    amountCurrency ?: "",
                    formattedAmount ?: "",
                    merchantName,
                )

                mainCoroutineScope.launch {
                    handleMerchantTokenRequest(dto)
                }
            }

            override fun onRequestPaymentConfirmation(
                reference: String,
                expires: Long,
                isManual: Boolean,
                amount: Int,
                cardName: String?,
                displayAmount: String?,
                description: String?,
                showPin: Boolean,
                oneTimePIN: IntArray?,
                suggestionType: BCTransactionType?,
            ) {
                // All ten values are passed positionally to handlePaymentConfirmationRequest,
                // whose parameter list decides how each one is read. Reordering either side
                // changes meaning without a compile error wherever the types match.
                mainCoroutineScope.launch {
                    handlePaymentConfirmationRequest(
                        expires,
                        amount,
                        displayAmount,
                        cardName,
                        description,
                        oneTimePIN,
                        suggestionType,
                        isManual,
                        showPin,
                        reference,
                    )
                }
            }

            override fun onTokenBurned(cardId: String, isActiveCardBurnt: Boolean) {
                // Only whether the active card was burnt reaches the handler; cardId is not used.
                val dto = TokenBurnedDto(isActiveCardBurnt)
                mainCoroutineScope.launch {
                    handleOnBurned(dto)
                }
            }

            override fun onReceiveNotification(
                id: String?,
                credits: Long,
                location: String?,
                message: String?,
                eventType: BCNotificationType?,
            ) {
            }
        })
    }

    // The handlers of the token callbacks (bodies in the *Coroutine classes of this package).

    private suspend fun handleResetRequest(keyStoreKeyDidChange: Boolean) =
        ResetCoroutine(this, keyStoreKeyDidChange)()

    private fun handleMerchantTokenUpdate(dto: MerchantTokenStateDto) =
        MerchantTokenUpdateCoroutine(this, dto)()

    private fun handleMerchantTokenRequest(dto: MerchantTokenRequestDto) =
        MerchantTokenRequestCoroutine(this, dto).run()

    /**
     * Serializes the DTO to JSON and pushes it to the main bridge. If nothing has read
     * bridgeEventHandler yet, this read resolves the injected handler.
     */
    private fun handlePaymentDidFail(dto: PaymentDto) =
        NativeJsBridge.paymentFailed(bridgeEventHandler.mainBridge.bridge, dto.toJson())

    private fun handlePaymentDidSucceed(dto: PaymentDto) =
        NativeJsBridge.paymentSuccessful(bridgeEventHandler.mainBridge.bridge, dto.toJson())

    private fun handlePaymentConfirmationRequest(
        timestamp: Long,
        amount: Int,
        currencyCode: String?,
        currencySymbol: String?,
        merchantName: String?,
        ids: IntArray?,
        transactionType: BCTransactionType?,
        confirmed: Boolean,
        isRecurring: Boolean,
        cardId: String?,
    ) = PaymentConfirmationRequestCoroutine(
        this, timestamp, amount, currencyCode, currencySymbol, merchantName, ids, transactionType,
        confirmed, isRecurring, cardId
    ).run()

    private fun handleOnBurned(dto: TokenBurnedDto) = TokenBurnedCoroutine(this, dto).run()

    fun acceptLegal() {
        tokenManager.acceptLegalTerms()
    }

    /**
     * Approves a suggested merchant-token for an active card.
     */
    @Throws(BCTokenException::class)
    suspend fun approveMerchantToken(merchantTokenId: String): Boolean {
        // Bridges the result callback to a suspend call. onResult resumes with the Boolean, and
        // onError makes this function throw the BCTokenException. The other approve, cancel,
        // confirm, decline and QR methods follow the same pattern. A continuation resumed twice
        // throws IllegalStateException, so the token manager must call only one of the two methods
        // per request.
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenManager.BCTokenResultCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    continuation.resume(result)
                }

                override fun onError(exception: BCTokenException) {
                    continuation.resumeWithException(exception)
                }
            }
            tokenManager.approveMerchantTokenRequest(merchantTokenId, callback)
        }
    }

    /**
     * Approves a requested payment for an active card.
     */
    @Throws(BCTokenException::class)
    suspend fun approvePayment(
        cardId: String,
        id: String,
        timeout: String,
    ): Boolean {
        // id.toLong() runs before the token manager is called, so a non-numeric id throws
        // NumberFormatException from here. A non-numeric timeout is sent as 0: "30" gives 30,
        // "abc" gives 0.
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenManager.BCTokenResultCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    continuation.resume(result)
                }

                override fun onError(exception: BCTokenException) {
                    continuation.resumeWithException(exception)
                }
            }
            tokenManager.approvePayment(
                id.toLong(),
                cardId,
                timeout.toIntOrNull() ?: 0,
                callback,
            )
        }
    }

    /**
     * Cancels a suggested merchant-token for an active card.
     */
    @Throws(BCTokenException::class)
    suspend fun cancelMerchantToken(merchantTokenId: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenManager.BCTokenResultCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    continuation.resume(result)
                }

                override fun onError(exception: BCTokenException) {
                    continuation.resumeWithException(exception)
                }
            }
            tokenManager.cancelMerchantTokenRequest(merchantTokenId, callback)
        }
    }

    /**
     * Cancels a requested payment for an active card.
     */
    @Throws(BCTokenException::class)
    suspend fun cancelPayment(
        cardId: String,
        id: String,
    ): Boolean {
        // As in approvePayment, a non-numeric id throws NumberFormatException before any request
        // is made.
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenManager.BCTokenResultCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    continuation.resume(result)
                }

                override fun onError(exception: BCTokenException) {
                    continuation.resumeWithException(exception)
                }
            }
            tokenManager.cancelPayment(id.toLong(), cardId, callback)
        }
    }

    /**
     * Handles the change of the user PIN. Accepts an old PIN and a new PIN.
     */
    suspend fun changePin(
        oldPin: String,
        newPin: String,
    ): Boolean {
        // Both PINs use Kotlin's default toByteArray charset, UTF-8, which matches the explicit
        // UTF-8 in setupPin and unlock. The stored biometrics preference is forwarded along with
        // them.
        return awaitCallback {
            tokenManager.changePin(
                oldPin.toByteArray(),
                newPin.toByteArray(),
                userRepository.useBiometrics,
                it,
            )
        }
    }

    /**
     * Confirms a current DMS request.
     */
    @Throws(BCTokenException::class)
    suspend fun confirmDMSRequest(
        cardId: String,
        reference: String,
    ): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenManager.BCTokenResultCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    continuation.resume(result)
                }

                override fun onError(exception: BCTokenException) {
                    continuation.resumeWithException(exception)
                }
            }
            tokenManager.confirmDMSRequest(cardId, reference, callback)
        }
    }

    /**
     * Handles the deactivation of the biometrics of the token manager.
     */
    fun deactivateBiometrics() {
        tokenManager.deactivateFingerprint()
    }

    /**
     * Declines a current DMS request.
     */
    @Throws(BCTokenException::class)
    suspend fun declineDMSRequest(
        cardId: String,
        reference: String,
    ): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenManager.BCTokenResultCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    continuation.resume(result)
                }

                override fun onError(exception: BCTokenException) {
                    continuation.resumeWithException(exception)
                }
            }
            tokenManager.declineDMSRequest(cardId, reference, callback)
        }
    }

    suspend fun findOnlineCard(cardId: String): BCCard? {
        // Fetches the full card list on every call. Only BCTokenException is turned into null; any
        // other exception from the request propagates.
        val result: List<BCCard> = try {
            awaitCallback { tokenManager.getCards(it) }
        } catch (ex: BCTokenException) {
            return null
        }

        // Cards are matched on contractId, whereas the offline paths match on reference. A null
        // result also means no card matched.
        return result.find { it.contractId == cardId }
    }

    /**
     * Simple accessor to BridgeEventHandler
     */
    val bridgeEventHandler: BridgeEventHandler
        get() {
        // The first read resolves the lazily injected handler; later reads return the same
        // instance.
        return bridgeEventHandlerLazy.value
    }

    /**
     * Return custom settings provided from the Host
     */
    val customSettings: List<BCCardMenuSectionItem>
        get() = providerRepository.settingsProvider?.customSettings ?: listOf()

    val hasOfflineCards: Boolean?
        get() = try {
            // Has three outcomes: true when cards exist, false when there are none, and null when
            // reading offlineCards throws. Callers can therefore tell an empty list from an
            // unreadable one.
            !tokenManager.offlineCards.isEmpty()
        } catch (_: Exception) {
            null
        }

    val hasSuggestionsEnabled: Boolean
        get() = try {
            // A null config and a failing read both give false.
            tokenManager.uiSdkConfig?.hasSuggestionsEnabled ?: false
        } catch (_: Exception) {
            false
        }

    /**
     * Runs synchronously, unlike getOnlineCards. Offline barcodes come straight from the token
     * manager, with no callback.
     */
    fun getOfflineCards(): List<CardDto> {
        return try {
            tokenManager.offlineCards.map {
                // Each card is keyed by its reference, which becomes the DTO cardId that
                // getOnlineCards later matches against.
                val cardId = it.reference
                // Barcode failures are handled per card: a card whose offline barcode request
                // throws still appears, with a null long barcode.
                val longBarcode = try {
                    tokenManager.requestOfflineBarcodeForCard(cardId)
                } catch (_ex: BCTokenException) {
                    null
                }
                val longApBarcode = try {
                    tokenManager.requestOfflineApBarcodeForCard(cardId)
                } catch (_ex: BCTokenException) {
                    null
                }

                // Offline DTOs carry only the long form; the remaining two barcode fields stay
                // null.
                val barcode = BarcodeDto(cardId, longBarcode, null, null)
                val apBarcode = BarcodeDto(cardId, longApBarcode, null, null)

                it.toDto(barcode, apBarcode)
            }
        } catch (ex: Exception) {
            // A failure outside the per-card catches, such as reading offlineCards, is logged and
            // returns an empty list instead of partial results.
            Timber.e(ex, "Failed to getOfflineCards.")
            listOf()
        }
    }

    /**
     * Fetches the cards and requests online barcodes for the active ones, passing the long barcodes
     * already known from [cardDtos]. Failed barcode requests yield null.
     */
    suspend fun getOnlineCards(cardDtos: List<CardDto>): List<CardDto> {
        // Not wrapped in a try, so a failing card request propagates to the caller, unlike the
        // per-card barcode requests below.
        val cards: List<BCCard> = awaitCallback { tokenManager.getCards(it) }

        return cards.map {
            // Only active cards get online barcode requests. With two cards of which one is
            // active, two requests are made, one per barcode kind, and the inactive card gets null
            // for both.
            val barcode = if (it.isActive()) {
                // Sends the long barcode from the earlier DTO with the same reference; if no DTO
                // matches, null is passed.
                val longBarcode = cardDtos.firstOrNull { dto -> dto.cardId == it.reference }?.barcode?.long
                awaitTryOrNull { getOnlineBarcode(it.reference, longBarcode) }
            } else {
                null
            }
            val apBarcode = if (it.isActive()) {
                val longApBarcode = cardDtos.firstOrNull { dto -> dto.cardId == it.reference }?.apBarcode?.long
                awaitTryOrNull { getOnlineApBarcode(it.reference, longApBarcode) }
            } else {
                null
            }

            it.toDto(barcode, apBarcode)
        }
    }

    /**
     * Accessor to the resetCallback
     */
    fun getResetCallback(): BCTokenManager.BCTokenResetCallback? = resetCallback

    /**
     * Recomputed on every read, including a new PermissionServiceImpl and three permission checks.
     * The guarded reads fall back to 0, an empty string or true. Other token manager reads, such
     * as environment, legal, fingerprint availability and the maximum unlock attempts, are
     * unguarded and can throw from this getter.
     */
    val sdkHostConfig: SdkHostConfigDto
        get() {
        val pinLength = try {
            tokenManager.pinLength
        } catch (_ex: Exception) {
            null
        }
        val permissionService = PermissionServiceImpl(null, userRepository, settingsRepository)
        val privaTraId = try {
            tokenManager.privaTraID
        } catch (e: Exception) {
            null
        }
        val isShowDefaultCard = try {
            tokenManager.isShowDefaultCard
        } catch (ex: Exception) {
            null
        }
        val config = try {
            tokenManager.uiSdkConfig
        } catch (_ex: Exception) {
            null
        }
        // A new SDK reports 0 failed unlocks without asking the token manager; a registered SDK
        // reports the stored count.
        val numOfFailedUnlocks = if (tokenManager.state == BCSdkState.SDK_NEW) {
            0
        } else {
            tokenManager.numOfFailedUnlocks
        }

        // The DTO is built positionally, so each argument's place must match the constructor.
        // Swapping two Booleans still compiles and silently changes their meaning.
        return SdkHostConfigDto(
            context.getApplicationName(),
            "android",
            DeviceInfo.getDeviceType(),
            pinLength ?: 0,
            tokenManager.environment.name.lowercase(),
            DependencyProvider.activity?.get()?.isDarkMode() ?: context.isDarkMode(),
            sdkState,
            privaTraId ?: "",
            isShowDefaultCard ?: true,
            config?.isCardBoarder ?: true,
            config?.isVasView ?: true,
            config?.isCardHeader ?: true,
            config?.isCardHeaderCameraButton ?: true,
            config?.isCardHeaderOverflowMenu ?: true,
            isExtendedTextProviderEnabled,
            providerRepository.customLayoutProvider != null,
            settingsRepository.config.enableWelcomePage,
            settingsRepository.config.enableLegalPage,
            tokenManager.legal != null,
            settingsRepository.config.openSettingsOnUnlock,
            false,
            tokenManager.isFingerprintAvailable,
            tokenManager.isFingerprintAvailable,
            userRepository.useBiometrics,
            userRepository.canVibrate,
            userRepository.canPlaySound,
            numOfFailedUnlocks,
            tokenManager.numOfMaxUnlockAttempts,
            permissionService.notificationPermissionStatus(context),
            permissionService.cameraPermissionStatus(context),
            permissionService.locationPermissionStatus(context),
            if (providerRepository.customNfcProvider != null) PermissionResultTypeDto.ACCEPTED else PermissionResultTypeDto.NOT_SUPPORTED,
            settingsRepository.currentLanguage.toDto(),
            userRepository.pinHandlingMode.toDto(),
            isVasFullscreenEnabled,
            config?.hasSuggestionsEnabled ?: false,
            rendererRepository.isClassicTabEnabled,
            rendererRepository.isSuggestionTabEnabled,
            true,
            locationService.isLocationServiceEnabled,
        )
    }

    /**
     * The when is an expression over BCSdkState with no else branch, so adding a constant to that
     * enum stops this from compiling until the new constant is mapped.
     */
    val sdkState: SdkState
        get() = when (tokenManager.state) {
        BCSdkState.SDK_NEW -> SdkState.NEW
        BCSdkState.SDK_REGISTERED -> SdkState.REGISTERED
    }

    /**
     * Get the current stored legal config
     */
    fun getStoredLegal(): LegalConfigDto? = tokenManager.legal?.toDto()

    /**
     * runBlocking makes this getter wait on the calling thread until the video is encoded. When no
     * video URI is configured, nothing is encoded and the video field is null.
     */
    @get:Throws(InterruptedException::class)
    val welcomeConfig: WelcomeConfigDto
        get() {
        // Only the two configured colors are filled in, as hex strings without alpha; the first
        // and last theme fields stay null.
        val theme = WelcomeThemeDto(
            null,
            settingsRepository.config.welcomePagePrimaryColor?.toHexColorStringWithoutAlpha(true),
            settingsRepository.config.welcomePageSecondaryColor?.toHexColorStringWithoutAlpha(true),
            null,
        )
        val videoBase64: String? = settingsRepository.config.welcomePageVideo?.let { uri ->
            runBlocking { context.encodeVideoAtUrlToBase64(uri) }
        }

        return WelcomeConfigDto(
            theme,
            videoBase64,
            settingsRepository.config.isVideoLooping,
            settingsRepository.config.isVideoAutoPlaying,
        )
    }

    /**
     * Checks whether cards have already been onboarded for the configured sdkHost.
     */
    suspend fun hasOnboardedCards(): Boolean {
        // Without a configured sdkHost the result is false, and the token manager is not asked.
        val sdkHost = settingsRepository.config.sdkHost ?: return false
        return awaitCallback { tokenManager.hasOnboardedCards(sdkHost, it) }
    }

    val isExtendedTextProviderEnabled: Boolean
        get() = try {
        // Any exception reads as disabled.
        tokenManager.isEnableExtendedCustomTextProvider
    } catch (_ex: Exception) {
        false
    }

    /**
     * Returns the current unlock state of the SDK.
     */
    val isUnlocked: Boolean
        get() = tokenManager.isUnlocked

    val isVasFullscreenEnabled: Boolean
        get() = try {
        tokenManager.uiSdkConfig?.isVasFullscreenEnabled ?: false
    } catch (_ex: Exception) {
        false
    }

    /**
     * Syncs the legal config; returns null on failure.
     */
    suspend fun loadLegalConfig(): LegalConfigDto? = try {
        // Syncs rather than reading the stored copy that getStoredLegal returns. Any failure,
        // including one in the sync itself, gives null.
        val legal = awaitCallback { tokenManager.syncLegal(it) }
        legal.toDto()
    } catch (ex: Exception) {
        null
    }

    /**
     * Reuses fetchCardMenu, so settings fall back to an empty menu on failure.
     */
    suspend fun loadSettings(): BCCardMenu = fetchCardMenu()

    suspend fun loadTutorial(): Tutorial {
        // Nothing catches failures here, unlike loadSettings, so an error from the request reaches
        // the caller.
        val tutorial = awaitCallback { tokenManager.requestTutorial(it) }

        return tutorial.toModel()
    }

    /**
     * Locks the SDK.
     */
    fun lock() {
        tokenManager.lock()
    }

    /**
     * Posts a scanned QR code to the token manager.
     */
    @Throws(BCTokenException::class)
    suspend fun processQrCode(data: ScannedQRCodeDto): BCTokenQRCodeResponse {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse> {
                override fun onResult(result: BCTokenQRCodeResponse) {
                    continuation.resume(result)
                }

                override fun onError(exception: BCTokenException) {
                    continuation.resumeWithException(exception)
                }
            }
            // Only the QR code text and its token are sent. The response, or a BCTokenException,
            // comes back through the continuation.
            tokenManager.postQRCode(data.qrcode, data.token, callback)
        }
    }

    /**
     * Remove a card from the tokenManager database.
     */
    suspend fun removeCard(cardId: String): Boolean {
        // Nothing catches failures here, so an error from awaitCallback reaches the caller.
        return awaitCallback { tokenManager.removeCard(cardId, it) }
    }

    /**
     * Requests the merchant suggestion banners; returns no banners on failure.
     */
    suspend fun requestMerchantSuggestionBanners(): BCMerchantSuggestionBanners {
        // A failure becomes an empty banner list rather than null, so callers need not null-check
        // the result.
        val banners = try {
            awaitCallback { tokenManager.requestMerchantSuggestionBanners(it) }
        } catch (ex: Exception) {
            BCMerchantSuggestionBanners(listOf())
        }

        return banners
    }

    /**
     * Requests the merchant suggestions; returns null on failure.
     */
    suspend fun requestMerchantSuggestions(): List<MerchantSuggestionDto>? {
        return try {
            val merchantSuggestions = awaitCallback { tokenManager.requestMerchantSuggestions(it) }

            // Each suggestion is converted to its DTO only after the whole request succeeds. Any
            // failure, including one in conversion, returns null rather than a partial list.
            merchantSuggestions.map { it.toDto() }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Requests NFC onboarding for the given code; returns null on failure.
     */
    suspend fun requestNfcOnboarding(onboardingCode: String): BCNfcOnboardingResponse? {
        return try {
            val result = awaitCallback { tokenManager.requestNfcOnboarding(onboardingCode, it) }

            result
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Requests the VAS assertion for the claim token and nonce of the request; returns null on failure.
     */
    suspend fun requestVasAssertion(requestAssertionDto: VasAssertionRequestDto): String? {
        return try {
            val vasAssertion =
                awaitCallback {
                    tokenManager.requestVasAssertion(
                        requestAssertionDto.claimToken,
                        requestAssertionDto.nonce,
                        it,
                    )
                }

            vasAssertion
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Resets the token manager.
     */
    fun reset() {
        tokenManager.reset()
    }

    /**
     * Sends a telemetry request for the configured sdkHost; returns false if none is set or on failure.
     */
    suspend fun sendTelemetryRequest(telemetryRequest: TelemetryRequestDto): Boolean {
        // A missing sdkHost and a failing request both give false, so a false result does not tell
        // the two apart.
        val sdkHost = settingsRepository.config.sdkHost ?: return false
        return try {
            awaitCallback { tokenManager.sendTelemetryRequest(sdkHost, telemetryRequest, it) }
        } catch (_ex: Exception) {
            false
        }
    }

    /**
     * Sets up the PIN for the configured sdkHost and host app user.
     */
    suspend fun setupPin(pin: String, permissionRequested: Boolean) {
        // A missing sdkHost throws IllegalStateException before the token manager is called.
        val sdkHost =
            settingsRepository.config.sdkHost ?: throw IllegalStateException("Config error: sdkHost not set in Config.")

        // The PIN is encoded as UTF-8, the same bytes that unlock sends later, together with the
        // host app user id from the config.
        awaitCallback { callback ->
            tokenManager.setupPin(
                pin.toByteArray(StandardCharsets.UTF_8),
                sdkHost,
                settingsRepository.config.hostAppUserId,
                permissionRequested,
                callback,
            )
        }
    }

    /**
     * Locks the SDK, then unlocks it with the given PIN.
     */
    @Throws(BCTokenException::class)
    suspend fun unlock(pin: String): Boolean {
        // Locking first means a wrong PIN leaves the SDK locked rather than still unlocked from an
        // earlier session.
        tokenManager.lock()

        return awaitCallback {
            tokenManager.unlockWithPin(
                pin.toByteArray(StandardCharsets.UTF_8),
                userRepository.useBiometrics,
                it,
            )
        }
    }

    @Throws(BCTokenException::class)
    suspend fun unlockToActivateBiometrics(pin: String): Boolean {
        // Same as unlock, but passes true for the biometrics flag regardless of the stored
        // preference.
        tokenManager.lock()

        return awaitCallback {
            tokenManager.unlockWithPin(
                pin.toByteArray(StandardCharsets.UTF_8),
                true,
                it,
            )
        }
    }

    /**
     * This function unlocks with biometric only.
     */
    @Throws(BCTokenException::class)
    suspend fun unlockWithBiometrics(activity: FragmentActivity): Boolean? {
        // Locks first, as the PIN unlocks do. The continuation is handed to
        // UnlockWithBiometricsCallback, which decides when this call resumes and with what value.
        tokenManager.lock()

        return suspendCancellableCoroutine<Boolean?> { continuation ->
            tokenManager.unlockWithBiometric(
                activity,
                BCBiometricPromptInfo(
                    providerRepository.getString(BiometricsTitleSelector),
                    "",
                    providerRepository.getString(CancelButtonSelector),
                    providerRepository.getString(BiometricsMessageSelector),
                ),
                UnlockWithBiometricsCallback(continuation),
            )
        }
    }
}
