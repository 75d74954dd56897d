package at.privatra.sdk.ui.features.webview

import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.business.notification.BCUiEventType

/**
 * An event which notifies that an error occurred
 */
class BCUiWebViewEventOnError(val errorType: BCUiError) : BCUiWebViewEvent(BCUiEventType.ALL)
