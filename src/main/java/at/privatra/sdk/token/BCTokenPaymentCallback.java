/*
 * Listener through which the token SDK reports events to the app. These are payment outcomes,
 * requests to confirm a payment or merchant token, notifications, burned tokens, merchant token
 * updates and DMS authorisation events. Implementers receive raw identifiers and display fields;
 * the interface holds no state and requires no call order.
 */
package at.privatra.sdk.token;

public interface BCTokenPaymentCallback {
    void onPaymentDidSucceed(String paymentId, int token, String merchantId, String invoice, String payee, String payeeName);
    void onPaymentDidFail(String paymentId, int token, String merchantId, String invoice, String reason, String message);
    void onRequestPaymentConfirmation(String transactionId, long transactionRequestTime, boolean isReserveTransaction, int merchantId, String merchantName, String description, String mpid, boolean isStandin, int[] acquirers, BCTransactionType transactionType);
    void onRequestMerchantTokenConfirmation(String pdmsId, long epgid, String transactionId, int merchantId, String merchantName, String description, String mpid, String recipientRefNr);
    void onReceiveNotification(String pdmsID, long epgid, String title, String text, BCNotificationType type);
    void onTokenBurned(String tokenId, boolean isHeadToken);
    void onMerchantTokenUpdate(BCMerchantTokenMessage merchantTokenMessage);
    void onDMSAuthorization(BCTokenDMSEvent event);
}
