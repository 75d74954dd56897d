/*
 * Page type with a URL; openInBottomSheet defaults to true.
 */
package at.privatra.sdk.bluecodesdk.business.models

class WebPageTypeQRCodeResult(
    val url: String,
    val openInBottomSheet: Boolean = true
) : WebPageType()
