/*
 * Shows and dismisses a non-cancelable MessageDialog in the host fragment's child fragment manager
 * in response to MessageRequest values. subscribeMessageRequests routes each notification from a
 * ViewRequest into executeMessageRequest and stores the subscription in disposables, to which
 * dispose and isDisposed delegate. One fixed tag links showDialog to dismissDialog.
 */
package at.privatra.sdk.ui.presentation.viewservices.message

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.presentation.views.dialog.MessageDialog
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import de.a_2
import timber.log.Timber

internal class MessageServiceImpl(
        private val fragment: Fragment? = null
) : MessageService {

    private val disposables = a_2()
    /**
     * Null when no fragment was passed, which makes showing and dismissing do nothing.
     */
    private val childManager: FragmentManager?
        get() {
            return fragment?.childFragmentManager
        }

    private fun dismissDialog() {
        (childManager?.findFragmentByTag(FRAGMENT_TAG_MESSAGE_DIALOG) as? DialogFragment)?.dismiss()
    }

    private fun showDialog(model: BCUiDialogModel) {
        val messageDialog = MessageDialog.createInstance(model)
        messageDialog.isCancelable = false
        childManager?.apply {
            // showNow commits synchronously, so a later dismissDialog finds the tagged dialog at
            // once.
            messageDialog.showNow(this, FRAGMENT_TAG_MESSAGE_DIALOG)
        }
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun executeMessageRequest(messageRequest: MessageRequest) {
        when (messageRequest) {
            is DialogRequest -> {
                // Dismissing first replaces an open dialog instead of adding a second one under
                // the same tag.
                dismissDialog()
                showDialog(messageRequest.model)
            }
            is DismissRequest -> {
                dismissDialog()
            }
        }
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    override fun subscribeMessageRequests(viewRequest: ViewRequest<MessageRequest>) {
        val subscription = viewRequest.getNotifications()
            .z(ce.a_2.a()).C(
                { messageRequest ->
                    Timber.d("Message request $messageRequest was received")
                    executeMessageRequest(messageRequest)
                },
                {
                    // ignore errors
                }
            )
        disposables.b(subscription)
    }

    companion object {
        private const val FRAGMENT_TAG_MESSAGE_DIALOG = "message_dialog_fragment"
    }
}
