package at.privatra.sdk.bluecodesdk.presentation.views

/**
 * Action that is executed in dismisable dialog.
 */
internal class DismissingAction(
    private val action: (() -> Unit)?,
    private val dialog: MessageDialog
) : () -> Unit {

    /**
     * Executes action passed to the dialog and dismisses the dialog after that.
     */
    override fun invoke() {
        // The wrapped action runs first and the dismiss follows. A null action only dismisses.
        action?.invoke()
        dialog.dismiss()
    }
}
