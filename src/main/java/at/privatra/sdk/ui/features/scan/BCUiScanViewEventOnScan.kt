package at.privatra.sdk.ui.features.scan

import at.privatra.sdk.ui.business.notification.BCUiEventType

/**
 * Indicates that the scan has been successfully completed. This event includes the scanned code.
 */
internal class BCUiScanViewEventOnScan(
    val code: String
) : BCUiScanViewEvent(BCUiEventType.ALL)
