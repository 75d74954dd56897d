package at.privatra.sdk.ui.features.webview

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * An event which notifies that an error occurred
 */
class BCUiWebViewEventOnError(val errorType: BCUiError) : BCUiWebViewEvent(BCUiEventType.ALL)
