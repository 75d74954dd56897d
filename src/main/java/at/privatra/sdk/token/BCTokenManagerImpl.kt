/*
 * Implements the token manager behind a payment SDK. Each public call checks the SDK state, the
 * network and the unlock state, then queues its server work as a BCBackgroundTask on a shared
 * thread pool and answers through result callbacks. init builds the shared objects in a fixed
 * order: encrypted preferences, session, REST client, certificate alias, push socket. Every other
 * method reads them through lateinit fields, so a successful init must come first. Push events
 * arrive through the socket callback methods and are stored on the session by id. Later approve,
 * cancel and acknowledge calls look them up there.
 */
package at.privatra.sdk.token

import at.privatra.sdk.network.BCLog
import android.content.Context
import android.text.TextUtils
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto
import at.privatra.sdk.core.BCBackgroundTask
import at.privatra.sdk.core.Logger
import at.privatra.sdk.network.BCNetworkUtil
import at.privatra.sdk.network.BCRestHttpRequestException
import at.privatra.sdk.token.BCSdkState.SDK_NEW
import at.privatra.sdk.token.BCSdkState.SDK_REGISTERED
import at.privatra.sdk.token.libraries.com.sjl.util.Lib__Foreground
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Calendar
import java.util.LinkedList
import java.util.UUID
import org.json.JSONException

/**
 * Also serves as the payment callback given to the socket builder in init. The lateinit fields
 * below are filled by init, and reading any of them before a successful init throws
 * UninitializedPropertyAccessException.
 */
internal class BCTokenManagerImpl internal constructor() : BCTokenManager,
    BCTokenWebSocketManager.BCTokenWebSocketPaymentCallback {
    /**
     * Assigned only on the first successful init. Later calls build the preference store, key
     * holders and REST client from their own context argument, but still build the session and
     * read certificate resources through this stored one.
     */
    internal lateinit var context: Context
    /**
     * Rebuilt on every init call from the session created just before it, so it must never be
     * built ahead of the session.
     */
    internal lateinit var restClient: TokenRestClient

    /**
     * Holds the client certificate key under the alias chosen in init. The companion setter lets
     * package tasks replace it, and checkSecurityMode only asks the server while this holder
     * reports isReady.
     */
    internal lateinit var secureStorage: RsaKeyHolder
    /**
     * Encrypted preference store for the card position, the onboarded flag and the loyalty
     * notification. resetSdk wipes it.
     */
    internal lateinit var dataStore: TokenSharedPreferences
    /**
     * Session shared by all methods: SDK state, lock flag, tokens, the card cache, and the
     * notifications and merchant token requests that push events store by id.
     */
    internal lateinit var session: BCTokenSession
    /**
     * Also set by the first init. Each setter replaces the previous listener, so only one listener
     * of each kind gets events, and with none set the event is dropped.
     */
    private var resetCallback: BCTokenManager.BCTokenResetCallback? = null
    private var paymentCallback: BCTokenPaymentCallback? = null
    private var loyaltyCallback: BCTokenManager.BCTokenLoyalityCallback? = null
    /**
     * Replaced on every init call. It is passed to the preference store and to the secure random
     * generator used for the salt in changePin.
     */
    internal lateinit var randomMode: BCRandomMode
    /**
     * Replaced on every init call, even when the one-time setup is skipped.
     */
    override lateinit var environment: BCTokenManager.Environment
    /**
     * Set before the one-time setup and cleared again if any later setup step throws. After a
     * failed init, the next call repeats the foreground listener and logger setup.
     */
    private var initialized = false


    /**
     * Created in init and cast to the concrete implementation by lock, setLanguages and
     * reconnectWebSocket.
     */
    internal var webSocketManager: BCTokenWebSocketManager? = null

    /**
     * Asks the server whether requests must be signed, but only while the certificate key holder
     * is ready. Any failure switches signing off and sends a telemetry event carrying the HTTP
     * error code, or the exception message for other errors. That telemetry is only sent while
     * registered, and NoOpResultCallback drops its outcome.
     */
    @Throws(BCTokenException::class)
    private fun checkSecurityMode() {
        if (secureStorage.isReady) {
            try {
                val securityMode = restClient.getSecurityMode(session.sessionToken)
                session.setSignatureMode(securityMode.isSignature)
            } catch (e: Exception) {
                session.setSignatureMode(false)
                val errorMsg =
                    if (e is BCRestHttpRequestException) e.errorCode.toString() else e.message
                sendTelemetryRequest(
                    session.deviceId,
                    TelemetryRequestDto("checkModeSelectFailed", errorMsg), NoOpResultCallback()
                )
            }
        }
    }

    /**
     * Null-safe: with no callback nothing happens, otherwise the callback gets true.
     */
    private fun notifySuccess(callback: BCTokenManager.BCTokenResultCallback<Boolean>?) {
        callback?.onResult(true)
    }

    /**
     * Wipes local wallet state. The session is locked first, so checkUnlocked rejects calls while
     * the store and key are removed. Then the preferences are cleared and the signing key is
     * deleted from the Android key store. notify decides whether the reset listener hears about
     * it; telemetry is only handed to onReset.
     */
    private fun resetSdk(notify: Boolean, telemetry: Boolean) {
        try {
            session.setLocked(true)

            dataStore.reset()
            try {
                // Any key store failure here is swallowed, so a missing entry or key store error
                // still leads to onReset.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                keyStore.deleteEntry("at.privatra.sdk.token.BC_TOKEN_X-SIGNED")
            } catch (ignore: Exception) {
            }

            if (notify) {
                resetCallback?.onReset(telemetry)
            }
        } catch (ex: Exception) {
            // Reached when locking or clearing the store throws. With notify set, the listener
            // gets onError with BCTokenInternalException instead of onReset.
            BCLog.e(TAG, ex.message)

            if (notify) {
                resetCallback?.onError(BCTokenInternalException())
            }
        }
    }

    /**
     * Shared path for the setupPin overloads and for biometric-only setup. It is allowed only in
     * SDK_NEW and only online. A null pin throws NullPointerException before the length rule runs.
     * The length counts bytes: a 3-byte pin throws BCTokenInvalidPinLengthException and a 4-byte
     * pin passes. The SDK host is set on the REST client before SetupPinTask is queued.
     */
    @Throws(BCTokenException::class)
    private fun setupPinInternal(
        pin: ByteArray?,
        sdkHost: String,
        certificateUuid: String?,
        headerSignCallback: Boolean,
        certificateNumber: ByteArray?,
        callback: BCTokenManager.BCTokenResultCallback<in Boolean>?
    ) {
        requireState(SDK_NEW)
        requireNetwork()

        if (pin!!.size < 4) {
            throw BCTokenInvalidPinLengthException()
        }

        restClient.setSdkHost(sdkHost)

        val task = SetupPinTask(
            this,
            certificateUuid,
            pin,
            headerSignCallback,
            sdkHost,
            certificateNumber,
            callback
        )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Passes when the current state equals any listed state; compareTo returning 0 on enum
     * constants means the same constant. For example, current SDK_REGISTERED checked against
     * SDK_NEW, SDK_REGISTERED returns on the second pass. No match, or no arguments at all, throws
     * BCTokenNotAllowedException.
     */
    @Throws(BCTokenException::class)
    private fun requireState(vararg states: BCSdkState) {
        val curState = session.sdkState
        for (state in states) {
            if (curState.compareTo(state) == 0) {
                return
            }
        }

        throw BCTokenNotAllowedException()
    }


    /**
     * Reconnects the push socket only while registered. In any other state the thrown exception is
     * swallowed and nothing happens.
     */
    private fun reconnectWebSocket() {
        try {
            requireState(SDK_REGISTERED)
            (webSocketManager as BCTokenWebSocketManagerImpl?)!!.reconnect()
        } catch (bcTokenException: BCTokenException) {
        }
    }

    /**
     * Fallback menu for when card menus can't be loaded. It has one section with an empty item
     * list. The section id is the user id, or "-" when the getter throws (for example when not
     * registered) or returns null.
     */
    private val defaultCardMenu: BCCardMenu
        get() {
            var privaTraId = "-"
            try {
                privaTraId = privaTraID ?: privaTraId
            } catch (_: Exception) {
            }

            return BCCardMenu(
                BCCardMenuSection(
                    privaTraId, "Paywallet",
                    "https://assets.example/v2/images/issuers/default/square_x3.png",
                    LinkedList()
                ),
                null
            )
        }


    /**
     * Connectivity is read from the context at call time. Callers throw before queuing any task,
     * so offline calls never reach the server.
     */
    @Throws(BCTokenNoNetworkException::class)
    private fun requireNetwork() {
        if (!BCNetworkUtil.isNetworkConnected(context)) {
            throw BCTokenNoNetworkException()
        }
    }

    /**
     * Records the acknowledgement in the legal repository singleton. There is no state, lock or
     * network check.
     */
    override fun acceptLegalTerms() {
        BCLegalRepository.getInstance().acknowledgeLegal()
    }

    /**
     * The id must match a notification stored earlier by onReceiveNotification. An unknown id goes
     * to the callback as BCTokenNotAllowedException, while state, network and lock failures are
     * thrown to the caller.
     */
    @Throws(BCTokenException::class)
    override fun acknowledgeNotification(
        notificationId: Long,
        acknowledgeType: BCAcknowledgeType,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val notification = session.getNotification(notificationId)
        if (notification == null) {
            callback.onError(BCTokenNotAllowedException())
            return
        }

        val task: BCBackgroundTask<Void, Boolean, Boolean> =
            object : BCBackgroundTask<Void, Boolean, Boolean>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): Boolean {
                    // The server is told only when the notification carries a card id. Without
                    // one, the task still reports true.
                    if (!TextUtils.isEmpty(notification.cardId)) {
                        restClient.sendAcknowledgement(
                            session.sessionToken,
                            notification.cardId, acknowledgeType
                        )
                    }

                    return true
                }

                override fun handleResult(result: Boolean?) {
                    callback.onResult(result!!)
                }

                // Task failures are handed to CallbackErrorReporter with the callback rather than
                // passed to onError directly, the same pattern most methods here use.
                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Confirms the request that a push event stored under this id, through
     * MerchantTokenConfirmTask with CONFIRMED. The id-based cancelMerchantTokenRequest uses the
     * same task with DECLINED.
     */
    @Throws(BCTokenException::class)
    override fun approveMerchantTokenRequest(
        paymentId: Long,
        errorCallback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val tokenRequest = session.getMerchantTokenRequest(paymentId)
        if (tokenRequest == null) {
            errorCallback.onError(BCTokenNotAllowedException())
            return
        }

        val task = MerchantTokenConfirmTask(
            this,
            tokenRequest,
            BCConfirmState.CONFIRMED,
            errorCallback
        )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Approves an order directly on the server, without any stored request. Amount 0 and the
     * status "APPROVED" are fixed. An empty orderId goes to the callback as
     * BCTokenNotAllowedException. Every task failure becomes BCTokenInternalException, unlike most
     * methods here.
     */
    @Throws(BCTokenException::class)
    override fun approvePayment(
        orderId: String,
        posId: String,
        callback: BCTokenManager.BCTokenApproveResultCallback
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        if (!TextUtils.isEmpty(orderId)) {
            val task: BCBackgroundTask<Void, Boolean, BarcodeCodeResponse> =
                object : BCBackgroundTask<Void, Boolean, BarcodeCodeResponse>() {
                    @Throws(Exception::class)
                    override fun handleBackground(vararg params: Void?): BarcodeCodeResponse {
                        return restClient.approveOrder(
                            session.sessionToken, posId,
                            0,
                            orderId,
                            "APPROVED"
                        )
                    }

                    // The response's barcode and code reach the callback as two separate values.
                    override fun handleResult(result: BarcodeCodeResponse?) {
                        callback.onResult(result!!.barcode, result.code)
                    }

                    override fun handleError(exception: Exception) {
                        BCLog.e(TAG, exception.message)
                        callback.onError(BCTokenInternalException())
                    }
                }
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } else {
            callback.onError(BCTokenNotAllowedException())
        }
    }

    /**
     * Same lookup as the id-based approve, but the stored request is sent to
     * MerchantTokenConfirmTask with DECLINED. An id with no stored request goes to the callback as
     * BCTokenNotAllowedException.
     */
    @Throws(BCTokenException::class)
    override fun cancelMerchantTokenRequest(
        transactionId: Long,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val tokenRequest = session.getMerchantTokenRequest(transactionId)
        if (tokenRequest == null) {
            callback.onError(BCTokenNotAllowedException())
            return
        }

        val task =
            MerchantTokenConfirmTask(
                this,
                tokenRequest,
                BCConfirmState.DECLINED,
                callback
            )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Declines a stored payment request through PaymentApprovalTask with amount 0 and 2. The
     * id-based approvePayment uses the same task with the caller's amount and 1. cancelReason is
     * passed into the task; approvePayment passes null there.
     */
    @Throws(BCTokenException::class)
    override fun cancelPayment(
        id: Long,
        cancelReason: String?,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val tokenRequest: MerchantTokenRequest? = session.getMerchantTokenRequest(id)
        if (tokenRequest == null) {
            callback.onError(BCTokenNotAllowedException())
            return
        }
        val task = PaymentApprovalTask(
            this, cancelReason, tokenRequest,
            0,
            2,
            callback
        )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Only the new pin's length is checked: 4 bytes minimum, and null throws NullPointerException.
     * storePin gets the old pin and the fingerprint flag before checkUnlocked runs, so the unlock
     * check sees whatever state storePin leaves. The same fingerprint flag is later passed to
     * updatePin.
     */
    @Throws(BCTokenException::class)
    override fun changePin(
        oldPin: ByteArray?,
        newPin: ByteArray?,
        fingerprint: Boolean,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()

        if (newPin!!.size < 4) {
            throw BCTokenInvalidPinLengthException()
        }

        session.storePin(oldPin, fingerprint)
        session.checkUnlocked()

        val task = object : BCBackgroundTask<Void, Boolean, Boolean>() {
            @Throws(Exception::class)
            override fun handleBackground(vararg params: Void?): Boolean {
                // The lock checks repeat in the background because the session can be locked
                // between queuing and running, for example by the background listener registered
                // in init.
                session.checkUnlocked()
                // prepare is called before each generator is built. The generator then uses the
                // random mode stored by init.
                BCTokenSecurePRNG.prepare()
                val rand = BCTokenSecurePRNG.LinuxPRNGSecureRandom(randomMode)
                // Sixteen random salt bytes. The same array goes into the server digest and into
                // updatePin, so the local record and the server secret share one salt.
                val saltArray = ByteArray(16)
                rand.engineNextBytes(saltArray)

                session.checkUnlocked()
                // The wallet secret is updated with the salted SHA-256 digest of the new pin
                val digest = MessageDigest.getInstance("SHA-256")
                // Resetting and then feeding the salt before digest(newPin) hashes the salt
                // followed by the pin. For example, 16 salt bytes plus a 4-byte pin give one
                // 32-byte SHA-256 value.
                digest.reset()
                digest.update(saltArray)
                restClient.updateWalletSecret(
                    session.sessionToken,
                    session.secretKey,
                    digest.digest(newPin)
                )
                // updatePin runs only after updateWalletSecret returned without throwing. A failed
                // server call therefore leaves the local pin record untouched.
                return session.updatePin(newPin, fingerprint, saltArray)
            }

            override fun handleResult(result: Boolean?) {
                callback.onResult(result!!)
            }

            override fun handleError(exception: Exception) {
                BCLog.e(TAG, exception.message)
                CallbackErrorReporter.report(callback)
            }
        }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Clears the stored loyalty notification with no state or lock check, so it works in any SDK
     * state after init.
     */
    override fun clearLoyaltyNotification() {
        dataStore.clearLoyaltyNotification()
    }

    /**
     * Passes both ids straight to DmsConfirmTask with CONFIRMED, with no stored lookup.
     * declineDMSRequest differs only in DECLINED.
     */
    @Throws(BCTokenException::class)
    override fun confirmDMSRequest(
        requestId: String,
        anyOtherId: String,
        errorCallback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task =
            DmsConfirmTask(
                this, requestId, anyOtherId,
                BCConfirmState.CONFIRMED, errorCallback
            )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Cancels through the session's fingerprint manager and returns true whenever nothing throws.
     * The !! throws when the session has no fingerprint manager.
     */
    @Throws(BCTokenException::class)
    override fun deactivateFingerprint(): Boolean {
        requireState(SDK_REGISTERED)

        session.fingerprintManager!!.cancel()

        return true
    }

    /**
     * Mirror of confirmDMSRequest that sends DECLINED. State, network and lock failures are thrown
     * before the task is queued.
     */
    @Throws(BCTokenException::class)
    override fun declineDMSRequest(
        requestId: String,
        anyOtherId: String,
        errorCallback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task =
            DmsConfirmTask(
                this, requestId, anyOtherId,
                BCConfirmState.DECLINED, errorCallback
            )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The package-name prefix check runs before the state check. Apps whose package name doesn't
     * start with that prefix get BCTokenNotAllowedException even when registered.
     */
    @get:Throws(BCTokenException::class)
    override val activeUserId: String? get() {
        if (!context.packageName.startsWith("com.spt.privatra")) {
            throw BCTokenNotAllowedException()
        }

        requireState(SDK_REGISTERED)

        return session.activeUserId
    }

    /**
     * Throws BCTokenNotAllowedException when not registered. defaultCardMenu, hasOnboardedCards,
     * sendTelemetryRequest and the merchant transaction calls depend on that.
     */
    @get:Throws(BCTokenException::class)
    override val privaTraID: String? get() {
        requireState(SDK_REGISTERED)

        return session.privatraId
    }

    /**
     * Starts a full getCards refresh, which stores the webview URLs on the session. The card-list
     * outcome goes to a ResultCallbackForwarder built from this manager and the string callback.
     * getCards also throws while locked.
     */
    @Throws(BCTokenException::class)
    override fun getBottomSheetWebViewUrl(callback: BCTokenManager.BCTokenResultCallback<String>) {
        requireState(SDK_REGISTERED)

        getCards(
            ResultCallbackForwarder(
                this,
                callback
            )
        )
    }

    /**
     * Returns the cached card right away and, when online, refreshes it from the server and sends
     * the fresh copy to the callback later. An unknown card gives BCTokenNoCardException through
     * the callback and a null return. Offline, the cached card is still returned while the
     * callback gets BCTokenNoNetworkException, so callers can see both.
     */
    @Throws(BCTokenException::class)
    override fun getCardDetail(
        cardId: String,
        callback: BCTokenManager.BCTokenResultCallback<BCCard>
    ): BCCard? {
        var card: BCCard? = null

        requireState(SDK_REGISTERED)
        session.checkUnlocked()

        card = session.cardCache.getCard(cardId)

        if (card != null) {
            if (BCNetworkUtil.isNetworkConnected(context)) {
                val task: BCBackgroundTask<Void, Boolean, BCCard> =
                    object : BCBackgroundTask<Void, Boolean, BCCard>() {
                        @Throws(Exception::class)
                        override fun handleBackground(vararg params: Void?): BCCard? {
                            // The server is asked with the id the card cache maps the caller's id
                            // to. The card is read back from the cache after saveCard, so the
                            // callback sees the cache's view of the saved response.
                            val dto: BCTokenDtoCardResponse = restClient.getCard(
                                session.sessionToken,
                                session.cardCache.getCardId(cardId)
                            )
                            session.cardCache.saveCard(dto)
                            return session.cardCache.getCard(cardId)
                        }

                        override fun handleResult(result: BCCard?) {
                            callback.onResult(result!!)
                        }

                        override fun handleError(exception: Exception) {
                            BCLog.e(TAG, exception.message)
                            // A 404 becomes BCTokenNoCardException. Other HTTP codes and non-HTTP
                            // failures go to CallbackErrorReporter.
                            if (exception is BCRestHttpRequestException) {
                                if (exception.errorCode != 404) {
                                    CallbackErrorReporter.report(callback)
                                } else {
                                    callback.onError(BCTokenNoCardException())
                                }
                            } else {
                                CallbackErrorReporter.report(callback)
                            }
                        }
                    }
                task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
            } else {
                callback.onError(BCTokenNoNetworkException())
            }
        } else {
            callback.onError(BCTokenNoCardException())
        }

        return card
    }

    /**
     * Returns the cached list at once and refreshes it in the background. There is no network
     * check: offline, the request fails inside the task and the failure reaches
     * CallbackErrorReporter.
     */
    @Throws(BCTokenException::class)
    override fun getCards(callback: BCTokenManager.BCTokenResultCallback<List<BCCard>>): List<BCCard> {
        requireState(SDK_REGISTERED)
        session.checkUnlocked()

        val local: MutableList<BCCard> = session.cardCache.allCards

        val task: BCBackgroundTask<Void, Boolean, MutableList<BCCard>> =
            object : BCBackgroundTask<Void, Boolean, MutableList<BCCard>>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): MutableList<BCCard> {
                    // The current unlock type goes with the wallet request. It is reset to unknown
                    // only after a successful fetch, so a failed fetch keeps it for the next call.
                    val response: CardsResponse =
                        restClient.getWallet(session.sessionToken, session.unlockType)
                    session.setWebviewUrl(response.webviewUrl)
                    session.setNewCardUrl(response.newCardUrl)
                    session.setNewWebviewUrl(response.newWebviewUrl)
                    // The cached cards are replaced before the flags and URLs are read back.
                    // Callers such as getNewCardUrl read the session only after this task's
                    // callback fires.
                    session.cardCache.replaceCards(response.cards)
                    session.setShowDefaultCard(response.isShowDefaultCard)
                    session.setShowCardSettings(response.isShowCardSettingsIcon)
                    session.setExtendedCustomTextEnabled(response.isExtendedCustomTextEnabled)
                    session.setUiSdkConfig(response.uiSdkConfig)

                    val result: MutableList<BCCard> = session.cardCache.allCards
                    // Any card in ACTIVE, PREVIEW or SUSPENDED counts as onboarded. One SUSPENDED
                    // card among others gives true; an empty list gives false. The stored flag is
                    // what hasOnboardedCards falls back to on failure.
                    var hasOnboardedCards = false

                    for (card in result) {
                        if (card.state === BCCardState.ACTIVE || card.state === BCCardState.PREVIEW
                            || card.state === BCCardState.SUSPENDED
                        ) {
                            hasOnboardedCards = true
                            break
                        }
                    }

                    dataStore.putHasOnboardedCards(hasOnboardedCards)

                    return result
                }

                override fun handleResult(result: MutableList<BCCard>?) {
                    // Runs before the callback, so a getCards call started from inside the
                    // callback already sends the unknown unlock type.
                    session.setUnlockType(BCUnlockType.BCUnlockTypeUnknown)
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)

        return local
    }


    /**
     * Returns the position last stored by setCardIndex, with no state or lock check.
     */
    override val lastCardIndex: Int get() {
        return dataStore.cardPosition
    }

    /**
     * Asks the legal repository for the pending document for the current state. There is no state
     * guard.
     */
    override val legal: BCLegal? get() {
        return BCLegalRepository.getInstance().getPendingLegal(session.sdkState!!)
    }

    /**
     * A cached new-card URL is answered synchronously. Otherwise getCards refreshes the session,
     * and the callback gets whatever newCardUrl the session then holds, which can still be null.
     * getCards errors are forwarded unchanged.
     */
    @Throws(BCTokenException::class)
    override fun getNewCardUrl(callback: BCTokenManager.BCTokenResultCallback<String?>) {
        requireState(SDK_REGISTERED)

        if (session.newCardUrl != null) {
            callback.onResult(session.newCardUrl)
        } else {
            getCards(object : BCTokenManager.BCTokenResultCallback<List<BCCard>> {
                override fun onResult(result: List<BCCard>) {
                    callback.onResult(session.newCardUrl)
                }

                override fun onError(exception: BCTokenException) {
                    callback.onError(exception)
                }
            })
        }
    }

    /**
     * No unlock check, so the count can be read while the session is locked.
     */
    @get:Throws(BCTokenException::class)
    override val numOfFailedUnlocks: Int get() {
        requireState(SDK_REGISTERED)
        return session.numOfFailedUnlocks
    }

    /**
     * Only the cache is read, with no network call. It still requires registration and an unlocked
     * session.
     */
    @get:Throws(BCTokenException::class)
    override val offlineCards: MutableList<BCCard> get() {
        requireState(SDK_REGISTERED)
        session.checkUnlocked()

        return session.cardCache.allCards
    }

    /**
     * Readable while locked, since only registration is checked.
     */
    @get:Throws(BCTokenException::class)
    override val pinLength: Int get() {
        requireState(SDK_REGISTERED)
        return session.pinLength
    }

    /**
     * Same pattern as getNewCardUrl: a cached portal URL is answered directly. Otherwise, after
     * the getCards refresh, the callback gets the session's portalUrl as it then stands, null
     * included.
     */
    @Throws(BCTokenException::class)
    override fun getPortalUrl(callback: BCTokenManager.BCTokenResultCallback<String?>) {
        requireState(SDK_REGISTERED)

        if (session.portalUrl != null) {
            callback.onResult(session.portalUrl)
        } else {
            getCards(object : BCTokenManager.BCTokenResultCallback<List<BCCard>> {
                override fun onResult(result: List<BCCard>) {
                    callback.onResult(session.portalUrl)
                }

                override fun onError(exception: BCTokenException) {
                    callback.onError(exception)
                }
            })
        }
    }

    /**
     * Read from the legal repository singleton with no state check.
     */
    override val privacyUrl: String? get() {
        return BCLegalRepository.getInstance().getDataPrivacyUrl()
    }

    /**
     * A null or empty posId goes to the callback as BCTokenNotAllowedException. The retailer is
     * the body of the app-switch host response.
     */
    @Throws(BCTokenException::class)
    override fun getRetailerDetail(
        posId: String?,
        callback: BCTokenManager.BCTokenResultCallback<BCRetailer>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        if (TextUtils.isEmpty(posId)) {
            callback.onError(BCTokenNotAllowedException())
            return
        }

        val task: BCBackgroundTask<Void, Boolean, BCRetailer> = object : BCBackgroundTask<Void, Boolean, BCRetailer>() {
            @Throws(Exception::class)
            override fun handleBackground(vararg params: Void?): BCRetailer? {
                return restClient.getAppSwitchHost(session.sessionToken, posId).body
            }

            override fun handleResult(result: BCRetailer?) {
                callback.onResult(result!!)
            }

            override fun handleError(exception: Exception) {
                BCLog.e(TAG, exception.message)
                CallbackErrorReporter.report(callback)
            }
        }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * No guard: answers in every state once init has created the session.
     */
    override val state: BCSdkState get() {
        return session.sdkState
    }

    /**
     * Holds the config written by the last getCards refresh. It can be null before any refresh.
     */
    @get:Throws(BCTokenException::class)
    override val uiSdkConfig: BCUiSdkConfig? get() {
        requireState(SDK_REGISTERED)
        return session.uiSdkConfig
    }

    /**
     * Reads the stored notification JSON. An expired one is deleted and gives null. Otherwise
     * validate runs, and the fetched value is written back into the JSON and stored for the next
     * read. A JSONException from the constructor leaves null; one thrown by put after parsing
     * returns the parsed object without saving it.
     */
    override val validatedLoyaltyNotification: LoyaltyNotification? get() {
        var result: LoyaltyNotification? = null

        val jsonObject = dataStore.loyaltyNotification

        if (jsonObject != null) {
            try {
                result = LoyaltyNotification(jsonObject)
                if (result.isExpired) {
                    dataStore.clearLoyaltyNotification()

                    return null
                }
                result.validate()
                jsonObject.put("fetched", result.fetched)
                dataStore.putLoyaltyNotification(jsonObject)
            } catch (e: JSONException) {
                BCLog.e(TAG, "Failed to parse loyalty notification from json!", e)
            }
        }

        return result
    }


    /**
     * Answers false without any request when not registered. Otherwise it asks the server for the
     * onboarded card count, using the given token rather than the session token. A count of 3
     * gives true and 0 gives false, and the answer is stored. On any failure the callback gets the
     * previously stored flag; onError is never called.
     */
    override fun hasOnboardedCards(token: String, callback: BCTokenManager.BCTokenResultCallback<Boolean>) {
        if (session.sdkState !== SDK_REGISTERED) {
            callback.onResult(false)
            return
        }

        val task: BCBackgroundTask<Void, Boolean, Int> =
            object : BCBackgroundTask<Void, Boolean, Int>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): Int? {
                    return restClient.getOnboardedCardsCount(token, this@BCTokenManagerImpl.privaTraID).count
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    callback.onResult(dataStore.hasOnboardedCards())
                }

                override fun handleResult(result: Int?) {
                    val onboarded = result!! > 0
                    dataStore.putHasOnboardedCards(onboarded)
                    callback.onResult(onboarded)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Environment and random mode are replaced on every call. Context, reset callback, foreground
     * listener and logger are set only by the first successful call. Every call then rebuilds the
     * preference store, session, REST client, certificate holder and socket. Any failure in that
     * rebuild is wrapped in BCTokenException, and the one-time part runs again next time.
     */
    @Throws(BCTokenException::class)
    override fun init(
        context: Context, environment: BCTokenManager.Environment,
        resetCallback: BCTokenManager.BCTokenResetCallback?, randomMode: BCRandomMode,
        bcDomain: BCDomain,
        userAgent: String?
    ) {
        this.environment = environment
        this.randomMode = randomMode

        if (!initialized) {
            initialized = true
            this.context = context
            this.resetCallback = resetCallback
            try {
                // When the app moves to the background, any SDK that isn't in SDK_NEW is locked
                // through lock(); only BCTokenException is caught there. An IllegalStateException
                // while registering the listener is logged, and init continues without background
                // locking.
                Lib__Foreground.get(context).addListener(object : Lib__Foreground.Listener {
                    override fun onBecameForeground() {}

                    override fun onBecameBackground() {
                        if (session.sdkState !== SDK_NEW) {
                            try {
                                this@BCTokenManagerImpl.lock()
                                BCLog.e(TAG, "Successfully locked token sdk when app goes to background.")
                            } catch (e: BCTokenException) {
                                BCLog.e(TAG, "Failed to lock token sdk when app goes to background.")
                            }
                        }
                    }
                })
            } catch (e: IllegalStateException) {
                BCLog.e(TAG, "Failed start foreground/background manager - cannot obtain the application context.")
            }
            // The log level comes from the environment of the first successful call only.
            val logger = Logger()
            logger.setLogLevel(environment.getLogLevel())
            BCLog.setLogger(logger)
        }

        // Set when stored preferences were dropped for lack of the crypto key. It is reported only
        // after the rest of init succeeds.
        var keyMigrated = false

        try {
            val prefs =
                context.getSharedPreferences("at.privatra.sdk.token.BCTokenSharedPreferences", 0)
            // Stored preferences can't be decrypted without the crypto key, so they are dropped
            if (!RsaKeyHolder.doesKeyExists("at.privatra.sdk.token.BC_TOKEN_CRYPTO")) {
                // Only a non-empty store counts as migrated. A fresh install with no key and no
                // preferences triggers no onResetInvalidKeystore.
                if (!prefs.all.isEmpty()) {
                    prefs.edit().clear().apply()
                    keyMigrated = true
                }
            }

            // The order matters: the session is built from this store, and the REST client is
            // built from the session.
            this.dataStore = TokenSharedPreferences.getInstance(
                context, RsaKeyHolder(
                    context,
                    "at.privatra.sdk.token.BC_TOKEN_CRYPTO", false
                ), randomMode
            )
            this.session = BCTokenSession(this.context, dataStore)
            this.restClient =
                TokenRestClient(context, environment, userAgent, bcDomain, session)
            // The URL is built lazily each time it is read, from this call's environment and
            // context.
            BCDefaultLegalProvider.defaultLegalUrl = { "https://" + environment.getHost(context) + "/v1/legal" }

            // The EC alias is used when its key already exists, otherwise the older alias. The
            // same alias goes to the key holder, the REST client certificate and the socket
            // connection.
            val keyAlias = if (RsaKeyHolder.doesKeyExists("at.privatra.sdk.token.BC_TOKEN_HTTPS_EC")) {
                "at.privatra.sdk.token.BC_TOKEN_HTTPS_EC"
            } else {
                "at.privatra.sdk.token.BC_TOKEN_HTTPS"
            }
            this.secureStorage = RsaKeyHolder(context, keyAlias, true)

            // Root and intermediate CA certificates from raw resources are loaded before the REST
            // client gets its client certificate alias.
            RsaKeyHolder.loadCertificates(
                this.context.resources.openRawResource(R.raw.privatra_root_ca_cert),
                this.context.resources.openRawResource(R.raw.privatra_intermediate_ca_cert)
            )

            this.restClient.setClientCertificate(keyAlias)

            // This manager is passed in as the socket's callback, so push events arrive in the
            // onDMSAuthorization, onPayment and onRequest methods below.
            this.webSocketManager =
                BCTokenWebSocketManager.Builder.create(
                    context, environment,
                    userAgent, bcDomain, session, this
                )
            (webSocketManager as BCTokenWebSocketManagerImpl?)!!.connect(keyAlias)
        } catch (e: Exception) {
            BCLog.e(TAG, e.message)
            initialized = false
            throw BCTokenException("Failed to initialize TokenSDK!", e)
        }

        // Goes to the reset listener kept from the first init or set later; a later call's
        // resetCallback argument is not used.
        if (keyMigrated) this.resetCallback?.onResetInvalidKeystore()
    }

    /**
     * Holds the flag from the last getCards refresh, and false-or-default before any refresh
     * according to the session.
     */
    @get:Throws(BCTokenException::class)
    override val isEnableExtendedCustomTextProvider: Boolean get() {
        requireState(SDK_REGISTERED)
        return session.isExtendedCustomTextEnabled
    }

    /**
     * The !! throws when the session has no fingerprint manager. Only registration is checked, not
     * the unlock state.
     */
    @get:Throws(BCTokenException::class)
    override val isFingerprintActive: Boolean get() {
        requireState(SDK_REGISTERED)
        return session.fingerprintManager!!.isEnabled
    }

    /**
     * No state check, so it answers in SDK_NEW too, as long as the session has a fingerprint
     * manager.
     */
    override val isFingerprintAvailable: Boolean get() {
        return session.fingerprintManager!!.isBiometricAvailable
    }

    /**
     * Read from the session, which getCards updates through setShowCardSettings on each successful
     * wallet fetch.
     */
    @get:Throws(BCTokenException::class)
    override val isShowCardSettings: Boolean get() {
        requireState(SDK_REGISTERED)

        return session.cardSettings
    }

    /**
     * Read from the session, which getCards updates through setShowDefaultCard on each successful
     * wallet fetch.
     */
    @get:Throws(BCTokenException::class)
    override val isShowDefaultCard: Boolean get() {
        requireState(SDK_REGISTERED)

        return session.defaultCard
    }

    /**
     * Reads the session lock flag directly, with no state check.
     */
    override val isUnlocked: Boolean get() {
        return session.isUnlocked
    }

    /**
     * No state guard. Steps run in order: socket set inactive, pending biometric prompt cancelled,
     * session locked. It returns true when none of them throws. The background listener from init
     * calls this method.
     */
    @Throws(BCTokenException::class)
    override fun lock(): Boolean {
        (webSocketManager as BCTokenWebSocketManagerImpl?)!!.setActive(false)
        session.fingerprintManager!!.cancelPending()
        session.setLocked(true)

        return true
    }

    /**
     * Forwarded only to the current payment callback; with none set the event is dropped.
     */
    override fun onDMSAuthorization(event: BCTokenDMSEvent) {
        paymentCallback?.onDMSAuthorization(event)
    }

    /**
     * Forwarded unchanged to the payment callback, if one is set.
     */
    override fun onMerchantTokenUpdate(message: BCMerchantTokenMessage) {
        paymentCallback?.onMerchantTokenUpdate(message)
    }

    /** The symbol BCWrapper hands the page beside the currency's code. */
    private fun currencySymbol(currency: String?) = currency?.let { java.util.Currency.getInstance(it).symbol }

    /**
     * Forwards the currency code followed by its symbol. A null currency gives a null symbol. An
     * unknown currency code makes Currency.getInstance throw IllegalArgumentException inside this
     * handler.
     */
    override fun onPaymentDidFail(
        cardId: String?,
        cents: Int,
        currency: String?,
        merchantId: String?,
        transactionId: String?,
        returnUrl: String?
    ) {
        paymentCallback?.onPaymentDidFail(cardId, cents, currency, currencySymbol(currency), merchantId, transactionId)
    }

    /**
     * Same forwarding as onPaymentDidFail: the code is followed by the symbol, with the same null
     * and unknown-code behaviour.
     */
    override fun onPaymentDidSucceed(
        cardId: String?,
        cents: Int,
        currency: String?,
        merchantId: String?,
        transactionId: String?,
        returnUrl: String?
    ) {
        paymentCallback?.onPaymentDidSucceed(cardId, cents, currency, currencySymbol(currency), merchantId, transactionId)
    }

    /**
     * Forwarded only to the loyalty callback. The notification content itself is read later
     * through validatedLoyaltyNotification.
     */
    override fun onReceiveLoyaltyNotification() {
        loyaltyCallback?.onReceiveLoyaltyNotification()
    }

    /**
     * Stored by id before forwarding, so acknowledgeNotification finds it later even when no
     * payment callback is registered.
     */
    override fun onReceiveNotification(
        cardId: String?,
        id: Long,
        notification: BCTokenNotification
    ) {
        session.storeNotification(id, notification)
        paymentCallback?.onReceiveNotification(
            cardId,
            id,
            notification.title,
            notification.message,
            notification.category
        )
    }

    /**
     * Stored by id so the id-based approveMerchantTokenRequest and cancelMerchantTokenRequest can
     * find it later. The callback only gets selected fields of the request.
     */
    override fun onRequestMerchantTokenConfirmation(
        anyOtherId: String?,
        id: Long,
        reference: String?,
        tokenRequest: MerchantTokenRequest
    ) {
        session.storeMerchantTokenRequest(id, tokenRequest)
        paymentCallback?.onRequestMerchantTokenConfirmation(
            anyOtherId,
            id,
            reference,
            tokenRequest.amount,
            tokenRequest.currency,
            tokenRequest.merchantName,
            tokenRequest.cardName,
            tokenRequest.orderId
        )
    }

    /**
     * Stored by id for the id-based approvePayment and for cancelPayment. Here the symbol comes
     * before the code, the reverse order of the payment success and failure events.
     */
    override fun onRequestPaymentConfirmation(
        cardId: String?,
        id: Long,
        tokenRequest: MerchantTokenRequest,
        source: BCTransactionType?
    ) {
        session.storeMerchantTokenRequest(id, tokenRequest)
        paymentCallback?.onRequestPaymentConfirmation(
            cardId,
            id,
            false,
            tokenRequest.amount,
            currencySymbol(tokenRequest.currency),
            tokenRequest.currency,
            tokenRequest.merchantName,
            tokenRequest.expiry,
            tokenRequest.transactionType,
            source
        )
    }

    /**
     * Forwarded unchanged; with no payment callback the burn event is dropped.
     */
    override fun onTokenBurned(cardId: String?, invalidKey: Boolean) {
        paymentCallback?.onTokenBurned(cardId, invalidKey)
    }

    /**
     * Delegates to the full overload with an empty cmp and a null ordinal.
     */
    @Throws(BCTokenException::class)
    override fun postQRCode(
        token: String,
        callback: BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse>
    ) {
        postQRCode(token, "", null, callback)
    }

    /**
     * The caller's card id is mapped through the card cache; an empty mapping goes to the callback
     * as BCTokenNoCardException. The local card is removed only after the server delete returns.
     * On a 404 the cache keeps the card and the callback gets BCTokenNoCardException.
     */
    @Throws(BCTokenException::class)
    override fun removeCard(
        cardId: String,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val cId = session.cardCache.getCardId(cardId)

        if (!TextUtils.isEmpty(cId)) {
            val task: BCBackgroundTask<Void, Boolean, Boolean> =
                object : BCBackgroundTask<Void, Boolean, Boolean>() {
                    @Throws(Exception::class)
                    override fun handleBackground(vararg params: Void?): Boolean {
                        restClient.deleteCard(session.sessionToken, cId)
                        session.cardCache.removeCard(cardId)

                        return true
                    }

                    override fun handleResult(result: Boolean?) {
                        callback.onResult(result!!)
                    }

                    override fun handleError(exception: Exception) {
                        BCLog.e(TAG, exception.message)
                        if (exception is BCRestHttpRequestException) {
                            if (exception.errorCode != 404) {
                                CallbackErrorReporter.report(callback)
                            } else {
                                callback.onError(BCTokenNoCardException())
                            }
                        } else {
                            CallbackErrorReporter.report(callback)
                        }
                    }
                }
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } else {
            callback.onError(BCTokenNoCardException())
        }
    }

    /**
     * Takes an offline barcode synchronously and returns it; this throws for a missing or inactive
     * card and gives null when the pool is empty. Online, the same barcode also goes to
     * OnlineBarcodeTask. Offline, the barcode is still returned and used up while the callback
     * gets BCTokenNoNetworkException.
     */
    @Throws(BCTokenException::class)
    override fun requestBarcodeForCard(
        cId: String,
        callback: BCTokenManager.BCTokenResultCallback<BCBarcode>
    ): String? {
        val offlineBarcode: String? = requestOfflineBarcodeForCard(cId)

        if (BCNetworkUtil.isNetworkConnected(context)) {
            val task =
                OnlineBarcodeTask(
                    this,
                    cId,
                    offlineBarcode,
                    callback
                )
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } else {
            callback.onError(BCTokenNoNetworkException())
        }

        return offlineBarcode
    }

    /**
     * Never reports an error. State, lock and network failures, and task failures too, all give
     * defaultCardMenu through onResult. cId is passed to the server as given, without mapping
     * through the card cache.
     */
    override fun requestCardMenuItemsForCard(
        cId: String?,
        callback: BCTokenManager.BCTokenResultCallback<BCCardMenu>
    ) {
        try {
            requireState(SDK_REGISTERED)
            session.checkUnlocked()
            requireNetwork()
        } catch (ignore: Exception) {
            callback.onResult(defaultCardMenu)
            return
        }

        val task: BCBackgroundTask<Void, Boolean, BCCardMenu?> = object : BCBackgroundTask<Void, Boolean, BCCardMenu?>() {
            @Throws(Exception::class)
            override fun handleBackground(vararg params: Void?): BCCardMenu? {
                return restClient.getWalletMenu(
                    session.sessionToken,
                    cId
                )?.toBCCardMenu()
            }

            override fun handleResult(result: BCCardMenu?) {
                callback.onResult(result!!)
            }

            override fun handleError(exception: Exception) {
                BCLog.e(TAG, exception.message)
                callback.onResult(defaultCardMenu)
            }
        }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Uses the same fallback rule as the per-card menu. The server menu is ordered by sortByCards
     * against the cached cards; if reading the cache throws, null is passed instead of a card
     * list.
     */
    override fun requestCardMenus(callback: BCTokenManager.BCTokenResultCallback<BCCardMenu>) {
        try {
            requireState(SDK_REGISTERED)
            session.checkUnlocked()
            requireNetwork()
        } catch (ignore: Exception) {
            callback.onResult(defaultCardMenu)
            return
        }

        val task: BCBackgroundTask<Void, Boolean, BCCardMenu?> = object : BCBackgroundTask<Void, Boolean, BCCardMenu?>() {
            @Throws(Exception::class)
            override fun handleBackground(vararg params: Void?): BCCardMenu {
                val menu: BCTokenDtoCardMenu =
                    restClient.getCardMenus(
                        session.sessionToken
                    )
                var cards: MutableList<BCCard>? = null
                try {
                    cards = session.cardCache.allCards
                } catch (ignore: Exception) {
                }
                return sortByCards(
                    menu.toBCCardMenu(), cards
                )
            }

            override fun handleResult(result: BCCardMenu?) {
                callback.onResult(result!!)
            }

            override fun handleError(exception: Exception) {
                BCLog.e(TAG, exception.message)
                callback.onResult(defaultCardMenu)
            }
        }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The token is read from the requestCard response. Task failures go to CallbackErrorReporter.
     */
    @Throws(BCTokenException::class)
    override fun requestCardRequestToken(callback: BCTokenManager.BCTokenResultCallback<String>) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task: BCBackgroundTask<Void, Boolean, String> = object : BCBackgroundTask<Void, Boolean, String>() {
            @Throws(Exception::class)
            override fun handleBackground(vararg params: Void?): String? {
                return restClient.requestCard(session.sessionToken).token
            }

            override fun handleResult(result: String?) {
                callback.onResult(result!!)
            }

            override fun handleError(exception: Exception) {
                BCLog.e(TAG, exception.message)
                CallbackErrorReporter.report(callback)
            }
        }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Returns the discover webview URL from the server; registration, network and unlock are
     * required first.
     */
    @Throws(BCTokenException::class)
    override fun requestDiscoverViewUrl(callback: BCTokenManager.BCTokenResultCallback<String>) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task: BCBackgroundTask<Void, Boolean, String?> =
            object : BCBackgroundTask<Void, Boolean, String?>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): String? {
                    return restClient.getWebViewDiscover(session.sessionToken).url
                }

                override fun handleResult(result: String?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The claim token comes from the claimLoyalty response. Failures go to CallbackErrorReporter.
     */
    @Throws(BCTokenException::class)
    override fun requestLoyaltyClaimToken(callback: BCTokenManager.BCTokenResultCallback<String>) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task: BCBackgroundTask<Void, Boolean, String> =
            object : BCBackgroundTask<Void, Boolean, String>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): String? {
                    return restClient.claimLoyalty(session.sessionToken).token
                }

                override fun handleResult(result: String?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * No unlock check, so banners can be fetched while the session is locked.
     */
    @Throws(BCTokenException::class)
    override fun requestMerchantSuggestionBanners(callback: BCTokenManager.BCTokenResultCallback<BCMerchantSuggestionBanners>) {
        requireState(SDK_REGISTERED)
        requireNetwork()

        val task: BCBackgroundTask<Void, Boolean, BCMerchantSuggestionBanners> =
            object : BCBackgroundTask<Void, Boolean, BCMerchantSuggestionBanners>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): BCMerchantSuggestionBanners {
                    return restClient.getMerchantSuggestionBanners(session.sessionToken)
                }

                override fun handleResult(result: BCMerchantSuggestionBanners?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Like the banner call, this needs registration and network but not an unlocked session.
     */
    @Throws(BCTokenException::class)
    override fun requestMerchantSuggestions(callback: BCTokenManager.BCTokenResultCallback<MutableList<BCMerchantSuggestion>>) {
        requireState(SDK_REGISTERED)
        requireNetwork()

        val task: BCBackgroundTask<Void, Boolean, MutableList<BCMerchantSuggestion>?> =
            object : BCBackgroundTask<Void, Boolean, MutableList<BCMerchantSuggestion>?>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): MutableList<BCMerchantSuggestion>? {
                    return restClient.getMerchantSuggestions(session.sessionToken)
                }

                override fun handleResult(result: MutableList<BCMerchantSuggestion>?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Does not throw. Every failure reaches the callback as BCTokenMerchantTransactionException.
     * The caller's params map is modified to include the id from getPrivaTraID. A null params map
     * ends in the catch below and is reported as not registered.
     */
    override fun requestMerchantTransaction(
        authToken: String?,
        params: LinkedHashMap<String?, Any?>?,
        userAgent: String?,
        callback: BCTokenManager.BCTokenResultCallback<Triple<String?, String?, String?>>
    ) {
        // The state is checked directly, so an unregistered SDK gets
        // BCTokenMerchantTransactionException through the callback instead of the exception
        // requireState would throw.
        if (session.sdkState !== SDK_REGISTERED) {
            val exception = BCTokenMerchantTransactionException(
                BCMerchantTransactionErrors.BCMerchantTransactionErrorSdkNotRegistered,
                "Sdk not registered"
            )
            BCLog.e(TAG, exception.message)
            callback.onError(exception)
            return
        }
        try {
            params!!.put("privatra_id", this.privaTraID)
        } catch (e: Exception) {
            callback.onError(
                BCTokenMerchantTransactionException(
                    BCMerchantTransactionErrors.BCMerchantTransactionErrorSdkNotRegistered,
                    "Sdk not registered"
                )
            )
            return
        }

        // authToken "abc" gives "abc/transaction". String.format renders a null authToken as the
        // text null.
        val path = String.format("%s/transaction", authToken)

        val task: BCBackgroundTask<Void, Boolean, BCTokenMerchantTransactionRegistered> =
            object : BCBackgroundTask<Void, Boolean, BCTokenMerchantTransactionRegistered>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg voids: Void?): BCTokenMerchantTransactionRegistered {
                    // The caller's map, now including the id, and the user agent go to the
                    // registration call. All task failures become TransactionRequestFailed.
                    return restClient.registerMerchantTransaction(path, params, userAgent)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    callback.onError(
                        BCTokenMerchantTransactionException(
                            BCMerchantTransactionErrors.BCMerchantTransactionErrorTransactionRequestFailed,
                            "Remote merchant transaction request failed"
                        )
                    )
                }

                // The triple holds the transaction id, the check-in code and the acquirer
                // authorization id, in that order.
                override fun handleResult(result: BCTokenMerchantTransactionRegistered?) {
                    val transactionData: Triple<String?, String?, String?> = Triple<String?, String?, String?>(
                        result!!.transactionId, result.checkinCode, result.acquirerAuthorizationId
                    )
                    callback.onResult(transactionData)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Uses the same state and error mapping as requestMerchantTransaction, but builds its own map
     * holding only the id.
     */
    override fun requestMerchantTransactionStatus(
        authToken: String?,
        checkinCode: String?,
        userAgent: String?,
        callback: BCTokenManager.BCTokenResultCallback<BCMerchantTransactionStatus>
    ) {
        if (session.sdkState !== SDK_REGISTERED) {
            val exception = BCTokenMerchantTransactionException(
                BCMerchantTransactionErrors.BCMerchantTransactionErrorSdkNotRegistered,
                "Sdk not registered"
            )
            BCLog.e(TAG, exception.message)
            callback.onError(exception)
            return
        }
        val params = LinkedHashMap<String?, Any?>()
        try {
            params["privatra_id"] = this.privaTraID
        } catch (e: Exception) {
            val exception = BCTokenMerchantTransactionException(
                BCMerchantTransactionErrors.BCMerchantTransactionErrorSdkNotRegistered,
                "Sdk not registered"
            )
            BCLog.e(TAG, exception.message)
            callback.onError(exception)
            return
        }

        // authToken "abc" and checkinCode "C1" give "abc/transaction/C1".
        val path = String.format("%s/transaction/%s", authToken, checkinCode)

        val task: BCBackgroundTask<Void, Boolean, BCTokenMerchantTransactionStatus?> = object : BCBackgroundTask<Void, Boolean, BCTokenMerchantTransactionStatus?>() {
            @Throws(Exception::class)
            override fun handleBackground(vararg voids: Void?): BCTokenMerchantTransactionStatus? {
                return restClient.getMerchantTransactionStatus(path, params, userAgent)
            }

            override fun handleError(exception: Exception) {
                BCLog.e(TAG, exception.message)
                callback.onError(
                    BCTokenMerchantTransactionException(
                        BCMerchantTransactionErrors.BCMerchantTransactionErrorTransactionRequestFailed,
                        "Remote merchant transaction request failed"
                    )
                )
            }

            override fun handleResult(result: BCTokenMerchantTransactionStatus?) {
                callback.onResult(result!!.toBcMerchantTransactionStatus())
            }
        }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * No unlock check. The card id is mapped through the cache before the task is queued, and the
     * mapped value is sent as returned.
     */
    @Throws(BCTokenException::class)
    override fun requestNfcOnboarding(
        cId: String,
        callback: BCTokenManager.BCTokenResultCallback<BCNfcOnboardingResponse>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()

        val cardId = session.cardCache.getCardId(cId)

        val task: BCBackgroundTask<Void, Boolean, BCNfcOnboardingResponse> = object : BCBackgroundTask<Void, Boolean, BCNfcOnboardingResponse>() {
            @Throws(Exception::class)
            override fun handleBackground(vararg params: Void?): BCNfcOnboardingResponse? {
                return restClient.getNfcActivationToken(session.sessionToken, cardId)
            }

            override fun handleResult(result: BCNfcOnboardingResponse?) {
                callback.onResult(result!!)
            }

            override fun handleError(exception: Exception) {
                BCLog.e(TAG, exception.message)
                CallbackErrorReporter.report(callback)
            }
        }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Same flow as requestOfflineBarcodeForCard, but it draws from the card's Ap barcode pool and
     * records into the used-Ap-token list.
     */
    @Throws(BCTokenException::class)
    override fun requestOfflineApBarcodeForCard(cardId: String): String? {
        var barcode: String? = null

        requireState(SDK_REGISTERED)
        session.checkUnlocked()

        val card = session.cardCache.getCard(cardId)

        if (card != null) {
            if (card.state === BCCardState.ACTIVE || card.state === BCCardState.PREVIEW) {
                session.cardCache.validateOfflineApBarcodes(cardId)
                barcode = session.cardCache.popOfflineApBarcode(cardId)

                if (barcode != null) {
                    session.cardCache.storeUsedApTokens(cardId, BCTokenDtoUsedToken(barcode, Calendar.getInstance().time))
                }
            } else {
                throw BCTokenCardInvalidStateException()
            }
        } else {
            throw BCTokenNoCardException()
        }

        if (barcode != null) {
            session.removeOfflineToken(barcode)
        }

        return barcode
    }

    /**
     * A missing card throws BCTokenNoCardException. A card in any state other than ACTIVE or
     * PREVIEW, SUSPENDED included, throws BCTokenCardInvalidStateException.
     * validateOfflineBarcodes runs before the pop. A popped barcode is recorded as used at the
     * current time and removed from the session's offline tokens, so it is handed out once. An
     * empty pool returns null.
     */
    @Throws(BCTokenException::class)
    override fun requestOfflineBarcodeForCard(cardId: String): String? {
        var barcode: String? = null

        requireState(SDK_REGISTERED)
        session.checkUnlocked()

        val card = session.cardCache.getCard(cardId)

        if (card != null) {
            if (card.state === BCCardState.ACTIVE || card.state === BCCardState.PREVIEW) {
                session.cardCache.validateOfflineBarcodes(cardId)
                barcode = session.cardCache.popOfflineBarcode(cardId)

                if (barcode != null) {
                    session.cardCache.storeUsedTokens(cardId, BCTokenDtoUsedToken(barcode, Calendar.getInstance().time))
                }
            } else {
                throw BCTokenCardInvalidStateException()
            }
        } else {
            throw BCTokenNoCardException()
        }

        if (barcode != null) {
            session.removeOfflineToken(barcode)
        }

        return barcode
    }

    @Throws(BCTokenException::class)
    override fun requestOnboardingUrl(
        cId: String,
        callback: BCTokenManager.BCTokenResultCallback<String>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task: BCBackgroundTask<Void, Boolean, String> =
            object : BCBackgroundTask<Void, Boolean, String>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): String? {
                    return restClient.startOnboarding(session.sessionToken, cId).body
                }

                override fun handleResult(result: String?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Uses the given barcode, or pops an offline Ap barcode first. The pop happens before the
     * network check, so an offline call still uses up a barcode. A null left after popping is
     * still passed to the task.
     */
    @Throws(BCTokenException::class)
    override fun requestOnlineApBarcodeForCard(
        cId: String, barcode: String?,
        callback: BCTokenManager.BCTokenResultCallback<BCBarcode>
    ) {
        var barcode = barcode

        if (barcode == null) {
            barcode = requestOfflineApBarcodeForCard(cId)
        }

        if (BCNetworkUtil.isNetworkConnected(context)) {
            val task =
                OnlineApBarcodeTask(
                    this,
                    cId,
                    barcode,
                    callback
                )
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } else {
            callback.onError(BCTokenNoNetworkException())
        }
    }

    /**
     * Same flow on the regular barcode pool: the barcode is taken before the connectivity check,
     * and OnlineBarcodeTask is queued only when online.
     */
    @Throws(BCTokenException::class)
    override fun requestOnlineBarcodeForCard(
        cId: String, barcode: String?,
        callback: BCTokenManager.BCTokenResultCallback<BCBarcode>
    ) {
        var barcode = barcode

        if (barcode == null) {
            barcode = requestOfflineBarcodeForCard(cId)
        }

        if (BCNetworkUtil.isNetworkConnected(context)) {
            val task = OnlineBarcodeTask(this, cId, barcode, callback)
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } else {
            callback.onError(BCTokenNoNetworkException())
        }
    }

    /**
     * A missing card throws BCTokenNoCardException. For a card outside ACTIVE and PREVIEW, only
     * the LIMITS and TRANSACTIONS targets are refused. Other targets, and a null target, still
     * request the URL.
     */
    @Throws(BCTokenException::class)
    override fun requestPortalUrlForCard(
        cId: String, returnUrl: String?, target: BCPortalDeepLink?,
        callback: BCTokenManager.BCTokenResultCallback<String>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val card = session.cardCache.getCard(cId)
        if (card == null) {
            throw BCTokenNoCardException()
        }

        if (card.state !== BCCardState.ACTIVE && card.state !== BCCardState.PREVIEW) {
            if (target === BCPortalDeepLink.LIMITS || target === BCPortalDeepLink.TRANSACTIONS) {
                throw BCTokenCardInvalidStateException()
            }
        }

        val task: BCBackgroundTask<Void, Boolean, String> =
            object : BCBackgroundTask<Void, Boolean, String>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): String? {
                    return restClient.getPortalUrl(
                        session.sessionToken, target, session
                            .cardCache.getCardId(cId), returnUrl
                    ).body
                }

                override fun handleResult(result: String?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Answers synchronously with a fixed URL, with no state, lock or network check.
     */
    override fun requestTermsOfConditionsUrl(callback: BCTokenManager.BCTokenResultCallback<String>) {
        callback.onResult("https://legal.example/de/rechtliches")
    }

    /**
     * Fetches the timeline webview URL from the server; a null URL in the response ends in the !!
     * of handleResult.
     */
    @Throws(BCTokenException::class)
    override fun requestTimelineViewUrl(callback: BCTokenManager.BCTokenResultCallback<String>) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task: BCBackgroundTask<Void, Boolean, String?> =
            object : BCBackgroundTask<Void, Boolean, String?>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): String? {
                    return restClient.getWebViewTimeline(session.sessionToken).url
                }

                override fun handleResult(result: String?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The server tutorial is converted with toBCTutorial in the background before the callback
     * gets it.
     */
    @Throws(BCTokenException::class)
    override fun requestTutorial(callback: BCTokenManager.BCTokenResultCallback<BCTutorial>) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task: BCBackgroundTask<Void, Boolean, BCTutorial?> =
            object : BCBackgroundTask<Void, Boolean, BCTutorial?>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): BCTutorial {
                    return restClient.getTutorial(session.sessionToken).toBCTutorial()
                }

                override fun handleResult(result: BCTutorial?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Sends neither the session token nor any unlock check; only the two ids given go to
     * getVasAssertion.
     */
    @Throws(BCTokenException::class)
    override fun requestVasAssertion(
        vasListingId: String?,
        loginId: String?,
        callback: BCTokenManager.BCTokenResultCallback<String>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()

        val task: BCBackgroundTask<Void, Boolean, String?> =
            object : BCBackgroundTask<Void, Boolean, String?>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): String? {
                    return restClient.getVasAssertion(vasListingId, loginId)
                }

                override fun handleResult(result: String?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Returns the payment-success webview URL; registration, network and unlock are required
     * first.
     */
    @Throws(BCTokenException::class)
    override fun requestVasPaymentSuccessUrl(callback: BCTokenManager.BCTokenResultCallback<String>) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task: BCBackgroundTask<Void, Boolean, String?> =
            object : BCBackgroundTask<Void, Boolean, String?>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): String? {
                    return restClient.getPaymentSuccessWebView(session.sessionToken).url
                }

                override fun handleResult(result: String?) {
                    callback.onResult(result!!)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    CallbackErrorReporter.report(callback)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Online, ResetTask is queued with notify true and telemetry false. Offline, the local wipe
     * runs at once through resetSdk with the same flags.
     */
    @Throws(BCTokenException::class)
    override fun reset() {
        if (BCNetworkUtil.isNetworkConnected(context)) {
            val task = ResetTask(this, true, false)
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } else {
            resetSdk(true, false)
        }
    }

    /**
     * Same split as reset, but neither path notifies the reset listener.
     */
    @Throws(BCTokenException::class)
    override fun resetWithoutNotification() {
        if (BCNetworkUtil.isNetworkConnected(context)) {
            val task = ResetTask(this, false, false)
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } else {
            resetSdk(false, false)
        }
    }

    /**
     * Never calls onError. The callback gets false when not registered or when sending fails, and
     * true once the send returns. The id getter runs in the background, so a state change before
     * then also ends as false.
     */
    override fun sendTelemetryRequest(
        deviceId: String,
        tme: TelemetryRequestDto,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        if (session.sdkState !== SDK_REGISTERED) {
            callback.onResult(false)
            return
        }

        val task: BCBackgroundTask<Void, Boolean, Boolean?> =
            object : BCBackgroundTask<Void, Boolean, Boolean?>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): Boolean {
                    restClient.sendTelemetry(deviceId, privaTraID, tme)
                    return true
                }

                override fun handleResult(result: Boolean?) {
                    callback.onResult(true)
                }

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                    callback.onResult(false)
                }
            }
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Stored without range checks; lastCardIndex returns it unchanged.
     */
    override fun setCardIndex(index: Int) {
        dataStore.putCardPosition(index)
    }

    /**
     * Creates the legal repository from this session and environment. Before init, reading the
     * lateinit session throws.
     */
    override fun setCustomLegalProvider(provider: BCCustomLegalProvider?) {
        BCLegalRepository.create(provider, session, environment)
    }

    /**
     * Silently does nothing when not registered or locked, and also before init, because every
     * exception is caught. Send failures are only logged.
     */
    override fun setFirebaseToken(token: String?) {
        try {
            requireState(SDK_REGISTERED)
            session.checkUnlocked()

            val task = object : BCBackgroundTask<Void, Boolean, Void?>() {
                @Throws(Exception::class)
                override fun handleBackground(vararg params: Void?): Void? {
                    restClient.updateToken(session.sessionToken, token)
                    return null
                }

                override fun handleResult(result: Void?) {}

                override fun handleError(exception: Exception) {
                    BCLog.e(TAG, exception.message)
                }
            }
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Works before init: the REST client is skipped while uninitialized and the socket while null.
     * The returned locale list is computed from the same languages.
     */
    override fun setLanguages(languages: List<BCLanguage>): LocaleListCompat {
        val selectedLanguage = getCurrentLanguage(languages)

        if (this::restClient.isInitialized) {
            restClient.setLanguage(selectedLanguage)
        }

        if (webSocketManager != null) {
            (webSocketManager as BCTokenWebSocketManagerImpl?)!!.setLanguage(selectedLanguage)
        }

        return getCurrentLocaleList(languages)
    }

    /**
     * Replaces any previous loyalty listener; only the last one set receives events.
     */
    override fun setLoyalityCallback(callback: BCTokenManager.BCTokenLoyalityCallback) {
        this.loyaltyCallback = callback
    }

    /**
     * Replaces any previous payment listener; only the last one set receives push events.
     */
    override fun setPaymentCallback(paymentCallback: BCTokenPaymentCallback) {
        this.paymentCallback = paymentCallback
    }

    /**
     * Replaces the listener first given to init; resets and keystore migration notices go to this
     * one.
     */
    override fun setResetCallback(callback: BCTokenManager.BCTokenResetCallback) {
        this.resetCallback = callback
    }

    /**
     * Delegates with no certificate uuid and no certificate number.
     */
    @Throws(BCTokenException::class)
    override fun setupPin(
        pin: ByteArray?, sdkHost: String,
        headerSignCallback: Boolean,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        setupPinInternal(pin, sdkHost, null, headerSignCallback, null, callback)
    }

    /**
     * Uses a random UUID string as the pin. Its 36 UTF-8 bytes pass the 4-byte rule.
     * headerSignCallback is forced to true, and the generated pin is not returned to the caller.
     */
    @Throws(BCTokenException::class)
    override fun setupSDKWithBiometricsOnly(
        sdkHost: String,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        val pin: ByteArray?

        try {
            pin = UUID.randomUUID().toString().toByteArray(StandardCharsets.UTF_8)
        } catch (e: Exception) {
            throw BCTokenException("Failed to generate pin.")
        }

        setupPinInternal(pin, sdkHost, null, true, null, callback)
    }

    /**
     * Cancels any pending prompt through the fingerprint manager; only registration is checked.
     */
    @Throws(BCTokenException::class)
    override fun stopUnlockWithBiometric() {
        requireState(SDK_REGISTERED)

        session.fingerprintManager!!.cancelPending()
    }

    /**
     * Does the same as stopUnlockWithBiometric: cancelPending on the fingerprint manager after the
     * registration check.
     */
    @Throws(BCTokenException::class)
    override fun stopUnlockWithFingerprint() {
        requireState(SDK_REGISTERED)

        session.fingerprintManager!!.cancelPending()
    }

    /**
     * Delegated entirely to the legal repository singleton, with no state check.
     */
    override fun syncLegal(callback: BCTokenManager.BCTokenResultCallback<BCLegal>) {
        BCLegalRepository.getInstance().syncLegal(callback)
    }

    /**
     * Shows the biometric prompt on the given activity. On success, authentication is reported
     * first, then PinUnlockTask unlocks with the secret released by the fingerprint manager. A
     * failed attempt is wrapped in BCTokenFingerprintException with code -1.
     */
    @Throws(BCTokenException::class)
    override fun unlockWithBiometric(
        activity: FragmentActivity,
        promptInfo: BCBiometricPromptInfo,
        fingerprintCallback: BCTokenManager.BCTokenFingerprintCallback
    ) {
        requireState(SDK_REGISTERED)

        session.fingerprintManager!!.authenticate(
            activity, promptInfo,
            object : BCTokenFingerprintManager.FingerprintCallback {
                override fun onAuthenticated(secret: ByteArray?) {
                    fingerprintCallback.onAuthenticationSucceeded()

                    try {
                        val pinCallback: BCTokenManager.BCTokenResultCallback<Boolean> =
                            object : BCTokenManager.BCTokenResultCallback<Boolean> {
                                override fun onResult(result: Boolean) {
                                    fingerprintCallback.onUnlockResult(result)
                                }

                                override fun onError(exception: BCTokenException) {
                                    fingerprintCallback.onUnlockError(exception)
                                }
                            }
                        // Checked again because the SDK can be reset while the prompt is open.
                        // Failing here reports onUnlockError instead of queuing the unlock.
                        requireState(SDK_REGISTERED)
                        val task = PinUnlockTask(
                            this@BCTokenManagerImpl, secret, true, true,
                            pinCallback
                        )
                        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
                    } catch (e: BCTokenException) {
                        fingerprintCallback.onUnlockError(e)
                    }
                }

                override fun onFailed(msg: String?) {
                    fingerprintCallback.onAuthenticationFailed(BCTokenFingerprintException(-1, msg))
                }

                override fun onError(exception: BCTokenFingerprintException) {
                    fingerprintCallback.onAuthenticationError(exception)
                }

                override fun onCancelled() {
                    fingerprintCallback.onAuthenticationCancelled()
                }
            })
    }

    /**
     * Legacy variant with the same flow and callbacks as unlockWithBiometric, but without an
     * activity or prompt info.
     */
    @Throws(BCTokenException::class)
    override fun unlockWithFingerprint(fingerprintCallback: BCTokenManager.BCTokenFingerprintCallback) {
        requireState(SDK_REGISTERED)

        session.fingerprintManager!!.authenticateLegacy(
            object : BCTokenFingerprintManager.FingerprintCallback {
                override fun onAuthenticated(secret: ByteArray?) {
                    fingerprintCallback.onAuthenticationSucceeded()

                    try {
                        val pinCallback: BCTokenManager.BCTokenResultCallback<Boolean> =
                            object : BCTokenManager.BCTokenResultCallback<Boolean> {
                                override fun onResult(result: Boolean) {
                                    fingerprintCallback.onUnlockResult(result)
                                }

                                override fun onError(exception: BCTokenException) {
                                    fingerprintCallback.onUnlockError(exception)
                                }
                            }
                        requireState(SDK_REGISTERED)
                        val task = PinUnlockTask(
                            this@BCTokenManagerImpl, secret, true,
                            true, pinCallback
                        )
                        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
                    } catch (e: BCTokenException) {
                        fingerprintCallback.onUnlockError(e)
                    }
                }

                override fun onFailed(msg: String?) {
                    fingerprintCallback.onAuthenticationFailed(BCTokenFingerprintException(-1, msg))
                }

                override fun onError(exception: BCTokenFingerprintException) {
                    fingerprintCallback.onAuthenticationError(exception)
                }

                override fun onCancelled() {
                    fingerprintCallback.onAuthenticationCancelled()
                }
            })
    }

    /**
     * Passes false as the fourth argument, where both biometric paths pass true; adjustUnlockTries
     * comes from the caller. Only registration is checked before queuing.
     */
    @Throws(BCTokenException::class)
    override fun unlockWithPin(
        pin: ByteArray?, adjustUnlockTries: Boolean,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)

        val task = PinUnlockTask(
            this, pin, adjustUnlockTries, false,
            callback
        )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The argument is ignored; whatever loyalty listener is registered gets cleared.
     */
    override fun unregisterLoyaltyCallback(callback: BCTokenManager.BCTokenLoyalityCallback) {
        this.loyaltyCallback = null
    }

    /**
     * The argument is not compared; any registered payment listener is cleared.
     */
    override fun unregisterPaymentCallback(paymentCallback: BCTokenPaymentCallback) {
        this.paymentCallback = null
    }

    /**
     * The argument is not compared; the current reset listener is cleared, including one set by
     * init.
     */
    override fun unregisterResetCallback(callback: BCTokenManager.BCTokenResetCallback) {
        this.resetCallback = null
    }

    /**
     * A fixed value of 5, not read from the session.
     */
    override val numOfMaxUnlockAttempts: Int get() {
        return 5
    }

    /**
     * Delegates with the certificate uuid but no certificate number.
     */
    @Throws(BCTokenException::class)
    override fun setupPin(
        pin: ByteArray?,
        sdkHost: String,
        certificateUuid: String?,
        headerSignCallback: Boolean,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        setupPinInternal(
            pin,
            sdkHost,
            certificateUuid,
            headerSignCallback,
            null,
            callback
        )
    }

    /**
     * Delegates with a null ordinal.
     */
    @Throws(BCTokenException::class)
    override fun postQRCode(
        token: String, cmp: String?,
        callback: BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse>
    ) {
        postQRCode(token, cmp, null, callback)
    }

    /**
     * The only public overload that passes a certificate number through.
     */
    @Throws(BCTokenException::class)
    override fun setupPin(
        pin: ByteArray?,
        sdkHost: String,
        certificateUuid: String?,
        headerSignCallback: Boolean,
        certificateNumber: ByteArray?,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        setupPinInternal(
            pin,
            sdkHost,
            certificateUuid,
            headerSignCallback,
            certificateNumber,
            callback
        )
    }

    /**
     * An empty token goes to the callback as BCTokenNotAllowedException. cmp and ordinal may be
     * null and are passed to getQrCode as given.
     */
    @Throws(BCTokenException::class)
    override fun postQRCode(
        token: String, cmp: String?, ordinal: String?,
        callback: BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        if (!TextUtils.isEmpty(token)) {
            val task: BCBackgroundTask<Void, Boolean, BCTokenQRCodeResponse> =
                object : BCBackgroundTask<Void, Boolean, BCTokenQRCodeResponse>() {
                    @Throws(Exception::class)
                    override fun handleBackground(vararg params: Void?): BCTokenQRCodeResponse? {
                        return restClient.getQrCode(
                            session.sessionToken, token, cmp, ordinal
                        )
                    }

                    override fun handleResult(result: BCTokenQRCodeResponse?) {
                        callback.onResult(result!!)
                    }

                    override fun handleError(exception: Exception) {
                        BCLog.e(TAG, exception.message)
                        CallbackErrorReporter.report(callback)
                    }
                }
            task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
        } else {
            callback.onError(BCTokenNotAllowedException())
        }
    }

    /**
     * Looks up the request stored by a push event. Unknown ids go to the callback as
     * BCTokenNotAllowedException. The caller's amount goes to PaymentApprovalTask with 1, where
     * cancelPayment passes 0 and 2.
     */
    @Throws(BCTokenException::class)
    override fun approvePayment(
        id: Long,
        anyOtherId: String?,
        amountInCents: Int,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val paymentRequest = session.getMerchantTokenRequest(id)
        if (paymentRequest == null) {
            callback.onError(BCTokenNotAllowedException())
            return
        }

        val task = PaymentApprovalTask(
            this, null, paymentRequest,
            amountInCents,
            1,
            callback
        )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Confirms by code through MerchantTokenConfirmByIdTask, with no stored-request lookup.
     */
    @Throws(BCTokenException::class)
    override fun approveMerchantTokenRequest(
        code: String,
        errorCallback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task =
            MerchantTokenConfirmByIdTask(
                this,
                code, BCConfirmState.CONFIRMED, errorCallback
            )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Declines by code through the same by-code task with DECLINED.
     */
    @Throws(BCTokenException::class)
    override fun cancelMerchantTokenRequest(
        code: String,
        callback: BCTokenManager.BCTokenResultCallback<Boolean>
    ) {
        requireState(SDK_REGISTERED)
        requireNetwork()
        session.checkUnlocked()

        val task =
            MerchantTokenConfirmByIdTask(
                this,
                code, BCConfirmState.DECLINED, callback
            )
        task.executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The decision passed to the confirm tasks, both the stored-request and the by-code forms.
     */
    internal enum class BCConfirmState {
        CONFIRMED,
        DECLINED,
    }

    /**
     * After an unlock: the push channel reconnects, and the client certificate is migrated to
     * the EC key where needed, followed by the security mode check.
     */
    internal fun onUnlocked() {
        // reconnectWebSocket does nothing unless registered; the migration task is queued in any
        // case.
        reconnectWebSocket()
        CertificateMigrationTask(this).executeOnExecutor(BCBackgroundTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Lets package tasks run the local wipe with their own notify and telemetry flags.
     */
    internal fun resetLocal(notify: Boolean, telemetry: Boolean) = resetSdk(notify, telemetry)

    /**
     * The maximum of failed unlocks was reached: the stored wallet is wiped.
     */
    internal fun resetAfterFailedUnlocks() = resetSdk(true, true)

    companion object {
        // Log tag used by every BCLog call in this class.
        private val TAG: String? = "BCTokenManager"

        // Accessors for the Java tasks of this package.
        @JvmStatic fun getContext(manager: BCTokenManagerImpl): Context = manager.context
        @JvmStatic fun getSession(manager: BCTokenManagerImpl): BCTokenSession = manager.session
        @JvmStatic fun getRestClient(manager: BCTokenManagerImpl): TokenRestClient = manager.restClient
        @JvmStatic fun getSecureStorage(manager: BCTokenManagerImpl): RsaKeyHolder = manager.secureStorage
        // Lets a package task replace the key holder. checkSecurityMode then tests readiness on
        // the new holder.
        @JvmStatic fun setSecureStorage(manager: BCTokenManagerImpl, holder: RsaKeyHolder) { manager.secureStorage = holder }
        @JvmStatic fun getWebSocketManager(manager: BCTokenManagerImpl): BCTokenWebSocketManager? = manager.webSocketManager
        // Exposes the private security mode check so package tasks can run it after the
        // certificate work.
        @JvmStatic fun invokeSecurityModeCheck(manager: BCTokenManagerImpl) = manager.checkSecurityMode()
    }
}
