/*
 * Shows a dialog described by a BCUiDialogModel that travels in the fragment arguments.
 * createInstance stores the model as a Parcelable. onViewCreated restores it into the view model
 * and fills in the icon, title, message and one Button per action. onCreate connects the
 * navigation service to the view model's navigation requests and registers it with disposables,
 * which onDestroy disposes.
 */
package at.privatra.sdk.ui.features.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.databinding.BcuiFragmentDialogBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.injection.inject
import at.privatra.sdk.ui.injection.parametersOf
import at.privatra.sdk.ui.injection.viewModel
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.dpToPx
import at.privatra.sdk.ui.presentation.views.button.Button
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService

import de.a_2

internal class BCUiDialogFragmentImpl : BCUiDialogFragment(), KoinComponent {

    private lateinit var disposables: a_2
    /**
     * The lazy default inflates without a parent; onCreateView replaces it with a binding inflated
     * against the container.
     */
    private var binding by viewLifecycleLazy { BcuiFragmentDialogBinding.inflate(layoutInflater, null, false) }
    private val viewModel by viewModel<BCUiDialogViewModel>()
    private val navigationService by inject<NavigationService> { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied to the hosting activity in onCreate, before onCreateView inflates
        // the layout.
        activity?.setTheme(R.style.BCUi_Theme)

        // lateinit, so onDestroy depends on onCreate having created it first.
        disposables = a_2()

        navigationService.subscribeViewRequest(viewModel.navigationRequest)
        // the navigation service is disposed together with the fragment
        disposables.d(navigationService)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateViews()
    }

    private fun populateViews() {
        // This must run before the getters below, since they all read the lateinit dialogModel;
        // without arguments it is never set and they throw.
        arguments?.let { restoreDialogModel(it, viewModel) }

        binding.icon.setImageDrawable(viewModel.getIcon())

        if (viewModel.limitIconSize) {
            // Caps the icon height at 72 dp, converted to pixels by dpToPx.
            binding.icon.maxHeight = requireContext().dpToPx(72)
        }

        binding.title.text = viewModel.getTitle()

        binding.message.text = viewModel.getMessage()

        // Buttons are appended in list order; a null or empty action list leaves the container
        // empty.
        viewModel.getButtons().forEach {
            binding.buttonContainer.addView(Button.createInstance(requireContext(), it))
        }
    }

    companion object {

        private const val dialogModelBundleKey = "EXTRA_MODEL"

        fun createInstance(dialogModel: BCUiDialogModel): BCUiDialogFragment {
            // The capacity of 1 matches the single entry stored.
            val bundle = Bundle(1)

            bundle.putParcelable(dialogModelBundleKey, dialogModel)

            val fragment = BCUiDialogFragmentImpl()
            fragment.arguments = bundle
            return fragment
        }

        private fun restoreDialogModel(fragmentArgs: Bundle, viewModel: BCUiDialogViewModel) {
            // A missing model throws at once instead of showing an empty dialog.
            val dialogModel = fragmentArgs.getParcelable<BCUiDialogModel>(dialogModelBundleKey)
                ?: throw Exception("Dialog model no set!")

            viewModel.dialogModel = dialogModel
        }
    }
}
