/*
 * Shows a dialog whose content comes from a BCUiDialogModel passed in the fragment arguments.
 * createInstance stores the model in a Bundle, and onViewCreated reads it back and hands it to
 * BCUiDialogViewModel. The fragment then fills in the icon, title and message, and adds one Button
 * per action, all read from the view model's getters. The model must be assigned to the view model
 * before any of those getters is read.
 */
package at.privatra.sdk.bluecodesdk.features.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentDialogBinding
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.bluecodesdk.presentation.extensions.dpToPx
import at.privatra.sdk.bluecodesdk.presentation.views.Button
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class BCUiDialogFragmentImpl : BCUiDialogFragment(), KoinComponent {
    companion object {
        private const val EXTRA_MODEL = "EXTRA_MODEL"

        /**
         * The model is stored as a Parcelable under EXTRA_MODEL, so Android restores it with the
         * arguments when it recreates the fragment. Bundle(1) is sized for that single entry.
         */
        fun createInstance(dialogModel: BCUiDialogModel): BCUiDialogFragment = BCUiDialogFragmentImpl().apply {
            arguments = Bundle(1).apply { putParcelable(EXTRA_MODEL, dialogModel) }
        }
    }

    private val viewModel: BCUiDialogViewModel by viewModel()

    //TODO required?
    private val navigationService: NavigationService by inject { parametersOf(this) }

    private var binding by viewLifecycleLazy { BcuiFragmentDialogBinding.inflate(layoutInflater, null, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the SDK theme to the host activity in onCreate, which runs before onCreateView
        // inflates the layout.
        activity?.setTheme(R.style.BCUi_Theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BcuiFragmentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments lack the model, this throws. If there are no arguments at all, the
        // assignment is skipped, and the getters below rely on dialogModel having been set
        // earlier.
        arguments?.let { args ->
            args.getParcelable<BCUiDialogModel>(EXTRA_MODEL)?.let {
                viewModel.dialogModel = it
            } ?: throw Exception("Dialog model no set!")
        }


        binding.icon.setImageDrawable(viewModel.icon)

        if (viewModel.limitIconSize) {
            // Caps the icon height at 72 dp, converted to pixels for the device density.
            binding.icon.maxHeight = requireContext().dpToPx(72)
        }
        binding.title.text = viewModel.title
        binding.message.text = viewModel.message

        //Generate the Buttons
        viewModel.buttons.forEach { buttonModel ->
            binding.buttonContainer.addView(
                Button.createInstance(requireContext(), buttonModel)
            )
        }
    }
}
