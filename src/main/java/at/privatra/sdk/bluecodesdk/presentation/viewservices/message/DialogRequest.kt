package at.privatra.sdk.bluecodesdk.presentation.viewservices.message

import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel

/**
 * Should be used to show a dialog in the associated ui.
 *
 * @property model model needed to show dialog.
 */
internal class DialogRequest(
    public val model: BCUiDialogModel,
) : MessageRequest()
