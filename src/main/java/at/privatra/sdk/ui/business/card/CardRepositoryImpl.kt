/*
 * Keeps the card models behind the card screens and moves each card's payment state through
 * confirmation, success, error, cancellation and merchant-token flows. Cards are loaded by
 * syncCards, first from the token manager's offline list and then from its online list, and each
 * model is then filled with a barcode by syncBarcodes. Events arrive from the token manager's
 * payment callback, from PIN, card and bluebuy view events, and from public calls such as
 * cancelPayment. Each of these goes through updatePaymentState, which waits on syncState before
 * writing into the shared cardModels map. Derived streams such as cardIds, payableAccounts and the
 * card header are rebuilt from that map, and updatePublishCardModels pushes the map again after
 * in-place changes.
 */
package at.privatra.sdk.ui.business.card

import ae.d_2
import android.content.Context
import android.os.CountDownTimer
import at.privatra.sdk.token.BCBarcode
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.token.BCCardMenuSection
import at.privatra.sdk.token.BCCardState
import at.privatra.sdk.token.BCLog
import at.privatra.sdk.token.BCMerchantTokenMessage
import at.privatra.sdk.token.BCMerchantTokenState
import at.privatra.sdk.token.BCNotificationType
import at.privatra.sdk.token.BCOverlayType
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenQRCodeResponse
import at.privatra.sdk.token.BCTransactionType
import at.privatra.sdk.token.BCUiSdkConfig
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiGenericError
import at.privatra.sdk.ui.business.models.BCUiMCommerceError
import at.privatra.sdk.ui.business.models.BCUiPayableAccount
import at.privatra.sdk.ui.business.models.BarcodeStateError
import at.privatra.sdk.ui.business.models.BarcodeStateExpired
import at.privatra.sdk.ui.business.models.BarcodeStateLoaded
import at.privatra.sdk.ui.business.models.BarcodeStateLoading
import at.privatra.sdk.ui.business.models.BarcodeStateNotLoaded
import at.privatra.sdk.ui.business.models.CardCellModel
import at.privatra.sdk.ui.business.models.CardHeaderModel
import at.privatra.sdk.ui.business.models.CardModel
import at.privatra.sdk.ui.business.models.Currency
import at.privatra.sdk.ui.business.models.MCommerceData
import at.privatra.sdk.ui.business.models.PaymentMessageModel
import at.privatra.sdk.ui.business.models.PaymentModel
import at.privatra.sdk.ui.business.models.PaymentState
import at.privatra.sdk.ui.business.models.PaymentStateCancelled
import at.privatra.sdk.ui.business.models.PaymentStateConfirm
import at.privatra.sdk.ui.business.models.PaymentStateError
import at.privatra.sdk.ui.business.models.PaymentStateMerchantTokenCancelled
import at.privatra.sdk.ui.business.models.PaymentStateMerchantTokenConfirm
import at.privatra.sdk.ui.business.models.PaymentStateMerchantTokenRevoked
import at.privatra.sdk.ui.business.models.PaymentStateMessage
import at.privatra.sdk.ui.business.models.PaymentStateSuccess
import at.privatra.sdk.ui.business.models.PaymentStateTokenBurned
import at.privatra.sdk.ui.business.models.WalletState
import at.privatra.sdk.ui.business.models.WalletStateLocked
import at.privatra.sdk.ui.business.models.WalletStateUnlocked
import at.privatra.sdk.ui.business.models.toPayableAccount
import at.privatra.sdk.ui.business.models.toPaymentModel
import at.privatra.sdk.ui.business.models.withError
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnConfirmPayment
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnLastCardDeleted
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnMerchantTokenStateUpdated
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnOnboardingCompleted
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnPaymentFailed
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnPaymentSuccessful
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnError
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnRequestPayment
import at.privatra.sdk.ui.features.bluebuy.BCUiBluebuyViewEventOnSuccess
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceCancelled
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceError
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceSuccess
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnOverlayMiniAppResult
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnTokenBurned
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnUserConfirmationFinished
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnUserConfirmationRequired
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnVASMiniAppResult
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnBarcodeSyncCompleted
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnCardChanged
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnOnlineBarcodeSyncCompleted
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnWarningClicked
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinCreated
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerified
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerifiedWithBiometrics
import at.privatra.sdk.ui.presentation.extensions.formatAmount
import at.privatra.sdk.ui.presentation.viewservices.device.DeviceService
import at.privatra.sdk.ui.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.ui.utils.coroutines.awaitCallback
import at.privatra.sdk.ui.utils.rx.Nullable
import at.privatra.sdk.ui.utils.rx.subscribeIO
import at.privatra.sdk.ui.utils.rx.subscribeMain
import h7.b_2
import h7.c_2
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Payment, sync and card events are mostly handled on background threads and touch the shared map
 * without locking. The coroutine parts are launched in GlobalScope, so they are not cancelled with
 * any screen.
 */
internal class CardRepositoryImpl(
    val context: Context,
    val tokenManager: BCTokenManager,
    val notificationRepository: NotificationRepository,
    private val settingsRepository: SettingsRepository,
    private val notificationService: NotificationService,
    private val providerRepository: ProviderRepository,
    private val deviceService: DeviceService,
) : CardRepository {
    // Card whose merchant-token request is waiting for an answer; reported as failed when the timer runs out
    private var pendingMerchantTokenCardId: String? = null

    /**
     * Set to true when syncCards starts and back to false when the online sync ends. getCardModel
     * reads it to pass a loading flag to the card cells.
     */
    private val cardsLoading: b_2<Boolean> = b_2.R(false)

    /**
     * Keyed by card id, or by DEFAULT_CARD for the placeholder model that has no card. Several
     * methods change models inside the current map in place: paymentState, barcodes and the expiry
     * state.
     */
    val cardModels: b_2<MutableMap<String, CardModel>> = b_2.R(mutableMapOf<String, CardModel>())

    /**
     * Each model gives its card id, or DEFAULT_CARD when it has no card, so a wallet with no cards
     * gives ["DEFAULT_CARD"].
     */
    override val cardIds: d_2<List<String>> =
        cardModels.w {
            it.values.map { cardModel ->
                cardModel.card?.id ?: DEFAULT_CARD
            }
        }

    /**
     * Written only by selectCard. getCurrentCardId and getCurrentContractId read it.
     */
    private val currentCardIdSubject: b_2<String> = b_2.Q<String>()
    override val currentCardIdRx: d_2<String> = currentCardIdSubject

    /**
     * Starts from the token manager's stored index. selectCard later writes the position of the
     * selected id in cardIds, which is -1 when the id is not there.
     */
    override val currentCardIndex: b_2<Int> = b_2.R(tokenManager.lastCardIndex)

    /**
     * Built from the same canPay filter as getPayableAccounts, but as a stream that follows
     * cardModels.
     */
    override val payableAccounts: d_2<List<BCUiPayableAccount>> =
        cardModels.w { cardModels ->
            cardModels.values
                .filter { it.canPay() }
                .mapNotNull { it.card }
                .map { it.toPayableAccount() }
        }.p { it.isNotEmpty() }

    /**
     * Locked while a confirmation is on screen or a barcode has expired. resetCardsState puts it
     * back to unlocked.
     */
    private val walletStateSubject: b_2<WalletState> = b_2.R(WalletStateUnlocked)
    override val walletState: d_2<WalletState> = walletStateSubject

    /**
     * Filled only by observeWalletAndHeader, which combines the current card's model with the
     * wallet lock.
     */
    private val currentCardHeaderSubject: b_2<Nullable<CardHeaderModel>> = b_2.R(Nullable<CardHeaderModel>(null))
    override val currentCardHeader: d_2<Nullable<CardHeaderModel>> = currentCardHeaderSubject

    /**
     * Both subjects feed observeReloadRequests. pinVerifiedSubject also sets shouldForceReload
     * before the sync runs.
     */
    private val forceReloadCards: c_2<Unit> = c_2.Q<Unit>()
    private val pinVerifiedSubject: c_2<Unit> = c_2.Q<Unit>()
    private val shouldForceReload = AtomicBoolean(true)

    /**
     * NOT_STARTED holds back payment-state writes in updatePaymentState. The two ONLINE_ values
     * let shouldAutoStartOnboarding resume.
     */
    private enum class CardSyncState {
        NOT_STARTED,
        OFFLINE_CARD,
        ONLINE_CARDS,
        ONLINE_CARDS_FAILED,
    }

    /**
     * resetCardsState sets it back to NOT_STARTED. syncBarcodes and syncCards move it forward.
     */
    private var syncState: MutableStateFlow<CardSyncState> = MutableStateFlow(CardSyncState.NOT_STARTED)

    /**
     * A 20 second countdown with 1 second ticks that do nothing. It is started by
     * approveMerchantToken and cancelMerchantTokenPayment, and cancelled when the token manager's
     * callback returns without an error.
     */
    private val merchantTokenPaymentTimer =
        object : CountDownTimer(20000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) = Unit

            // Runs only if a merchant-token request is still pending. It shows the timeout header
            // and footer strings as an error with amount Int.MIN_VALUE and no currency.
            override fun onFinish() {
                if (pendingMerchantTokenCardId != null) {
                    updatePaymentState(
                        pendingMerchantTokenCardId!!,
                        PaymentStateError(
                            createPaymentModel(
                                amount = Int.MIN_VALUE,
                                currencyCode = null,
                                currencySymbol = null,
                                merchant = context.getString(R.string.bcui_merchantTokenRequest_timeout_header),
                                footer = context.getString(R.string.bcui_merchantTokenRequest_timeout_footer),
                            ),
                            true,
                        ),
                    )
                    // Cleared before the failure is posted, so a later onFinish without a new
                    // request does nothing.
                    pendingMerchantTokenCardId = null
                    postPaymentFailed()
                }
            }
        }

    /**
     * Property initializers are declared above this block, so they run first. This means the
     * timer, subjects and syncState exist before the payment callback is registered and before the
     * observers subscribe.
     */
    init {
        startMerchantTokenCallbacks()
        observeWalletAndHeader()
        observeReloadRequests()
        startExpiryTicker()
        observePinAndCardEvents()
        observeBluebuyEvents()
        createNotificationChannel()
    }

    /**
     * These helpers tag events with the current card's contract id. Callers use them after
     * updatePaymentState has selected the card the event is about.
     */
    private fun postMerchantTokenUpdated() {
        notificationRepository.post(BCUiTrackingEventOnMerchantTokenStateUpdated(getCurrentContractId()))
    }

    private fun postConfirmPayment() {
        notificationRepository.post(BCUiTrackingEventOnConfirmPayment(getCurrentContractId()))
    }

    /**
     * Success and failure both play a sound and vibrate, using the "YES" and "NO" sounds
     * respectively.
     */
    private fun postPaymentSucceeded() {
        notificationRepository.post(BCUiTrackingEventOnPaymentSuccessful(getCurrentContractId()))
        deviceService.playSound("YES")
        deviceService.vibrate()
    }

    private fun postPaymentFailed() {
        notificationRepository.post(BCUiTrackingEventOnPaymentFailed(getCurrentContractId()))
        deviceService.playSound("NO")
        deviceService.vibrate()
    }

    /**
     * update state of card regarding to payment
     */
    private fun updatePaymentState(cardId: String, state: PaymentState) {
        // Selecting the card first makes the card with the payment state the current one. This
        // also makes getCurrentContractId point at it for the tracking events that follow.
        selectCard(cardId)
        // Only the two confirmation states lock with the flag set. Every other state still passes
        // through WalletStateLocked, with the flag false.
        val shouldLock = (state is PaymentStateConfirm) || (state is PaymentStateMerchantTokenConfirm)
        walletStateSubject.accept(WalletStateLocked(cardId, shouldLock))

        if (shouldLock) {
            notificationRepository.post(BCUICardViewEventOnUserConfirmationRequired)
        } else {
            notificationRepository.post(BCUICardViewEventOnUserConfirmationFinished)
        }
        // The state is applied once the card sync has started
        GlobalScope.launch {
            syncState
                .filter { it != CardSyncState.NOT_STARTED }
                .take(1)
                .collect {
                    cardModels.S()?.get(cardId)?.paymentState = state
                    updatePublishCardModels()
                }
        }
    }

    /**
     * The index comes from the position in cardIds. For example, with ids [a, b, c], selecting "b"
     * gives index 1.
     */
    private fun selectCard(cardId: String) {
        currentCardIdSubject.accept(cardId)

        val index = cardIds.e().indexOf(cardId)
        currentCardIndex.accept(index)

        // The placeholder's index is not stored in the token manager.
        if (cardId != DEFAULT_CARD) {
            tokenManager.setCardIndex(index)
        }
    }

    /**
     * Refreshes the expiry state of all cards every 10 seconds.
     */
    private fun startExpiryTicker() {
        // Each tick updates the expiry state of every model in the current map. Any model whose
        // barcode is now expired locks the wallet with default arguments, and the map is
        // republished once after the loop.
        d_2.u(0L, 10000L, TimeUnit.MILLISECONDS, qe.a_2.b())
            .O(cardModels) { _: Long, cardModels: MutableMap<String, CardModel> -> cardModels.values }
            .subscribeIO {
                it.forEach { model ->
                    model.updateExpiryState()
                    if (model.barcodeState == BarcodeStateExpired) {
                        walletStateSubject.accept(WalletStateLocked())
                    }
                }
                updatePublishCardModels()
            }
    }

    /**
     * Subscribe on the bluebuy view event to update payment state for the currently active card.
     */
    private fun observeBluebuyEvents() {
        // All three handled events act on the current card and throw when none is selected. The
        // exception is thrown inside the subscriber.
        notificationRepository.bluebuyViewEvent.subscribeIO { event ->
            when (event) {
                is BCUiBluebuyViewEventOnRequestPayment -> {
                    val cardId = getCurrentCardId() ?: throw Exception("No card selected!")
                    // The Long.MIN_VALUE identifier is what cancelConfirmedPayment checks to run
                    // the model's own cancelledAction, instead of cancelling through the token
                    // manager.
                    updatePaymentState(
                        cardId,
                        PaymentStateConfirm(
                            event.paymentData.toPaymentModel(),
                            Long.MIN_VALUE,
                        ),
                    )
                }

                BCUiBluebuyViewEventOnSuccess -> {
                    val cardId = getCurrentCardId() ?: throw Exception("No card selected!")
                    // Success is shown only when the card's current payment state holds a
                    // PaymentModel. Without one, no state, notification or tracking event follows.
                    findPaymentModel(cardId)?.let {
                        updatePaymentState(cardId, PaymentStateSuccess(it))
                        sendPaymentNotification(it)
                        postPaymentSucceeded()
                    }
                }

                is BCUiBluebuyViewEventOnError -> {
                    val cardId = getCurrentCardId() ?: throw Exception("No card selected!")

                    updatePaymentState(
                        cardId,
                        PaymentStateError(PaymentModel.withError(event.error, event.paymentData)),
                    )
                    postPaymentFailed()
                }

                else -> Unit
            }
        }
    }

    /**
     * Subscribe on wallet and currentCard ids to update the current card header view model when the current card changes or when the wallet is locked or unlocked.
     */
    private fun observeWalletAndHeader() {
        // The header is rebuilt when the current card id or the models change. It is null when the
        // SDK config hides the header or when there is no model for the current id.
        val cardHeader =
            d_2.g(currentCardIdSubject.m(), cardModels) { cardId: String, cardModels: MutableMap<String, CardModel> ->
                val uiSdkConfig = tokenManager.uiSdkConfig
                Nullable<CardHeaderModel>(
                    if (uiSdkConfig == null || uiSdkConfig.isCardHeader) {
                        cardModels[cardId]?.let { cardModel ->
                            val cardName =
                                if (tokenManager.uiSdkConfig?.isCardHeaderLogo != false) {
                                    cardModel.card?.displayName
                                } else {
                                    null
                                }
                            val showWarningButton =
                                when (cardModel.card?.overlay?.type) {
                                    BCOverlayType.WARNING -> CardHeaderModel.IconState.ENABLED
                                    else -> CardHeaderModel.IconState.HIDDEN
                                }
                            // The scan button is hidden by config or for onboarding and suspended
                            // cards. It is disabled while any payment state is set or while the
                            // barcode is expired or in error, and enabled otherwise.
                            val showScanButton =
                                if (tokenManager.uiSdkConfig?.isCardHeaderCameraButton != false &&
                                    cardModel.card?.state != BCCardState.ONBOARDING &&
                                    cardModel.card?.state != BCCardState.SUSPENDED
                                ) {
                                    if (cardModel.paymentState == null &&
                                        cardModel.barcodeState != BarcodeStateExpired &&
                                        cardModel.barcodeState != BarcodeStateError
                                    ) {
                                        CardHeaderModel.IconState.ENABLED
                                    } else {
                                        CardHeaderModel.IconState.DISABLED
                                    }
                                } else {
                                    CardHeaderModel.IconState.HIDDEN
                                }
                            // The settings button follows the same disable rule as the scan
                            // button, but its visibility comes from isShowCardSettings.
                            val showSettingsButton =
                                if (!tokenManager.isShowCardSettings) {
                                    CardHeaderModel.IconState.HIDDEN
                                } else if (cardModel.paymentState == null &&
                                    cardModel.barcodeState != BarcodeStateExpired &&
                                    cardModel.barcodeState != BarcodeStateError
                                ) {
                                    CardHeaderModel.IconState.ENABLED
                                } else {
                                    CardHeaderModel.IconState.DISABLED
                                }
                            CardHeaderModel(cardName, showScanButton, showWarningButton, showSettingsButton)
                        }
                    } else {
                        null
                    },
                )
            }

        // The second pass applies the wallet lock. ENABLED scan and settings buttons become
        // DISABLED while the wallet is locked. The warning button and the hidden or disabled icons
        // stay as they are.
        d_2.g(walletState.m(), cardHeader) { walletState: WalletState, currentHeader: Nullable<CardHeaderModel> ->
            Nullable<CardHeaderModel>(
                currentHeader.value?.let { header ->
                    CardHeaderModel(
                        header.cardName,
                        header.showScanButton.applyWalletLock(walletState),
                        header.showWarningButton,
                        header.showSettingsButton.applyWalletLock(walletState),
                    )
                },
            )
        }.subscribeMain { currentCardHeaderSubject.accept(it) }
    }

    /**
     * Only ENABLED changes. For example, a DISABLED icon stays DISABLED, and a HIDDEN icon stays
     * HIDDEN, whether the wallet is locked or not.
     */
    private fun CardHeaderModel.IconState.applyWalletLock(walletState: WalletState): CardHeaderModel.IconState {
        return if (this == CardHeaderModel.IconState.ENABLED) {
            when (walletState) {
                WalletStateUnlocked -> CardHeaderModel.IconState.ENABLED
                is WalletStateLocked -> CardHeaderModel.IconState.DISABLED
            }
        } else {
            this
        }
    }

    override fun canPay(): Boolean {
        // Both parts are required. The camera button flag must be explicitly true, so a missing
        // config gives false. When no card is selected, the empty-string lookup finds no model and
        // the result is false.
        return tokenManager.uiSdkConfig?.isCardHeaderCameraButton == true &&
            cardModels.S()?.get(getCurrentCardId() ?: "")?.canPay() == true
    }

    override fun getCurrentPayableAccount(): BCUiPayableAccount? {
        return if (canPay()) {
            cardModels.S()?.get(getCurrentCardId() ?: "")?.card?.toPayableAccount()
        } else {
            null
        }
    }

    /**
     * This is the same list payableAccounts builds, computed on demand. It is empty when no map is
     * present.
     */
    override fun getPayableAccounts(): List<BCUiPayableAccount> {
        return cardModels.S()
            ?.values
            ?.filter { it.canPay() }
            ?.mapNotNull { it.card }
            ?.map { it.toPayableAccount() }
            ?: emptyList()
    }

    /**
     * Reads the token manager's stored index, not the currentCardIndex stream.
     */
    override fun getCurrentCardIndex(): Int = tokenManager.lastCardIndex

    /**
     * Unknown or null ids do nothing. The Boolean result of the removal is not used, and the map
     * is not changed here.
     */
    override suspend fun removeCard(cardId: String?) {
        cardModels.S()?.get(cardId)?.let { cardModel ->
            awaitCallback<Boolean> {
                tokenManager.removeCard(cardModel.card?.reference, it)
            }
        }
    }

    /**
     * Only in-range indexes select a card. For example, with 3 ids a stored index of 3 or -1 is
     * ignored.
     */
    override fun resetCurrentCardIndex() {
        cardIds.e().let {
            if (it.isNotEmpty()) {
                val lastCardIndex = tokenManager.lastCardIndex
                if (lastCardIndex >= 0 && lastCardIndex < it.size) {
                    selectCard(it[lastCardIndex])
                }
            }
        }
    }

    override fun reloadCards() {
        forceReloadCards.accept(Unit)
    }

    private fun observeReloadRequests() {
        // Must run before the resulting sync reads the flag, so that sync keeps cardsLoading set.
        pinVerifiedSubject.subscribeIO {
            shouldForceReload.set(true)
        }

        // Both explicit reloads and PIN events end in syncCards. It is launched in GlobalScope
        // because it suspends on token manager callbacks.
        d_2.x(forceReloadCards, pinVerifiedSubject)
            .k(250L, TimeUnit.MILLISECONDS)
            .subscribeIO {
                GlobalScope.launch {
                    syncCards()
                }
            }
    }

    /**
     * Going back to NOT_STARTED makes later updatePaymentState calls wait for the next sync. It
     * also unlocks the wallet and resets every model in the current map.
     */
    private fun resetCardsState() {
        syncState.value = CardSyncState.NOT_STARTED
        walletStateSubject.accept(WalletStateUnlocked)
        cardModels.S()?.values?.forEach { it.reset() }
    }

    private fun createNotificationChannel() {
        notificationService.createNotificationChannel(context)
    }

    /**
     * Sent only when the settings config asks for it. An amount that cannot be formatted is shown
     * as an empty string.
     */
    private fun sendPaymentNotification(paymentModel: PaymentModel) {
        if (settingsRepository.getConfig().sendNotificationOnPaymentSuccess) {
            val formattedAmount = paymentModel.currency.formatAmount(paymentModel.amount)
            notificationService.schedulePaymentSuccess(
                context,
                paymentModel.merchant,
                formattedAmount ?: "",
            )
        }
    }

    private fun observePinAndCardEvents() {
        notificationRepository.pinViewEvent.subscribeIO { event ->
            when (event) {
                is BCUiPinViewEventOnPinVerified,
                is BCUiPinViewEventOnPinVerifiedWithBiometrics,
                -> {
                    pinVerifiedSubject.accept(Unit)
                    resetCardsState()
                }
                is BCUiPinViewEventOnPinCreated -> pinVerifiedSubject.accept(Unit)
                else -> Unit
            }
        }

        notificationRepository.cardViewEvent.subscribeIO { event ->
            when (event) {
                is BCUiCardViewEventOnCardChanged -> selectCard(event.cardId)
                is BCUiCardViewEventOnWarningClicked -> {
                    val cardId = getCurrentCardId() ?: return@subscribeIO
                    cardModels.S()
                        ?.get(cardId)
                        ?.toggleOverlay(event.forceHide)

                    updatePublishCardModels()
                }
                else -> Unit
            }
        }
    }

    /**
     * Starts callback for token burn and payment processing.
     */
    private fun startMerchantTokenCallbacks() {
        // Registers one callback object. It turns each token-manager event into a payment state
        // for the given card, plus tracking, sound and result events.
        tokenManager.setPaymentCallback(
            object : BCTokenManager.BCTokenPaymentCallback {
                override fun onRequestPaymentConfirmation(
                    card_id: String,
                    identifier: Long,
                    bypassConfirmation: Boolean,
                    amount: Int,
                    currencyCode: String?,
                    currencySymbol: String?,
                    merchant: String,
                    expired: Boolean,
                    additionalData: IntArray?,
                    transactionType: BCTransactionType?,
                ) {
                    // The identifier is kept in the state. approveMCommercePayment reads it back
                    // when the user confirms.
                    updatePaymentState(
                        card_id,
                        PaymentStateConfirm(
                            createPaymentModel(
                                amount = amount,
                                currencyCode = currencyCode,
                                currencySymbol = currencySymbol,
                                merchant = merchant,
                                confirmationAction = {
                                    approveMCommercePayment(card_id)
                                },
                            ),
                            identifier,
                        ),
                    )
                }

                override fun onPaymentDidSucceed(
                    card_id: String,
                    amount: Int,
                    currencyCode: String?,
                    currencySymbol: String?,
                    merchant: String,
                ) {
                    val model =
                        createPaymentModel(
                            amount = amount,
                            currencyCode = currencyCode,
                            currencySymbol = currencySymbol,
                            merchant = merchant,
                        )
                    updatePaymentState(card_id, PaymentStateSuccess(model))
                    sendPaymentNotification(model)
                    postPaymentSucceeded()

                    // The m-commerce success event needs a loaded barcode on the current card.
                    // Without one, it is skipped.
                    if (settingsRepository.getMCommerceData() != null) {
                        getCurrentBarcode()?.let { barcode ->
                            notificationRepository.post(BCUICardViewEventOnMCommerceSuccess(barcode = barcode))
                        }
                    }

                    // postMiniAppResult clears the mini-app data after posting the result.
                    settingsRepository.getMiniAppData()?.let { miniAppData ->
                        postMiniAppResult(miniAppData.xSuccess)
                    }
                }

                override fun onPaymentDidFail(
                    card_id: String,
                    amount: Int,
                    currencyCode: String?,
                    currencySymbol: String?,
                    merchant: String,
                ) {
                    val model =
                        createPaymentModel(
                            amount = amount,
                            currencyCode = currencyCode,
                            currencySymbol = currencySymbol,
                            merchant = merchant,
                        )
                    updatePaymentState(card_id, PaymentStateError(model))
                    postPaymentFailed()
                    if (settingsRepository.getMCommerceData() != null) {
                        notificationRepository.post(
                            BCUICardViewEventOnMCommerceError(
                                BCUiGenericError(context.getString(R.string.bcui_paymentoverlay_error)),
                            ),
                        )
                    }

                    settingsRepository.getMiniAppData()?.let { miniAppData ->
                        postMiniAppResult(miniAppData.xError)
                    }
                }

                override fun onReceiveNotification(
                    card_id: String,
                    expiryTimestamp: Long,
                    title: String?,
                    message: String?,
                    notificationType: BCNotificationType?,
                ) {
                    TODO("Backend notification -> Not yet implemented")
                }

                // The confirm action goes through approveMerchantToken, which needs this
                // PaymentStateMerchantTokenConfirm to still be set to find the identifier.
                override fun onRequestMerchantTokenConfirmation(
                    cardId: String,
                    identifier: Long,
                    message: String,
                    amount: Int,
                    currencyCode: String?,
                    currencySymbol: String?,
                    merchant: String,
                ) {
                    updatePaymentState(
                        cardId,
                        PaymentStateMerchantTokenConfirm(
                            createPaymentModel(
                                amount = amount,
                                currencyCode = currencyCode,
                                currencySymbol = currencySymbol,
                                merchant = merchant,
                                confirmationAction = {
                                    approveMerchantToken(cardId)
                                },
                            ),
                            identifier,
                            message,
                        ),
                    )
                }

                // Messages without a card id are dropped. The message's footer is shown as the
                // merchant text and its header as the footer, in each of the first three cases.
                override fun onMerchantTokenUpdate(merchantTokenMessage: BCMerchantTokenMessage) {
                    val cardId = merchantTokenMessage.cardId ?: return
                    when (merchantTokenMessage.state) {
                        BCMerchantTokenState.USER_CONFIRMED -> {
                            updatePaymentState(
                                cardId,
                                PaymentStateSuccess(
                                    createPaymentModel(
                                        amount = Int.MIN_VALUE,
                                        currencyCode = null,
                                        currencySymbol = null,
                                        merchant = merchantTokenMessage.footerMessage ?: "",
                                        footer = merchantTokenMessage.headerMessage ?: "",
                                    ),
                                    true,
                                ),
                            )
                            postPaymentSucceeded()
                        }

                        BCMerchantTokenState.USER_DECLINED -> {
                            updatePaymentState(
                                cardId,
                                PaymentStateError(
                                    createPaymentModel(
                                        amount = Int.MIN_VALUE,
                                        currencyCode = null,
                                        currencySymbol = null,
                                        merchant = merchantTokenMessage.footerMessage ?: "",
                                        footer = merchantTokenMessage.headerMessage ?: "",
                                    ),
                                    true,
                                ),
                            )
                            postPaymentFailed()
                        }

                        BCMerchantTokenState.REVOKED -> {
                            updatePaymentState(
                                cardId,
                                PaymentStateMerchantTokenRevoked(
                                    createPaymentModel(
                                        amount = Int.MIN_VALUE,
                                        currencyCode = null,
                                        currencySymbol = null,
                                        merchant = merchantTokenMessage.footerMessage ?: "",
                                        footer = merchantTokenMessage.headerMessage ?: "",
                                    ),
                                ),
                            )
                            postPaymentFailed()
                        }

                        // ACTIVE and a missing state both show a plain message and post only the
                        // state-updated tracking event, with no sound.
                        BCMerchantTokenState.ACTIVE, null -> {
                            updatePaymentState(
                                cardId,
                                PaymentStateMessage(
                                    PaymentMessageModel(
                                        merchantTokenMessage.headerMessage ?: "",
                                        merchantTokenMessage.footerMessage ?: "",
                                        merchantTokenMessage.state == BCMerchantTokenState.REVOKED,
                                    ),
                                ),
                            )
                            postMerchantTokenUpdated()
                        }

                        else -> Unit
                    }
                }

                override fun onTokenBurned(token: String, activeTokenFound: Boolean) {
                    BCLog.d(
                        "CardRepositoryImpl",
                        "Token burned $token -> $activeTokenFound",
                    )

                    // The burned token is matched against the online long code of each loaded
                    // barcode. If no card has a matching code, the event is ignored.
                    val cardId = cardModels.S()
                        ?.values
                        ?.toList()
                        ?.firstOrNull {
                            val state = it.barcodeState
                            state is BarcodeStateLoaded && state.barcode.onlineLongCode == token
                        }
                        ?.card
                        ?.id ?: return

                    // The view event is posted before the card is selected and its state is set.
                    notificationRepository.post(BCUICardViewEventOnTokenBurned)

                    updatePaymentState(
                        cardId,
                        PaymentStateTokenBurned(
                            createPaymentModel(
                                amount = Int.MIN_VALUE,
                                currencyCode = null,
                                currencySymbol = null,
                                merchant = "",
                                footer = context.getString(R.string.bcui_paymentoverlay_tokenBurnedHeader),
                            ),
                        ),
                    )
                }
            },
        )
    }

    /**
     * Chooses the overlay result event or the VAS result event from the stored mini-app data, and
     * then clears that data and the URL scheme.
     */
    private fun postMiniAppResult(url: String) {
        val data = settingsRepository.getMiniAppData()
        notificationRepository.post(
            if (data?.isOverlayWebView == true) {
                BCUICardViewEventOnOverlayMiniAppResult(url)
            } else {
                BCUICardViewEventOnVASMiniAppResult(url)
            },
        )

        settingsRepository.setMiniAppData(null)
        settingsRepository.clearUrlScheme()
    }

    private suspend fun syncBarcodes() {
        // Only active cards whose barcode is not loaded, or failed before, are requested, one
        // after another. NotLoaded shows Loading while the request runs, while Error stays as it
        // is until the retry ends. A failure merges a null barcode.
        cardModels.S()?.values?.forEach { model ->
            val isLoadable =
                model.barcodeState == BarcodeStateNotLoaded ||
                    model.barcodeState == BarcodeStateError
            if (!isLoadable || model.card == null || !model.card.isActive) {
                return@forEach
            }

            if (model.barcodeState == BarcodeStateNotLoaded) {
                model.barcodeState = BarcodeStateLoading
            }

            try {
                val cardId = model.card.id
                val barcode =
                    awaitCallback<BCBarcode> { response ->
                        tokenManager.requestBarcode(model.card, response)
                    }
                updateBarcode(cardId, barcode)
            } catch (e: Exception) {
                updateBarcode(model.card.id, null)
            }
        }

        // Only the first barcode pass after a reset moves the state to OFFLINE_CARD and announces
        // that the barcode sync is complete. Later passes skip this.
        if (syncState.value == CardSyncState.NOT_STARTED) {
            syncState.value = CardSyncState.OFFLINE_CARD
            notificationRepository.post(BCUiCardViewEventOnBarcodeSyncCompleted)
        }
        updatePublishCardModels()
    }

    /**
     * In-place changes to models are handed back to cardModels here. Nothing is pushed while the
     * token manager reports it is locked.
     */
    private fun updatePublishCardModels() {
        if (tokenManager.isUnlocked) {
            cardModels.S()?.let { cardModels.accept(it) }
        }
    }

    private fun updateBarcode(
        cardId: String,
        barcode: BCBarcode?,
    ) {
        // Replaces the model with its merge result under the same id. Ids that are not in the map
        // are skipped.
        cardModels.S()?.get(cardId)?.let { model ->
            cardModels.S()?.put(cardId, model.mergeWithBarcode(barcode))
        }
    }

    private suspend fun updateCards(
        bcCards: List<BCCard?>,
        selectCardId: String? = null,
    ) {
        // For example, an empty card list becomes [null], which maps to one model under
        // DEFAULT_CARD.
        var cards = bcCards
        if (cards.isEmpty()) {
            // Without any card a placeholder default card is shown
            cards = cards.toMutableList().apply { add(null) }
        }
        // The map is rebuilt from the given list. Models of known ids are merged so they keep
        // their state, new ids get a fresh CardModel, and ids missing from the list are dropped.
        // If the list repeats an id, the last one wins.
        cardModels.accept(
            cards.map { card ->
                val id = card?.id ?: DEFAULT_CARD
                id to (cardModels.S()?.get(id)?.mergeWithCard(card) ?: CardModel(card))
            }.toMap().toMutableMap(),
        )
        if (selectCardId != null) {
            selectCard(selectCardId)
        }
        // Every card update ends with a barcode pass for the models that need one.
        syncBarcodes()
    }

    private suspend fun syncCards() {
        cardsLoading.accept(true)
        // Stays empty if reading the offline cards fails. The online step below uses that to
        // decide on onboarding events and on the placeholder after a failure.
        var offlineCards: List<BCCard> = emptyList()
        try {
            offlineCards = tokenManager.offlineCards.filterNotNull()
            updateCards(offlineCards)
            syncState.value = CardSyncState.OFFLINE_CARD
        } catch (e: Exception) {
            Timber.e(e)
        }

        try {
            val onlineCards =
                awaitCallback<List<BCCard>> { response -> tokenManager.getOnlineCards(response) }.filterNotNull()

            for (card in onlineCards) {
                // With no offline cards, every active or suspended online card counts as finished
                // onboarding, and the per-card check below is skipped.
                if (offlineCards.isEmpty() && (card.isActive || card.state == BCCardState.SUSPENDED)) {
                    notificationRepository.post(BCUiTrackingEventOnOnboardingCompleted(card.contractId))
                    continue
                }
                // A known card that became active finished its onboarding
                val knownCard = cardModels.S()?.values?.map { it.card }?.firstOrNull { it?.id == card.id }
                if (knownCard != null && !knownCard.isActive && card.isActive) {
                    notificationRepository.post(BCUiTrackingEventOnOnboardingCompleted(card.contractId))
                }
            }

            // Reported only when cards were known offline and the online list is empty.
            if (onlineCards.isEmpty() && offlineCards.isNotEmpty()) {
                notificationRepository.post(BCUiTrackingEventOnLastCardDeleted)
            }

            // Checked before updateCards, so this is the first online card that is not yet in the
            // map. It takes priority over the fallback.
            val newCardId = onlineCards.firstOrNull { cardModels.S()?.containsKey(it.id) == false }?.id

            // If the current card disappeared, the card before it is selected
            val fallbackCardId =
                if (onlineCards.isNotEmpty()) {
                    if (getCurrentCardId() != null &&
                        getCurrentCardId() != DEFAULT_CARD &&
                        onlineCards.firstOrNull { it.id == getCurrentCardId() } == null
                    ) {
                        // The index is that of the current card in cardIds minus one, clamped to 0
                        // and to the last online card. For example, if the current card was third
                        // (index 2) and 4 online cards remain, the card at index 1 is chosen. If
                        // the current card is not found in cardIds, index 0 is used.
                        onlineCards[max(cardIds.e().indexOf(getCurrentCardId()) - 1, 0).coerceAtMost(onlineCards.size - 1)].id
                    } else {
                        null
                    }
                } else {
                    // With no online cards, the placeholder is selected.
                    DEFAULT_CARD
                }

            if (!shouldForceReload.getAndSet(false)) {
                cardsLoading.accept(false)
            }
            updateCards(onlineCards, newCardId ?: fallbackCardId)
            syncState.value = CardSyncState.ONLINE_CARDS
            notificationRepository.post(BCUiCardViewEventOnOnlineBarcodeSyncCompleted)
        } catch (e: Exception) {
            Timber.e(e)
            cardsLoading.accept(false)
            // The placeholder is shown only when the offline step found nothing, so offline cards
            // stay visible after an online failure.
            if (offlineCards.isEmpty()) {
                updateCards(emptyList())
            }
            // Setting the failed state lets shouldAutoStartOnboarding resume even though the
            // online list was not loaded.
            syncState.value = CardSyncState.ONLINE_CARDS_FAILED
        }
    }

    private fun approvePaymentRequest(mCommerceToken: String?, barcode: String?) {
        // Nothing is sent unless both the m-commerce token and the barcode are present. Errors are
        // posted only when an exception object is given.
        if (mCommerceToken != null && barcode != null) {
            tokenManager.approvePayment(
                barcode,
                mCommerceToken,
                object : BCTokenManager.BCTokenApproveResultCallback {
                    override fun onResult(barcode: String, token: String) {
                        notificationRepository.post(BCUICardViewEventOnMCommerceSuccess(token, barcode))
                    }

                    override fun onError(tokenError: BCTokenException?) {
                        if (tokenError != null) {
                            notificationRepository.post(BCUICardViewEventOnMCommerceError(BCUiMCommerceError))
                        }
                    }
                },
            )
        }
    }

    private fun approveMerchantToken(cardId: String) {
        // Works only while the card is still waiting for merchant-token confirmation, because the
        // identifier comes from that state.
        val cardModel = cardModels.S()?.get(cardId) ?: return
        val identifier = (cardModel.paymentState as? PaymentStateMerchantTokenConfirm)?.identifier ?: return
        walletStateSubject.accept(WalletStateLocked(cardId, false))
        pendingMerchantTokenCardId = cardId
        // The timer and the pending card id are set before the request. If the callback fails,
        // onFinish later reports the timeout error for this card.
        merchantTokenPaymentTimer.start()
        GlobalScope.launch {
            try {
                awaitCallback<Unit> { response -> tokenManager.approveMerchantToken(identifier, response) }
            } catch (e: Exception) {
                // The timer reports the failure once it runs out
                return@launch
            }
            // A request that returns without an error stops the timer, so no timeout error
            // follows.
            try {
                merchantTokenPaymentTimer.cancel()
            } catch (e: Exception) {
            }
        }
    }

    private fun approveMCommercePayment(cardId: String) {
        val cardModel = cardModels.S()?.get(cardId) ?: return
        val identifier = (cardModel.paymentState as? PaymentStateConfirm)?.identifier
        val onlineLongCode = (cardModel.barcodeState as? BarcodeStateLoaded)?.barcode?.onlineLongCode
        val mCommerceData = settingsRepository.getMCommerceData()
        // A stored m-commerce barcode request is approved with its token and the current barcode.
        // Otherwise, the token manager's own confirmation needs both the identifier and a loaded
        // barcode, and failures are only logged.
        if (mCommerceData != null && mCommerceData.requestType == MCommerceData.RequestType.BARCODE_REQUEST) {
            approvePaymentRequest(mCommerceData.token, onlineLongCode)
        } else if (identifier != null && onlineLongCode != null) {
            GlobalScope.launch {
                try {
                    awaitCallback<Unit> { response ->
                        tokenManager.approvePayment(identifier, onlineLongCode, response)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    private fun invokeCancelledAction() {
        // Throws when no card is selected. Runs the current card's cancelledAction, if its payment
        // model has one.
        val cardId = getCurrentCardId() ?: throw Exception("No card selected!")
        findPaymentModel(cardId)?.let { it.cancelledAction?.invoke() }
    }

    private fun cancelMerchantTokenPayment(
        cardId: String,
        state: PaymentStateMerchantTokenConfirm,
    ) {
        // The cancelled state is shown only when the overlay model is a PaymentModel. The timer is
        // armed in either case, as in approveMerchantToken.
        val model = state.paymentOverlayModel as? PaymentModel
        model?.let { updatePaymentState(cardId, PaymentStateMerchantTokenCancelled(it)) }
        pendingMerchantTokenCardId = cardId
        merchantTokenPaymentTimer.start()
        GlobalScope.launch {
            try {
                awaitCallback<Unit> { response -> tokenManager.cancelMerchantToken(state.identifier, response) }
            } catch (e: Exception) {
                // The timer reports the failure once it runs out
                return@launch
            }
            try {
                merchantTokenPaymentTimer.cancel()
            } catch (e: Exception) {
            }
        }
    }

    private fun cancelConfirmedPayment(
        cardId: String,
        state: PaymentStateConfirm,
        cardModel: CardModel,
    ) {
        val model = state.paymentOverlayModel as? PaymentModel
        model?.let { updatePaymentState(cardId, PaymentStateCancelled(it)) }

        // Long.MIN_VALUE marks the bluebuy flow, which cancels through the model's own action. Any
        // other identifier, including the Long.MAX_VALUE from onMCommerceBarcodeRequest, is
        // cancelled through the token manager when a barcode is loaded. It also sends the
        // m-commerce and mini-app cancel results.
        when (state.identifier) {
            Long.MIN_VALUE -> {
                invokeCancelledAction()
            }

            else -> {
                val code = (cardModel.barcodeState as? BarcodeStateLoaded)?.barcode?.onlineLongCode
                code?.let {
                    GlobalScope.launch {
                        try {
                            awaitCallback<Unit> { response -> tokenManager.cancelPayment(state.identifier, code, response) }
                        } catch (e: Exception) {
                            // A failed cancellation is ignored
                        }
                    }
                }
                if (settingsRepository.getMCommerceData() != null) {
                    notificationRepository.post(BCUICardViewEventOnMCommerceCancelled)
                }
                settingsRepository.getMiniAppData()?.let {
                    postMiniAppResult(it.xCancel)
                }
            }
        }
    }

    private fun createPaymentModel(
        amount: Int,
        currencyCode: String?,
        currencySymbol: String?,
        merchant: String,
        footer: String? = null,
        confirmationAction: (() -> Unit)? = null,
        cancelledAction: (() -> Unit)? = null,
    ): PaymentModel {
        // A null currency code becomes "EUR". confirmationAction is always a non-null lambda that
        // does nothing when no action is given, while cancelledAction is passed on as it is.
        return PaymentModel(
            amount = amount,
            currency =
            Currency(
                currencyCode = currencyCode ?: "EUR",
                currencySymbol = currencySymbol,
            ),
            merchant = merchant,
            footer = footer,
            confirmationAction = { confirmationAction?.invoke() },
            cancelledAction = cancelledAction,
        )
    }

    /**
     * Returns null when the card is unknown, has no payment state, or its overlay model is not a
     * PaymentModel.
     */
    private fun findPaymentModel(cardId: String): PaymentModel? {
        val cardModel = cardModels.S()?.get(cardId) ?: return null
        return cardModel.paymentState?.paymentOverlayModel as? PaymentModel
    }

    override val appType: BCUiSdkConfig.AppType
        get() = BCUiSdkConfig.AppType.MERCHANT_SCAN

    /**
     * When custom settings exist, they are appended to the wallet section, and a new wallet
     * section is created first if there is none. The items list of an existing wallet section is
     * changed in place, so calling this twice with the same menu adds the custom settings twice.
     */
    override fun createSettings(menu: BCCardMenu?): BCCardMenu {
        var bcCardMenu = menu ?: BCCardMenu(null, null)
        val customSettings = providerRepository.settingsProvider?.customSettings

        // create wallet section if null and custom settings not null
        if (customSettings != null && bcCardMenu.walletSection == null) {
            bcCardMenu = BCCardMenu(
                BCCardMenuSection("-", null, null, LinkedList()),
                bcCardMenu.cardSection,
            )
        }
        if (customSettings != null) {
            bcCardMenu.walletSection?.items?.addAll(customSettings)
        }

        return bcCardMenu
    }

    override suspend fun getCardMenu(): BCCardMenu {
        // If requesting the menus fails, an empty menu is used. Null card sections are removed
        // from the result.
        val menu = try {
            awaitCallback<BCCardMenu> { tokenManager.requestCardMenus(it) }
        } catch (e: Exception) {
            BCCardMenu(null, null)
        }
        return BCCardMenu(
            menu.walletSection,
            menu.cardSection?.filterNotNull(),
        )
    }

    override fun getCardModel(cardId: String): d_2<CardCellModel> {
        // The model is looked up by the same id rule as cardIds. An id that is not present throws
        // inside the mapping. The loading flag is passed only when the default card is not
        // available.
        return cardModels.w {
            it.values
                .firstOrNull { cardModel -> (cardModel.card?.id ?: DEFAULT_CARD) == cardId }
                ?.getCardCellModel(
                    context,
                    it.size,
                    if (!isDefaultCardAvailable()) cardsLoading.S() ?: false else false,
                )
                ?: throw Exception("Card model for card with id $cardId not found!")
        }.m()
    }

    /**
     * Returns the online long code only when the current card's barcode is loaded. Otherwise it
     * returns null.
     */
    override fun getCurrentBarcode(): String? {
        val model = cardModels.S()?.get(getCurrentCardId())
        return (model?.barcodeState as? BarcodeStateLoaded)?.barcode?.onlineLongCode
    }

    override fun getCurrentCardId(): String? = currentCardIdSubject.S()

    override fun getCurrentContractId(): String? {
        return cardModels.S()?.get(getCurrentCardId())?.card?.contractId
    }

    override suspend fun getOnboardingUrl(): String? {
        // Any failure in getting the URL returns null. The custom parameter is appended as it is,
        // or nothing is appended when there is no provider.
        return try {
            val onboardingUrlParamAdd = providerRepository.customOnboardingProvider?.getCustomOnboardingUrlParam() ?: ""
            val onboardingUrl: String = awaitCallback { response -> tokenManager.getNewCardUrl(response) }
            onboardingUrl + onboardingUrlParamAdd
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun shouldAutoStartOnboarding(): Boolean {
        // Suspends until an online sync has ended, whether it succeeded or failed. It is true when
        // the placeholder model is then present, meaning no card was loaded. After a reset to
        // NOT_STARTED it waits for the next online sync.
        return syncState
            .filter { it == CardSyncState.ONLINE_CARDS || it == CardSyncState.ONLINE_CARDS_FAILED }
            .map { cardModels.S()?.containsKey(DEFAULT_CARD) == true }
            .first()
    }

    override fun showVasWebView(): Boolean {
        // Shown by default when there is no SDK config.
        return tokenManager.uiSdkConfig?.isVasView ?: true
    }

    /**
     * A failure gives an empty URL instead of an exception.
     */
    override suspend fun getVasWebViewUrl(): String {
        return try {
            awaitCallback<String> { response -> tokenManager.getBottomSheetWebViewUrl(response) }
        } catch (e: Exception) {
            ""
        }
    }

    override fun isDefaultCardAvailable(): Boolean {
        return tokenManager.isShowDefaultCard
    }

    override fun onMCommerceBarcodeRequest(paymentModel: PaymentModel) {
        // Throws when no card is selected. The given model is copied into a new confirmation whose
        // action approves the payment and then posts the confirm tracking event.
        val cardId = getCurrentCardId() ?: throw Exception("No card selected!")
        updatePaymentState(
            cardId,
            PaymentStateConfirm(
                createPaymentModel(
                    amount = paymentModel.amount,
                    currencyCode = paymentModel.currency.currencyCode,
                    currencySymbol = paymentModel.currency.currencySymbol,
                    merchant = paymentModel.merchant,
                    confirmationAction = {
                        approveMCommercePayment(cardId)
                        postConfirmPayment()
                    },
                ),
                Long.MAX_VALUE,
            ),
        )
    }

    override suspend fun processQrCode(cardId: String?, qrCodeData: String?, inputType: String?): BCTokenQRCodeResponse {
        // Without a loaded barcode for the card, an empty barcode is sent. A null response from
        // the token manager becomes an exception.
        val cardModel = cardModels.S()?.get(cardId)
        val barcode =
            (cardModel?.barcodeState as? BarcodeStateLoaded)?.barcode?.onlineLongCode
        return awaitCallback<BCTokenQRCodeResponse?> { response ->
            tokenManager.postQRCode(
                qrCodeData,
                barcode ?: "",
                inputType,
                response,
            )
        } ?: throw Exception("INVALID DATA: No card found with given cardId or no valid barcode found or the barcode is expired.")
    }

    /**
     * Only the two confirmation states can be cancelled. Unknown cards and all other states are
     * ignored.
     */
    override fun cancelPayment(cardId: String) {
        val cardModel = cardModels.S()?.get(cardId) ?: return
        when (val paymentState = cardModel.paymentState) {
            is PaymentStateConfirm -> cancelConfirmedPayment(cardId, paymentState, cardModel)
            is PaymentStateMerchantTokenConfirm -> cancelMerchantTokenPayment(cardId, paymentState)
            else -> Unit
        }
    }

    companion object {
        /**
         * The map key and card id of the placeholder model that stands in when there are no cards.
         */
        private const val DEFAULT_CARD = "DEFAULT_CARD"
    }
}
