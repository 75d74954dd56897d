/*
 * Shows a full-screen dialog that hosts the loading fragment supplied by the provider repository.
 * The indicator style is chosen against the theme, so a dark theme gets the light indicator and a
 * light theme gets the dark one. Creating the view throws if no loading view provider is set.
 */
package at.privatra.sdk.ui.presentation.views.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.features.provider.BCUiLoadingIndicatorStyle
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.extensions.isDarkMode
import org.koin.android.ext.android.inject

internal class ProgressDialog : DialogFragment(), KoinComponent {

    private val providerRepository: ProviderRepository by inject()

    companion object {
        fun createInstance() = ProgressDialog()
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
        val loadingStyle =
            if (context?.isDarkMode() == true) {
                BCUiLoadingIndicatorStyle.LIGHT
            } else {
                BCUiLoadingIndicatorStyle.DARK
            }

        // The isAdded check keeps an already attached fragment instance out of a second
        // transaction, and replace removes any earlier child from the container.
        val fragment =
            providerRepository.loadingViewProvider?.getLoadingView(loadingStyle)
                ?: throw Exception("Loading view provider provider not set!")
        if (!fragment.isAdded) {
            childFragmentManager.beginTransaction().also {
                it.replace(
                    R.id.loadingContainer,
                    fragment
                )
                it.commitAllowingStateLoss()
            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart, once the dialog window exists, so the window fills the screen.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }
}
