/*
 * Turns message requests into dialog operations on the host fragment's child fragment manager,
 * using one fixed tag to find the current message dialog. subscribeMessageRequests collects a flow
 * of requests and passes each to executeMessageRequest in emission order. A DialogRequest
 * dismisses any dialog under the tag before showing a new one, and a DismissRequest only
 * dismisses. Without a host fragment nothing is shown or dismissed.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.message

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import at.privatra.sdk.bluecodesdk.presentation.views.MessageDialog
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest

import timber.log.Timber

/**
 * Default implementation of [MessageService] defining how to handle [MessageRequest]s in UI.
 *
 * @property hostFragment [Fragment] on which Message Service is used.
 */
public class MessageServiceImpl(private val hostFragment: Fragment? = null) : MessageService {

    /**
     * Executes message requests by showing and dismissing dialogs.
     */
    override fun executeMessageRequest(messageRequest: MessageRequest) {
        when (messageRequest) {
            is DialogRequest -> {
                // The lookup by tag lets a new dialog replace the previous one instead of stacking
                // on it; anything under the tag that is not a DialogFragment is skipped by the
                // safe cast.
                val dialogFragment = hostFragment?.childFragmentManager?.findFragmentByTag(MESSAGE_DIALOG_TAG) as? DialogFragment
                dialogFragment?.dismiss()
                val model = messageRequest.model
                val messageFragment = MessageDialog.createInstance(model)
                // Back presses and outside touches don't close the dialog.
                messageFragment.isCancelable = false

                // showNow commits synchronously, so the next request can find the dialog by tag
                // right away; with a null host the instance is created but never shown.
                hostFragment?.childFragmentManager?.let { messageFragment.showNow(it, MESSAGE_DIALOG_TAG) }
            }
            is DismissRequest -> {
                val dialogFragment = hostFragment?.childFragmentManager?.findFragmentByTag(MESSAGE_DIALOG_TAG) as? DialogFragment
                dialogFragment?.dismiss()
            }
        }
    }

    override suspend fun subscribeMessageRequests(request: ViewRequest<MessageRequest>) {
        // Suspends for as long as the flow emits, and handles one request at a time.
        request.notifications.collect {
            Timber.d("Message request $it was received")
            executeMessageRequest(it)
        }
    }

    public companion object {
        private const val MESSAGE_DIALOG_TAG = "message_dialog_fragment"
    }
}
