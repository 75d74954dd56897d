/*
 * Shows a dialog model full-screen by hosting a child fragment built from it, and reports closing
 * through the notification repository. The model is handed over only by createInstance and is not
 * kept in saved state, so a dialog rebuilt by the framework dismisses itself at once. Each action
 * is wrapped so that running it also dismisses the dialog, and every destroy posts
 * EventDialogClosed.
 */
package at.privatra.sdk.ui.presentation.views.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.features.dialog.BCUiDialogFragment
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.viewservices.dialog.EventDialogClosed
import org.koin.core.component.inject

internal class MessageDialog : DialogFragment(), KoinComponent {
    /**
     * Declared lateinit so that onCreateView can tell whether createInstance ever supplied it.
     */
    private lateinit var model: BCUiDialogModel

    private val notificationRepository: NotificationRepository by inject()

    companion object {
        fun createInstance(model: BCUiDialogModel) = MessageDialog()
            .apply {
                this.model = model
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BCUi_Theme_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.bcui_dialog, container, false)

        // A fragment recreated through the empty constructor has no model, so it closes instead of
        // failing on first access.
        if (!::model.isInitialized) {
            dismiss()
            return view
        }
        val fragment = BCUiDialogFragment.createInstance(model)

        // This skips the add when the container already holds a child, so running onCreateView
        // again does not stack a second copy.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.container, fragment)
                commitAllowingStateLoss()
            }
        }

        // Every action also closes the dialog after running
        model.actions?.forEach {
            // The original action is captured before it is replaced, so the wrapper calls the
            // original and not itself.
            val action = it.action
            it.action = {
                action?.invoke()
                dismiss()
            }
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationRepository.post(EventDialogClosed)
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog window exists only from then on.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }
}
