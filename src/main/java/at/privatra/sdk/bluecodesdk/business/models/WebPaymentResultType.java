/*
 * Lists the three outcomes a web payment result can carry: success, error or cancel.
 */
package at.privatra.sdk.bluecodesdk.business.models;

public enum WebPaymentResultType {
    SUCCESS, ERROR, CANCEL
}
