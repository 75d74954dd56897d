/*
 * Runs each back-end operation of the token manager off the main thread: handleBackground makes
 * the REST calls and store writes, then handleResult or handleError reports to the caller's
 * callback. Setup and a successful unlock call manager.onUnlocked before the callback, and both
 * outcomes of a reset end in manager.resetLocal. The barcode and confirmation tasks start with
 * session.checkUnlocked, so they fail while the store is not open. Two tasks are open classes
 * whose subclasses change only the REST call and cache slots (AP barcodes) or the id that is sent
 * (merchant token request).
 */
package at.privatra.sdk.token

import at.privatra.sdk.core.BCBackgroundTask
import at.privatra.sdk.network.BCLog
import java.security.MessageDigest
import java.util.LinkedList

/*
 * The background jobs of BCTokenManagerImpl that talk to the back end. Each reports to its
 * callback on the main thread (BCBackgroundTask).
 */

private const val TAG = "BCTokenManager"

/**
 * Fresh random bytes for the salt; prepare runs before each generator is built, and the generator
 * takes the manager's randomMode.
 */
private fun randomBytes(manager: BCTokenManagerImpl, size: Int): ByteArray {
    BCTokenSecurePRNG.prepare()
    return ByteArray(size).also { BCTokenSecurePRNG.LinuxPRNGSecureRandom(manager.randomMode).engineNextBytes(it) }
}

/**
 * The salt is hashed first, then the PIN, into a 32-byte secret: a 16-byte salt and a 4-byte PIN
 * feed 20 bytes to SHA-256. The same PIN under a new salt gives another secret, so the salt must
 * be kept with the session.
 */
private fun walletSecret(salt: ByteArray, pin: ByteArray): ByteArray =
    MessageDigest.getInstance("SHA-256").run { update(salt); digest(pin) }

/**
 * Registers the client (its key's certificate signing request), creates (or, with a migration
 * code, takes over) the wallet for SHA-256(salt + PIN) and opens the store under the PIN.
 */
internal class SetupPinTask(
    private val manager: BCTokenManagerImpl,
    private val certificateUuid: String?,
    private val pin: ByteArray,
    private val headerSign: Boolean,
    private val sdkHost: String,
    private val migrationCode: ByteArray?,
    private val callback: BCTokenManager.BCTokenResultCallback<in Boolean>?
) : BCBackgroundTask<Void, Void, Boolean>() {

    override fun handleBackground(vararg params: Void?): Boolean {
        // The CSR is built from the key in secureStorage; certificateUuid is passed on as it is
        // and may be null.
        val registration = manager.restClient.registerClient(
            CertificateRequestUtil.createCsr(manager.secureStorage), certificateUuid
        )
        // A certificate is stored only when the back end has already issued one in this response.
        registration.certificate?.let { RsaKeyHolder.storeCertificate(it) }
        val salt = randomBytes(manager, 16)
        val secret = walletSecret(salt, pin)
        val accessToken = registration.accessToken ?: ""
        // With a migration code the back end takes over an existing wallet instead of creating a
        // new one; both calls give the response used below.
        val wallet = if (migrationCode != null) {
            manager.restClient.migrateWallet(accessToken, secret, migrationCode)
        } else {
            manager.restClient.createWallet(accessToken, secret)
        }
        // The wallet's access token wins over the registration's, and the salt is stored so that
        // later unlocks can rebuild the same secret.
        manager.session.register(pin, salt, wallet.accessToken ?: accessToken, wallet.privatraId)
        manager.session.setCertificateId(registration.requestId)
        // These writes take the PIN, so they come after register, which opens the store under it.
        manager.dataStore.putSdkHost(sdkHost, pin)
        manager.dataStore.putUseHeaderSignature(pin, headerSign)
        // A new PIN starts with no failed unlocks.
        manager.dataStore.putNumOfFailedUnlocks(0)
        return true
    }

    override fun handleResult(result: Boolean?) {
        // onUnlocked runs before the callback, so the SDK is already unlocked when the caller
        // hears of it.
        manager.onUnlocked()
        callback?.onResult(result == true)
    }

    override fun handleError(exception: Exception) {
        BCLog.e(TAG, "Setup of the PIN failed: ${exception.message}")
        // An exception that is not a BCTokenException reaches the caller as a
        // BCTokenInternalException; only the log keeps its message.
        callback?.onError(exception as? BCTokenException ?: BCTokenInternalException())
    }
}

/**
 * Opens the store with the PIN. A wrong PIN counts as a failed unlock and is reported as an
 * error; at the maximum number of attempts the SDK is reset.
 */
internal class PinUnlockTask(
    private val manager: BCTokenManagerImpl,
    private val pin: ByteArray?,
    private val adjustUnlockTries: Boolean,
    private val biometric: Boolean,
    private val callback: BCTokenManager.BCTokenResultCallback<in Boolean>
) : BCBackgroundTask<Void, Void, Boolean>() {

    override fun handleBackground(vararg params: Void?): Boolean {
        val type = if (biometric) BCUnlockType.BCUnlockTypeBiometric else BCUnlockType.BCUnlockTypePin
        val session = manager.session
        // A null PIN skips the unlock and counts as a failed attempt.
        if (pin != null && session.unlock(pin, type)) {
            session.setNumOfFailedUnlocks(0)
            return true
        }
        // Example with a maximum of 3: the first two wrong PINs only raise the stored count to 1
        // and 2, and the third reaches 3 and resets the SDK. Every wrong attempt still ends in the
        // exception below.
        val failed = session.numOfFailedUnlocks + 1
        session.setNumOfFailedUnlocks(failed)
        if (failed >= manager.numOfMaxUnlockAttempts) {
            manager.resetAfterFailedUnlocks()
        }
        throw BCTokenSDKLockedException("Wrong PIN.")
    }

    override fun handleResult(result: Boolean?) {
        // onUnlocked runs only for a true result, and before the callback.
        if (result == true) manager.onUnlocked()
        callback.onResult(result == true)
    }

    override fun handleError(exception: Exception) {
        BCLog.e(TAG, "Unlock failed: ${exception.message}")
        callback.onError(exception as? BCTokenException ?: BCTokenInternalException())
    }
}

/**
 * Deletes the wallet at the back end (a failure there is only logged) and resets the SDK.
 */
internal class ResetTask(
    private val manager: BCTokenManagerImpl,
    private val notify: Boolean,
    private val telemetry: Boolean
) : BCBackgroundTask<Void, Void, Boolean>() {

    override fun handleBackground(vararg params: Void?): Boolean {
        try {
            // Without a session token no remote delete is tried, and the local reset still
            // follows.
            manager.session.sessionToken?.let { manager.restClient.deleteWallet(it) }
        } catch (e: Exception) {
            BCLog.e(TAG, "Failed to delete the wallet: ${e.message}")
        }
        return true
    }

    /**
     * The local reset runs on both outcomes, with the same notify and telemetry flags.
     */
    override fun handleResult(result: Boolean?) = manager.resetLocal(notify, telemetry)

    override fun handleError(exception: Exception) = manager.resetLocal(notify, telemetry)
}

/**
 * Opens a payment session for a card (sending the offline barcodes it holds and those handed out
 * since) and answers with its online barcode; the fresh offline barcodes are cached.
 */
internal open class OnlineBarcodeTask(
    protected val manager: BCTokenManagerImpl,
    protected val cardId: String,
    private val currentBarcode: String?,
    private val callback: BCTokenManager.BCTokenResultCallback<in BCBarcode>
) : BCBackgroundTask<Void, Void, BCBarcode?>() {

    /**
     * Overridable hooks: the AP subclass replaces this call and the two cache operations below,
     * while handleBackground stays shared.
     */
    protected open fun createSession(token: String?, secret: ByteArray, serverCardId: String, used: LinkedList<BCTokenDtoUsedToken>): SessionResponse =
        manager.restClient.createSession(token, secret, serverCardId, currentBarcode, manager.session.cardCache.joinOfflineBarcodes(cardId), used)

    protected open fun storeOffline(barcodes: LinkedList<BCTokenDtoBarcodeResponse>) =
        manager.session.cardCache.storeOfflineBarcodes(cardId, barcodes)

    protected open fun clearUsed() = manager.session.cardCache.clearUsedTokens(cardId)

    override fun handleBackground(vararg params: Void?): BCBarcode? {
        val session = manager.session
        // Throws before any token is taken from the session when the store is not open.
        session.checkUnlocked()
        val used = LinkedList<BCTokenDtoUsedToken>()
        // Each offline token removed since the last request is reported as used, stamped with the
        // current time.
        session.takeRemovedOfflineTokens().forEach { used.add(BCTokenDtoUsedToken(it, java.util.Date())) }
        val response = try {
            createSession(session.sessionToken, session.secretKey, session.cardCache.getCardId(cardId), used)
        } catch (e: Exception) {
            // Not taken by the back end: the barcodes go with the next session request.
            used.forEach { it.token?.let(session::removeOfflineToken) }
            throw e
        }
        // Offline barcodes are stored only when the response carries them, and used tokens are
        // cleared only after a successful request.
        response.offlineBarcodes?.let { storeOffline(it) }
        clearUsed()
        return response.toBarcode()
    }

    override fun handleResult(result: BCBarcode?) = callback.onResult(result!!)

    override fun handleError(exception: Exception) {
        BCLog.e(TAG, "Barcode request failed: ${exception.message}")
        // Whatever failed, the caller gets a BCTokenInternalException; the cause is only logged.
        CallbackErrorReporter.report(callback)
    }
}

/**
 * The same for the card's AP (acceptance point) barcodes.
 */
internal class OnlineApBarcodeTask(
    manager: BCTokenManagerImpl,
    cardId: String,
    private val currentBarcode: String?,
    callback: BCTokenManager.BCTokenResultCallback<in BCBarcode>
) : OnlineBarcodeTask(manager, cardId, currentBarcode, callback) {

    /**
     * The subclass keeps its own currentBarcode because the parent's copy is private.
     */
    override fun createSession(token: String?, secret: ByteArray, serverCardId: String, used: LinkedList<BCTokenDtoUsedToken>): SessionResponse =
        manager.restClient.createApSession(token, secret, serverCardId, currentBarcode, manager.session.cardCache.joinOfflineApBarcodes(cardId), used)

    override fun storeOffline(barcodes: LinkedList<BCTokenDtoBarcodeResponse>) =
        manager.session.cardCache.storeOfflineApBarcodes(cardId, barcodes)

    override fun clearUsed() = manager.session.cardCache.clearUsedApTokens(cardId)
}

/**
 * Approves (state 1) or cancels (state 2) a payment that asked for confirmation, with a tip.
 */
internal class PaymentApprovalTask(
    private val manager: BCTokenManagerImpl,
    private val reason: String?,
    private val request: MerchantTokenRequest,
    private val tipAmount: Int,
    private val state: Int,
    private val callback: BCTokenManager.BCTokenResultCallback<in Boolean>
) : BCBackgroundTask<Void, Void, Boolean>() {

    override fun handleBackground(vararg params: Void?): Boolean {
        manager.session.checkUnlocked()
        // Any state other than 1 is sent as DECLINED, so 2 and any unexpected value both decline.
        val stateName = if (state == 1) "APPROVED" else "DECLINED"
        // The order id is sent when present, otherwise the request's token.
        manager.restClient.approveOrderWithTip(manager.session.sessionToken, request.orderId ?: request.token, stateName, tipAmount)
        return true
    }

    override fun handleResult(result: Boolean?) = callback.onResult(result == true)

    override fun handleError(exception: Exception) {
        BCLog.e(TAG, "Payment approval failed: ${exception.message}")
        CallbackErrorReporter.report(callback)
    }
}

/**
 * Confirms or declines a merchant token request.
 */
internal open class MerchantTokenConfirmByIdTask(
    private val manager: BCTokenManagerImpl,
    private val merchantToken: String,
    private val state: BCTokenManagerImpl.BCConfirmState,
    private val callback: BCTokenManager.BCTokenResultCallback<in Boolean>
) : BCBackgroundTask<Void, Void, Boolean>() {

    override fun handleBackground(vararg params: Void?): Boolean {
        manager.session.checkUnlocked()
        // The back end receives the confirm state's enum name as text.
        manager.restClient.confirmMerchantToken(manager.session.sessionToken, merchantToken, state.name)
        return true
    }

    override fun handleResult(result: Boolean?) = callback.onResult(result == true)

    override fun handleError(exception: Exception) {
        BCLog.e(TAG, "Merchant token confirmation failed: ${exception.message}")
        CallbackErrorReporter.report(callback)
    }
}

/**
 * Confirms by the request's token, so a whole MerchantTokenRequest can be passed where the by-id
 * task needs only that token.
 */
internal class MerchantTokenConfirmTask(
    manager: BCTokenManagerImpl,
    request: MerchantTokenRequest,
    state: BCTokenManagerImpl.BCConfirmState,
    callback: BCTokenManager.BCTokenResultCallback<in Boolean>
) : MerchantTokenConfirmByIdTask(manager, request.token, state, callback)

/**
 * Confirms or declines a DMS authorisation request.
 */
internal class DmsConfirmTask(
    private val manager: BCTokenManagerImpl,
    private val authorisationId: String,
    private val uniqueRequestId: String,
    private val state: BCTokenManagerImpl.BCConfirmState,
    private val callback: BCTokenManager.BCTokenResultCallback<in Boolean>
) : BCBackgroundTask<Void, Void, Boolean>() {

    override fun handleBackground(vararg params: Void?): Boolean {
        manager.session.checkUnlocked()
        // Unlike the merchant token task, the state is handed to the REST client as the enum
        // itself.
        manager.restClient.confirmAuthorisation(manager.session.sessionToken, authorisationId, uniqueRequestId, state)
        return true
    }

    override fun handleResult(result: Boolean?) = callback.onResult(result == true)

    override fun handleError(exception: Exception) {
        BCLog.e(TAG, "DMS confirmation failed: ${exception.message}")
        CallbackErrorReporter.report(callback)
    }
}
