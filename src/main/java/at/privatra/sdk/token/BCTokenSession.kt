package at.privatra.sdk.token

import android.content.Context
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * The user's session in the token SDK: the unlocked state and the values read through it.
 *
 * The PIN is the local secret: it unlocks the encrypted store (TokenSharedPreferences) and the
 * card cache. The wallet secret sent to the back end is SHA-256(salt + PIN), the salt being kept
 * encrypted under the PIN. Notifications and confirmation requests received while the app runs
 * are kept in memory by id.
 */
internal class BCTokenSession(context: Context, private val dataStore: TokenSharedPreferences) {

    val cardCache = BCTokenCardCache(dataStore)

    val fingerprintManager: BCTokenFingerprintManager? = try {
        BCTokenFingerprintManager(context, dataStore)
    } catch (e: Exception) {
        null
    }

    private var pin: ByteArray? = null
    private var signatureMode = false
    private var certificateValid = true
    private var certificateId: String? = null
    private var webviewUrl: String? = null
    private var newWebviewUrl: String? = null
    var unlockType: BCUnlockType = BCUnlockType.BCUnlockTypeUnknown
        private set

    private val notifications = ConcurrentHashMap<Long, BCTokenNotification>()
    private val merchantTokenRequests = ConcurrentHashMap<Long, MerchantTokenRequest>()
    private val removedOfflineTokens = HashSet<String>()

    val isUnlocked: Boolean
        get() = pin != null

    @Throws(BCTokenException::class)
    fun checkUnlocked() {
        if (pin == null) throw BCTokenSDKLockedException()
    }

    /**
     * Opens the store with the PIN; false (and still locked) when the PIN does not open it.
     */
    fun unlock(pin: ByteArray, unlockType: BCUnlockType): Boolean {
        if (!dataStore.validateSecret(pin)) return false
        this.pin = pin.copyOf()
        this.unlockType = unlockType
        cardCache.setEncryptionKey(this.pin)
        dataStore.migrateStorage(this.pin)
        return true
    }

    fun setLocked(locked: Boolean) {
        if (locked) {
            pin = null
            cardCache.clearAll()
            dataStore.clearAll()
        }
    }

    /**
     * Keeps the PIN the caller says is current, as changePin needs it to re-encrypt the store.
     * The store itself decides whether it is the right one.
     */
    fun storePin(pin: ByteArray?, fingerprint: Boolean) {
        pin ?: return
        if (dataStore.validateSecret(pin)) {
            unlock(pin, if (fingerprint) BCUnlockType.BCUnlockTypeBiometric else BCUnlockType.BCUnlockTypePin)
        }
    }

    /**
     * Re-encrypts the store under the new PIN and keeps the new salt; true on success.
     */
    @Throws(BCTokenException::class)
    fun updatePin(newPin: ByteArray, fingerprint: Boolean, salt: ByteArray): Boolean {
        val oldPin = pin ?: throw BCTokenSDKLockedException()
        val token = dataStore.getJwtToken(oldPin)
        if (!dataStore.changeSecret(oldPin, newPin)) return false
        dataStore.putSalt(newPin, salt)
        token?.let { dataStore.putJwtToken(it, newPin) }
        unlock(newPin, if (fingerprint) BCUnlockType.BCUnlockTypeBiometric else BCUnlockType.BCUnlockTypePin)
        return true
    }

    /**
     * Sets up the store for a new wallet: PIN, salt and session token.
     */
    @Throws(BCTokenException::class, TokenCryptoException::class)
    fun register(pin: ByteArray, salt: ByteArray, accessToken: String?, privatraId: String?) {
        dataStore.setSecret(pin)
        if (!unlock(pin, BCUnlockType.BCUnlockTypePin)) throw BCTokenInternalException("Failed to open the new store.")
        dataStore.putSalt(pin, salt)
        accessToken?.let { dataStore.putJwtToken(it, pin) }
        privatraId?.let { dataStore.putPrivatraId(it) }
        dataStore.putState(BCSdkState.SDK_REGISTERED)
    }

    /** The session token of the back end (null before registration or while locked). */
    val sessionToken: String?
        get() = pin?.let { dataStore.getJwtToken(it) }

    fun getAccessToken(): String? = sessionToken

    @Throws(BCTokenException::class)
    fun isTokenSession(): Boolean = signatureMode && certificateValid

    @Throws(BCTokenException::class)
    fun getKeyId(): String = certificateId ?: dataStore.getCertUuid(pin ?: throw BCTokenSDKLockedException()) ?: ""

    /** SHA-256(salt + PIN), the wallet secret known to the back end. */
    @get:Throws(BCTokenException::class)
    val secretKey: ByteArray
        get() {
            val pin = pin ?: throw BCTokenSDKLockedException()
            val digest = MessageDigest.getInstance("SHA-256")
            dataStore.getSecretValue(pin)?.let { digest.update(it) }
            return digest.digest(pin)
        }

    val deviceId: String get() = dataStore.getOrCreateDeviceId()
    val sdkState: BCSdkState get() = dataStore.sdkState
    val privatraId: String? get() = dataStore.privatraId
    val activeUserId: String? get() = dataStore.activeUserId
    val pinLength: Int get() = dataStore.pinLength
    val numOfFailedUnlocks: Int get() = dataStore.numOfFailedUnlocks
    val portalUrl: String? get() = dataStore.portalUrl ?: webviewUrl
    val newCardUrl: String? get() = dataStore.newCardUrl
    val uiSdkConfig: BCUiSdkConfig? get() = dataStore.uiSdkConfig
    val defaultCard: Boolean get() = dataStore.showDefaultCard
    val cardSettings: Boolean get() = dataStore.showCardSettings
    val isExtendedCustomTextEnabled: Boolean get() = dataStore.isExtendedCustomTextProviderEnabled

    fun setNumOfFailedUnlocks(count: Int) = dataStore.putNumOfFailedUnlocks(count)
    fun setSignatureMode(signature: Boolean) { signatureMode = signature }
    fun setCertificateValid(valid: Boolean) { certificateValid = valid }
    fun setCertificateId(id: String?) { certificateId = id; pin?.let { p -> id?.let { dataStore.putCertUuid(it, p) } } }
    fun setUnlockType(type: BCUnlockType) { unlockType = type }
    fun setWebviewUrl(url: String?) { webviewUrl = url; url?.let { dataStore.putPortalUrl(it) } }
    fun setNewWebviewUrl(url: String?) { newWebviewUrl = url; url?.let { dataStore.putBottomSheetWebViewUrl(it) } }
    fun setNewCardUrl(url: String?) { url?.let { dataStore.putNewCardUrl(it) } }
    fun setShowDefaultCard(show: Boolean) = dataStore.putShowDefaultCard(show)
    fun setShowCardSettings(show: Boolean) = dataStore.putShowCardSettings(show)
    fun setExtendedCustomTextEnabled(enabled: Boolean) = dataStore.putExtendedCustomTextProvider(enabled)
    fun setUiSdkConfig(config: BCUiSdkConfig?) { config?.let { dataStore.putUiSdkConfig(it) } }

    fun getLegal(): BCLegal? = dataStore.legal
    fun setLegal(legal: BCLegal) = dataStore.putLegal(legal)
    fun getAcceptedLegalVersion(): Int = dataStore.acceptedLegalVersion
    fun setAcceptedLegalVersion(version: Int) = dataStore.putAcceptedLegalVersion(version)

    /** The bottom sheet's web view URL of the last wallet refresh. */
    fun getCachedResult(): String? = dataStore.bottomSheetWebViewUrl

    fun getNotification(id: Long): BCTokenNotification? = notifications[id]
    fun storeNotification(id: Long, notification: BCTokenNotification) { notifications[id] = notification }
    fun getMerchantTokenRequest(id: Long): MerchantTokenRequest? = merchantTokenRequests[id]
    fun storeMerchantTokenRequest(id: Long, request: MerchantTokenRequest) { merchantTokenRequests[id] = request }

    /**
     * Marks an offline barcode as handed out; it goes to the back end as used with the next
     * session request.
     */
    fun removeOfflineToken(barcode: String) {
        synchronized(removedOfflineTokens) { removedOfflineTokens.add(barcode) }
    }

    fun takeRemovedOfflineTokens(): List<String> = synchronized(removedOfflineTokens) {
        removedOfflineTokens.toList().also { removedOfflineTokens.clear() }
    }
}
