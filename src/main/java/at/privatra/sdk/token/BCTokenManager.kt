package at.privatra.sdk.token

import android.content.Context
import android.util.Log

import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentActivity

import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto

/**
 * This interface is the entry point to all pre card operations, such as merchant payments, user lifecycle, etc.
 * Use the [create()][BCTokenManager.Companion.create] and [init(Context, Environment, bcTokenResetCallback)][BCTokenManager.init] methods to instantiate and initialize the SDK.
 * @constructor Use [create()][BCTokenManager.Companion.create] to create a new instance of [BCTokenManager]
 */
interface BCTokenManager {

  /**
   * Each function below switches over all three constants as an expression. Adding a constant
   * therefore fails to compile until every function gets a branch for it.
   */
  enum class Environment {
    PRODUCTION,
    SANDBOX,
    STAGING;

    /**
     * Returns the value of the `privatra_sdk_token_base_endpoint_$environment` resource.
     *
     * @param context
     * The [Context] used to read the resource
     */
    fun getBaseEndpoint(context: Context): String {
      // Values come from string resources. They follow the resources of the passed context, not
      // constants in code.
      return when (this) {
        SANDBOX -> context.getString(R.string.privatra_sdk_token_base_endpoint_sandbox)
        STAGING -> context.getString(R.string.privatra_sdk_token_base_endpoint_staging)
        PRODUCTION -> context.getString(R.string.privatra_sdk_token_base_endpoint_production)
      }
    }

    /**
     * Returns the value of the `privatra_sdk_token_host_$environment` resource.
     *
     * @param context
     * The [Context] used to read the resource
     */
    fun getHost(context: Context): String {
      developerHost(context)?.let { return it }
      // The host is read from a resource separate from the base endpoint, so changing one does not
      // change the other.
      return when (this) {
        SANDBOX -> context.getString(R.string.privatra_sdk_token_host_sandbox)
        STAGING -> context.getString(R.string.privatra_sdk_token_host_staging)
        PRODUCTION -> context.getString(R.string.privatra_sdk_token_host_production)
      }
    }

    /**
     * Returns the value of the `privatra_sdk_token_host_ca_$environment` resource.
     *
     * @param context
     * The [Context] used to read the resource
     */
    fun getHostCA(context: Context): String {
      developerHost(context)?.let { return it }
      // The CA is returned as the raw resource string. No parsing or validation happens here.
      return when (this) {
        SANDBOX -> context.getString(R.string.privatra_sdk_token_host_ca_sandbox)
        STAGING -> context.getString(R.string.privatra_sdk_token_host_ca_staging)
        PRODUCTION -> context.getString(R.string.privatra_sdk_token_host_ca_production)
      }
    }

    /**
     * Returns the log level of the environment: [Log.DEBUG] for [SANDBOX] and [STAGING], 9 for [PRODUCTION].
     */
    fun getLogLevel(): Int {
      // Needs no Context because the level is fixed in code. SANDBOX and STAGING share Log.DEBUG.
      return when (this) {
        SANDBOX, STAGING -> Log.DEBUG
        PRODUCTION -> 9
      }
    }

    /**
     * This function is to get the socket endpoint of defined environment.
     * @param context
     * The [Context] used to read the resource
     */
    fun getSocketEndpoint(context: Context): String {
      developerHost(context)?.let { return "wss://$it/socket/websocket" }
      // Each environment has its own socket resource, independent of the base endpoint and host
      // resources.
      return when (this) {
        SANDBOX -> context.getString(R.string.privatra_sdk_token_socket_endpoint_sandbox)
        STAGING -> context.getString(R.string.privatra_sdk_token_socket_endpoint_staging)
        PRODUCTION -> context.getString(R.string.privatra_sdk_token_socket_endpoint_production)
      }
    }

    companion object {
      /**
       * Developer setting (host[:port], e.g. "127.0.0.1:8443"): when set, the REST, CA and socket
       * hosts of every environment are this one, so a run can use a local payment server.
       */
      const val DEVELOPER_SETTINGS = "at.privatra.sdk.token.BCTokenDeveloperSettings"
      const val DEVELOPER_HOST = "paymentServerHost"

      fun developerHost(context: Context): String? =
        context.getSharedPreferences(DEVELOPER_SETTINGS, Context.MODE_PRIVATE)
          .getString(DEVELOPER_HOST, null)?.takeIf { it.isNotBlank() }
    }
  }

  /**
   * Passed to init and replaceable later through setResetCallback. Failures arrive through
   * onError, and outcomes through onReset or onResetInvalidKeystore.
   */
  interface BCTokenResetCallback {
    fun onError(exception: BCTokenException)

    fun onReset(success: Boolean)

    fun onResetInvalidKeystore()
  }

  /**
   * Operations that take this callback report either onError with a BCTokenException or onResult
   * with the typed value.
   */
  interface BCTokenResultCallback<T> {
    fun onError(exception: BCTokenException)

    fun onResult(result: T)
  }

  /**
   * Authentication events are kept apart from unlock outcomes. The first four methods cover
   * authentication, and the last two cover the unlock result.
   */
  interface BCTokenFingerprintCallback {
    fun onAuthenticationCancelled()

    /**
     * Error and failure both carry a BCTokenFingerprintException, while onUnlockError carries a
     * plain BCTokenException.
     */
    fun onAuthenticationError(exception: BCTokenFingerprintException)

    fun onAuthenticationFailed(exception: BCTokenFingerprintException)

    fun onAuthenticationSucceeded()

    fun onUnlockError(exception: BCTokenException)

    fun onUnlockResult(success: Boolean)
  }

  /**
   * The notification method takes no arguments, so no details are delivered through this callback.
   */
  interface BCTokenLoyalityCallback {
    fun onReceiveLoyaltyNotification()
  }

  /**
   * Unlike BCTokenResultCallback, a result here is two strings. Used by the String overload of
   * approvePayment.
   */
  interface BCTokenApproveResultCallback {
    fun onError(exception: BCTokenException)

    fun onResult(first: String, second: String)
  }

  companion object {
    /**
     * Creates an instance of BCTokenManager with default settings
     * @return a new instance of [BCTokenManager]
     */
    fun create(): BCTokenManager {
      // Each call builds a new BCTokenManagerImpl. Nothing here caches or shares an instance, and
      // the result still needs init before use.
      return BCTokenManagerImpl()
    }
  }

  /**
   * Gets the user's privaTra ID.
   */
  @get:Throws(BCTokenException::class)
  val privaTraID: String?

  /**
   * Whether the default card should be shown.
   */
  @get:Throws(BCTokenException::class)
  val isShowDefaultCard: Boolean

  /**
   * Whether the card settings should be shown.
   */
  @get:Throws(BCTokenException::class)
  val isShowCardSettings: Boolean

  /**
   * Reading this flag may throw BCTokenException, like the show flags above.
   */
  @get:Throws(BCTokenException::class)
  val isEnableExtendedCustomTextProvider: Boolean

  /**
   * The environment the SDK operates in.
   */
  val environment: Environment

  /**
   * The current state of the SDK.
   */
  val state: BCSdkState

  /**
   * Declared without a throws clause, unlike privaTraID and the flags above.
   */
  val privacyUrl: String?

  /**
   * Sets the callback for payment events.
   *
   * @param paymentCallback
   * The callback to be notified.
   */
  fun setPaymentCallback(paymentCallback: BCTokenPaymentCallback)

  /**
   * Stops notifying the provided [paymentCallback].
   */
  fun unregisterPaymentCallback(paymentCallback: BCTokenPaymentCallback)

  /**
   * Sets the callback for the loyalty points notification.
   *
   * @param callback
   * The callback to be notified.
   */
  fun setLoyalityCallback(callback: BCTokenLoyalityCallback)

  /**
   * Stops notifying the provided [BCTokenLoyalityCallback].
   */
  fun unregisterLoyaltyCallback(callback: BCTokenLoyalityCallback)

  /**
   * Clears all loyalty notification related data.
   */
  fun clearLoyaltyNotification()

  /**
   * Sets the callback for reset events.
   */
  fun setResetCallback(callback: BCTokenResetCallback)

  /**
   * Stops notifying the provided [callback].
   */
  fun unregisterResetCallback(callback: BCTokenResetCallback)

  /**
   *  @param languages
   *  The languages to use
   *
   *  @returns
   *  The resulting locale list
   */
  fun setLanguages(languages: List<BCLanguage>): LocaleListCompat

  /**
   * Provides app-specific custom legal content.
   *
   * @param customLegalProvider
   * The provider of the custom legal content
   */
  fun setCustomLegalProvider(provider: BCCustomLegalProvider?)

  /**
   * Resets the SDK Token.
   */
  @Throws(BCTokenException::class)
  fun reset()

  /**
   * Resets the SDK Token.
   *
   * This function does not notify the reset listeners.
   */
  @Throws(BCTokenException::class)
  fun resetWithoutNotification()

  /**
   * Initializes the SDK Token.
   */
  @Throws(BCTokenException::class)
  fun init(context: Context, environment: BCTokenManager.Environment, resetCallback: BCTokenManager.BCTokenResetCallback?, randomMode: BCRandomMode = BCRandomMode.URANDOM, bcDomain: BCDomain = BCDomain.BCE, userAgent: String? = null)

  /**
   * Is unlocked or not
   */
  val isUnlocked: Boolean

  /**
   * Whether a fingerprint is active.
   */
  @get:Throws(BCTokenException::class)
  val isFingerprintActive: Boolean

  /**
   * Whether a fingerprint is available.
   */
  val isFingerprintAvailable: Boolean

  /**
   * Index set when the card UI is shown
   * @see [lastCardIndex]
   */
  fun setCardIndex(index: Int)

  /**
   * Index set via [setCardIndex]
   */
  val lastCardIndex: Int

  /** Number of maximum failed unlocks
   */
  val numOfMaxUnlockAttempts: Int

  /** Number of current failed unlocks
   */
  @get:Throws(BCTokenException::class)
  val numOfFailedUnlocks: Int

  /** Number of expected pin length
   */
  @get:Throws(BCTokenException::class)
  val pinLength: Int

  /**
   * An ID associated with a specific user.
   */
  @get:Throws(BCTokenException::class)
  val activeUserId:String?
  /**
   * Gets the current validated loyalty notification.
   */
  val validatedLoyaltyNotification:LoyaltyNotification?

  /**
   * @param firebaseToken
   */
  fun setFirebaseToken(token: String?)

  /**
   * Unlocks the keystore with the given pin.
   * @param pin
   * User chosen PIN as byte array.
   * @param remember
   * Whether the user should be remembered.
   * @param callback
   * The callback.
   */
  @Throws(BCTokenException::class)
  fun unlockWithPin(pin: ByteArray?, adjustUnlockTries: Boolean, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Changes the given pin of the keystore to a new one.
   *
   * @param oldPin
   * The current PIN as byte array.
   * @param newPin
   * The new PIN as byte array.
   * @param rememberUser
   * Whether the user should be remembered.
   * @param callback
   * The callback.
   */
  @Throws(BCTokenException::class)
  fun changePin(oldPin: ByteArray?, newPin: ByteArray?, rememberUser: Boolean, callback: BCTokenResultCallback<Boolean>)

  /**
   * Sets up a new PIN.
   *
   * @param pin
   * The new PIN as byte array.
   */
  @Throws(BCTokenException::class)
  fun setupPin(pin: ByteArray?, sdkHost: String, certificateUuid: String?, headerSignCallback: Boolean, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Sets up a new PIN.
   *
   * @param pin
   * The new PIN as byte array.
   */
  @Throws(BCTokenException::class)
  fun setupPin(pin: ByteArray?, sdkHost: String, certificateUuid: String?, headerSignCallback: Boolean, certificateNumber: ByteArray?, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Sets up a new PIN.
   *
   * @param pin
   * The new PIN as byte array.
   * @param authToken
   * @param rememberUser
   * @param callback
   */
  @Throws(BCTokenException::class)
  fun setupPin(pin: ByteArray?, sdkHost: String, headerSignCallback: Boolean, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Unlike the setupPin overloads, this takes no PIN, only an auth token.
   */
  @Throws(BCTokenException::class)
  fun setupSDKWithBiometricsOnly(sdkHost: String, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Unlock the keystore with fingerprint.
   */
  @Throws(BCTokenException::class)
  fun unlockWithFingerprint(fingerprintCallback: BCTokenFingerprintCallback)

  /**
   * Needs a FragmentActivity and prompt info. Results use the same BCTokenFingerprintCallback as
   * unlockWithFingerprint.
   */
  @Throws(BCTokenException::class)
  fun unlockWithBiometric(activity: FragmentActivity, promptInfo: BCBiometricPromptInfo, fingerprintCallback: BCTokenFingerprintCallback)

  /**
   * Counterpart of unlockWithFingerprint.
   */
  @Throws(BCTokenException::class)
  fun stopUnlockWithFingerprint()

  /**
   * Counterpart of unlockWithBiometric.
   */
  @Throws(BCTokenException::class)
  fun stopUnlockWithBiometric()

  /**
   * Removes the fingerprint settings.
   */
  @Throws(BCTokenException::class)
  fun deactivateFingerprint(): Boolean

  /**
   * Online variant. The barcode arrives through the callback and is requested with a validation
   * scenario.
   */
  @Throws(BCTokenException::class)
  fun requestOnlineApBarcodeForCard(cId: String, barcode: String?, callback: BCTokenManager.BCTokenResultCallback<BCBarcode>)

  /**
   * Offline variant. Returns the barcode string directly, with no callback.
   */
  @Throws(BCTokenException::class)
  fun requestOfflineApBarcodeForCard(cardId: String): String?

  /**
   * Returns a string and also reports a BCBarcode through the callback, so callers may need to
   * handle both.
   */
  @Throws(BCTokenException::class)
  fun requestBarcodeForCard(cId: String, callback: BCTokenManager.BCTokenResultCallback<BCBarcode>): String?

  /**
   * The function generates a new online barcode for given card id.
   * @param cardId given cardId
   * @param cardImpression
   */
  @Throws(BCTokenException::class)
  fun requestOnlineBarcodeForCard(cId: String, barcode: String?, callback: BCTokenManager.BCTokenResultCallback<BCBarcode>)

  /**
   * Generates and returns a new barcode for an offline use case.
   * @return the string with an encoded barcode
   */
  @Throws(BCTokenException::class)
  fun requestOfflineBarcodeForCard(cardId: String): String?

  /**
   * Gets the card detail for the cardId.
   *
   * @param cardId
   * the card id
   */
  @Throws(BCTokenException::class)
  fun getCardDetail(cardId: String, callback: BCTokenResultCallback<BCCard>): BCCard?

  /** Gets the cards.
   *
   * @param callback
   * Will be triggered when the cards are available. On error, a [BCTokenException] containing information about the error.
   */
  @Throws(BCTokenException::class)
  fun getCards(callback: BCTokenManager.BCTokenResultCallback<List<BCCard>>): List<BCCard>

  @get:Throws(BCTokenException::class)
  val offlineCards: List<BCCard>

  /**
   * The URL is delivered only through the callback, since the method returns nothing.
   */
  @Throws(BCTokenException::class)
  fun getNewCardUrl(callback: BCTokenManager.BCTokenResultCallback<String?>)

  /**
   * Delivers its URL the same way as getNewCardUrl.
   */
  @Throws(BCTokenException::class)
  fun getPortalUrl(callback: BCTokenResultCallback<String?>)

  /**
   * Removes a card.
   * @param cardId
   * The id of the card to remove.
   */
  @Throws(BCTokenException::class)
  fun removeCard(cardId: String, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Gets a retailer.
   * @param retailerId
   */
  @Throws(BCTokenException::class)
  fun getRetailerDetail(posId: String?, callback: BCTokenManager.BCTokenResultCallback<BCRetailer>)

  /**
   * Fetches the card menu items for the given card.
   *
   * @param cardId
   */
  fun requestCardMenuItemsForCard(cId: String?, callback: BCTokenManager.BCTokenResultCallback<BCCardMenu>)

  /**
   * Fetches all card menu items available to the user.
   */
  fun requestCardMenus(callback: BCTokenManager.BCTokenResultCallback<BCCardMenu>)

  /**
   * Checks if there are onboarded cards and triggers [onResult()][BCTokenResultCallback.onResult] accordingly.
   */
  fun hasOnboardedCards(token: String, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Gets the onboarding URL.
   *
   * @param authToken
   */
  @Throws(BCTokenException::class)
  fun requestOnboardingUrl(cId: String, callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * Requests the URL for the discover view.
   */
  @Throws(BCTokenException::class)
  fun requestDiscoverViewUrl(callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * Requests the portal url for the given card ID.
   *
   * @param cardId
   * @param requestedPortalType
   */
  @Throws(BCTokenException::class)
  fun requestPortalUrlForCard(cId: String, returnUrl: String?, target: BCPortalDeepLink?, callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * The response arrives as a BCNfcOnboardingResponse, not as a plain URL string.
   */
  @Throws(BCTokenException::class)
  fun requestNfcOnboarding(authToken: String, callback: BCTokenResultCallback<BCNfcOnboardingResponse>)

  /**
   * Requests a URL to render the user timeline.
   */
  @Throws(BCTokenException::class)
  fun requestTimelineViewUrl(callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * Acknowledges a notification.
   *
   * @param notificationId
   * Identifier of the notification.
   */
  @Throws(BCTokenException::class)
  fun acknowledgeNotification(notificationId: Long, acknowledgeType: BCAcknowledgeType, callback: BCTokenResultCallback<Boolean>)

  /**
   * Locks the SDK.
   */
  @Throws(BCTokenException::class)
  fun lock(): Boolean

  /**
   * Gets the configuration for the sdkUI libraries.
   */
  @get:Throws(BCTokenException::class)
  val uiSdkConfig: BCUiSdkConfig?

  /**
   * Requests a bottom sheet webview url.
   */
  @Throws(BCTokenException::class)
  fun getBottomSheetWebViewUrl(callback: BCTokenResultCallback<String>)

  /**
   * Requests merchant suggestion banners.
   */
  @Throws(BCTokenException::class)
  fun requestMerchantSuggestionBanners(callback: BCTokenResultCallback<BCMerchantSuggestionBanners>)

  /**
   * Requests merchant suggestions.
   */
  @Throws(BCTokenException::class)
  fun requestMerchantSuggestions(callback: BCTokenManager.BCTokenResultCallback<MutableList<BCMerchantSuggestion>>)

  /**
   * Requests a merchant transaction.
   * @param merchantId: The merchantId that should be used.
   * @param payloadParameters: The payload parameters (key-value map) that should be sent.
   */
  @Throws(BCTokenException::class)
  fun requestMerchantTransaction(authToken: String?, params: LinkedHashMap<String?, Any?>?, userAgent: String?, callback: BCTokenManager.BCTokenResultCallback<Triple<String?, String?, String?>>)

  /**
   * Requests the status of a merchant transaction.
   * @param merchantId: The merchantId that should be used.
   * @param quoteId: The quoteId of the merchant transaction.
   */
  @Throws(BCTokenException::class)
  fun requestMerchantTransactionStatus(authToken: String?, checkinCode: String?, userAgent: String?, callback: BCTokenManager.BCTokenResultCallback<BCMerchantTransactionStatus>)

  /**
   * Requests a card request token.
   */
  @Throws(BCTokenException::class)
  fun requestCardRequestToken(callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * Requests a loyalty claim token.
   */
  @Throws(BCTokenException::class)
  fun requestLoyaltyClaimToken(callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * Requests the terms and conditions URL.
   */
  fun requestTermsOfConditionsUrl(callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * Overload without a card impression or token.
   */
  @Throws(BCTokenException::class)
  fun postQRCode(token: String, callback: BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse>)

  /**
   * Posts QR code data.
   * @param qrData  The QR code data
   * @param cardImpression  A cardImpression
   */
  @Throws(BCTokenException::class)
  fun postQRCode(token: String, cmp: String?, callback: BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse>)

  /**
   * Posts QR code data.
   * @param qrData  The QR code data
   * @param cardImpression  A cardImpression
   */
  @Throws(BCTokenException::class)
  fun postQRCode(token: String, cmp: String?, ordinal: String?, callback: BCTokenManager.BCTokenResultCallback<BCTokenQRCodeResponse>)

  /**
   * Fetches tutorial data.
   */
  @Throws(BCTokenException::class)
  fun requestTutorial(callback: BCTokenManager.BCTokenResultCallback<BCTutorial>)

  /**
   * Approves a specific payment.
   *
   * @param transactionId
   * The ID of the payment which shall be approved
   */
  @Throws(BCTokenException::class)
  fun approvePayment(id: Long, anyOtherId: String?, amountInCents: Int, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Approves a specific payment.
   *
   * @param transactionId
   * The ID of the payment which shall be approved.
   * @param cardImpression
   * The card impression user wants to use for approving this payment
   */
  @Throws(BCTokenException::class)
  fun approvePayment(orderId: String, posId: String, callback: BCTokenManager.BCTokenApproveResultCallback)

  /**
   * Approves a merchant token request.
   *
   * @param paymentId
   * The ID of the request which shall be approved.
   */
  @Throws(BCTokenException::class)
  fun approveMerchantTokenRequest(paymentId: String, errorCallback: BCTokenResultCallback<Boolean>)

  /**
   * Long overload of the String variant. Despite its name, errorCallback is a full result
   * callback.
   */
  @Throws(BCTokenException::class)
  fun approveMerchantTokenRequest(paymentId: Long, errorCallback: BCTokenResultCallback<Boolean>)

  /**
   * Cancels a merchant token request.
   *
   * @param paymentId
   * The ID of the request which shall be cancelled.
   */
  @Throws(BCTokenException::class)
  fun cancelMerchantTokenRequest(paymentId: String, callback: BCTokenResultCallback<Boolean>)

  /**
   * Long overload of the String variant. Here the parameter is named transactionId.
   */
  @Throws(BCTokenException::class)
  fun cancelMerchantTokenRequest(transactionId: Long, callback: BCTokenResultCallback<Boolean>)

  /**
   * Cancels with an explicit token, unlike the merchant token request cancellations.
   */
  @Throws(BCTokenException::class)
  fun cancelPayment(id: Long, cancelReason: String?, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * The throws annotation sits above the doc comment here, but it still applies to this function.
   */
  @Throws(BCTokenException::class)
  /**
   * Confirms a DMS Request.
   *
   * @param transactionId
   * The ID of the transaction.
   * @param errorCallback
   * The callback.
   */
  fun confirmDMSRequest(transactionId: String, token: String, errorCallback: BCTokenResultCallback<Boolean>)

  /**
   * Mirror of confirmDMSRequest, taking the same arguments.
   */
  @Throws(BCTokenException::class)
  fun declineDMSRequest(transactionId: String, token: String, errorCallback: BCTokenResultCallback<Boolean>)

  /**
   * Requests a VAS assertion.
   */
  @Throws(BCTokenException::class)
  fun requestVasAssertion(vasListingId: String?, loginId: String?, callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * Takes only the callback, and the URL arrives there.
   */
  @Throws(BCTokenException::class)
  fun requestVasPaymentSuccessUrl(callback: BCTokenManager.BCTokenResultCallback<String>)

  /**
   * Sends a telemetry request.
   */
  fun sendTelemetryRequest(deviceId: String, tme: TelemetryRequestDto, callback: BCTokenManager.BCTokenResultCallback<Boolean>)

  /**
   * Accepts the legal terms.
   */
  fun acceptLegalTerms()

  /**
   * Synchronizes the legal data.
   */
  fun syncLegal(callback: BCTokenManager.BCTokenResultCallback<BCLegal>)

  /**
   * Provides the legal data.
   */
  val legal: BCLegal?
}
