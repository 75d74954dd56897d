package at.privatra.sdk.bluecodesdk.presentation.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.features.dialog.BCUiDialogFragment
import at.privatra.sdk.bluecodesdk.injection.KoinComponent

/**
 * Dialog presenting information message with title, text and buttons.
 */
internal class MessageDialog : DialogFragment(), KoinComponent {

    // dialog model
    private lateinit var model: BCUiDialogModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen theme is set before the dialog is created. onStart also widens the
        // window, since the theme alone is not relied on.
        setStyle(STYLE_NORMAL, R.style.BCUi_Theme_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.bcui_dialog, container, false)

        // model exists only in memory, set by createInstance. When the system recreates the
        // fragment with the no-arg constructor, it is uninitialised, so the dialog closes itself
        // instead of showing empty.
        if (!::model.isInitialized) {
            dismiss()
            return view
        }

        // Provides presentation layer for blue code dialog which will be populated with given model.
        val dialogFragment: Fragment = BCUiDialogFragment.createInstance(model)
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, dialogFragment)
                .commitAllowingStateLoss()
        }
        // Every action is wrapped so that tapping any button also dismisses this dialog. A null
        // action still dismisses.
        model.actions?.forEach {
            it.action = DismissingAction(it.action, this)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The dialog window exists only after the dialog is created, so the full-screen size is
     * applied here and not in onCreate.
     */
    override fun onStart() {
        super.onStart()
        // Sets width and height of dialog window to full screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        /**
         * It constructs instance of dialog.
         * @param model: model with title, message and buttons
         * @return instance of [MessageDialog]
         */
        fun createInstance(
            model: BCUiDialogModel
        ): MessageDialog {
            return MessageDialog().also {
                it.model = model
            }
        }
    }
}
