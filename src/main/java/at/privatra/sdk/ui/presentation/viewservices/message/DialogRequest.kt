/*
 * Message request carrying the model of a dialog to display.
 */
package at.privatra.sdk.ui.presentation.viewservices.message

import at.privatra.sdk.ui.business.models.BCUiDialogModel

internal class DialogRequest(
        val model: BCUiDialogModel
): MessageRequest()
