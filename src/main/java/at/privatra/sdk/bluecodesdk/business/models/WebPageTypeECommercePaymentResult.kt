/*
 * Page type pairing WebPaymentData with a WebPaymentResultType value.
 */
package at.privatra.sdk.bluecodesdk.business.models

class WebPageTypeECommercePaymentResult(
    val paymentData: WebPaymentData,
    val paymentResultType: WebPaymentResultType
) : WebPageType()
