package at.privatra.sdk.token

/**
 * An exception for merchant transaction requests.
 *
 * @param errorCode The error code of the failed merchant transaction request.
 * Check `BCMerchantTransactionErrors` for further details.
 * @param message The error message.
 */
class BCTokenMerchantTransactionException(val errorCode: BCMerchantTransactionErrors, message: String?)
  : BCTokenException(message)
