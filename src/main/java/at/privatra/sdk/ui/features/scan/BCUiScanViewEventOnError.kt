package at.privatra.sdk.ui.features.scan

import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.business.notification.BCUiEventType

/**
 * Reports an error that happened when scanning. This event is an {@link BCUiEvent}.
 */
internal class BCUiScanViewEventOnError(val errorType: BCUiError) : BCUiScanViewEvent(BCUiEventType.ALL)
