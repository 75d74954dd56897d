/*
 * Scan event that carries the scanned code string and uses event type ALL.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiScanViewEventOnScan(val code: String) : BCUiScanViewEvent(BCUiEventType.ALL)
