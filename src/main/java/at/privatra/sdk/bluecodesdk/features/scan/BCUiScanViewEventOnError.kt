/*
 * Scan screen event that carries a BCUiError and uses event type ALL.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiScanViewEventOnError(val errorType: BCUiError) : BCUiScanViewEvent(BCUiEventType.ALL)
