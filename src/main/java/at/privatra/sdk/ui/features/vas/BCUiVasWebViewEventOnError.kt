/*
 * Event carrying a BCUiError, typed BCUiEventType.ALL like its sibling events.
 */
package at.privatra.sdk.ui.features.vas

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

class BCUiVasWebViewEventOnError(val errorType: BCUiError) : BCUiVasWebViewEvent(BCUiEventType.ALL)
