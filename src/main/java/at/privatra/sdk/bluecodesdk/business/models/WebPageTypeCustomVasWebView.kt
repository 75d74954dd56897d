/*
 * Page type holding one URL string, serializable through WebPageType.
 */
package at.privatra.sdk.bluecodesdk.business.models

class WebPageTypeCustomVasWebView(val url: String) : WebPageType()
