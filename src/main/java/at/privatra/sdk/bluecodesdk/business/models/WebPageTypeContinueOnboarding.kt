/*
 * Page type holding a single card reference string as data.
 */
package at.privatra.sdk.bluecodesdk.business.models

class WebPageTypeContinueOnboarding(val cardReference: String) : WebPageType()
