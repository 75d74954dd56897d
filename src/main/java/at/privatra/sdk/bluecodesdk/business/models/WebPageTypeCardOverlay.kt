/*
 * Page type carrying one BCOverlayButton as its only data.
 */
package at.privatra.sdk.bluecodesdk.business.models

import at.privatra.sdk.token.BCOverlayButton

class WebPageTypeCardOverlay(val cardOverlayButton: BCOverlayButton) : WebPageType()
