/*
 * Shows one card in a fragment whose subviews are driven by a CardCellViewModel built from a card
 * id passed in the arguments. createInstance stores the id, and bindViewModel hands it to the
 * model through initializeModel. bindViewModel then subscribes each visibility and model stream to
 * the matching view in the binding. The loading view comes from ProviderRepository and is placed
 * in a child container when the view is created. onCreate must run before onViewCreated because it
 * creates the disposables object that bindViewModel adds to, and onDestroyView swaps in a fresh
 * one so a recreated view can bind again.
 */
package at.privatra.sdk.ui.features.card.cardcell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.databinding.BcuiFragmentCardCellBinding
import at.privatra.sdk.ui.features.base.BCUiBaseFragment
import at.privatra.sdk.ui.features.provider.BCUiLoadingIndicatorStyle
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.isDarkMode
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.ui.utils.rx.subscribeMain

import de.a_2

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CardCellFragment : BCUiBaseFragment(), KoinComponent {
    /**
     * The lazy value is replaced in onCreateView by a binding inflated against the real container.
     */
    private var binding: BcuiFragmentCardCellBinding by viewLifecycleLazy { BcuiFragmentCardCellBinding.inflate(layoutInflater) }
    private val viewModel: CardCellViewModel by viewModel()
    private val providerRepository: ProviderRepository by inject()
    /**
     * Passes this fragment as the injection parameter for the locale provider.
     */
    private val localeProvider: LocaleProvider by inject { parametersOf(this) }

    private lateinit var disposables: a_2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            BcuiFragmentCardCellBinding.inflate(
                /* inflater = */ inflater,
                /* parent = */ container,
                /* attachToParent = */ false
            )

        // Dark mode gets the LIGHT indicator style and light mode the DARK one; with no context
        // the DARK style is used.
        val style = if (context != null && requireContext().isDarkMode()) {
            BCUiLoadingIndicatorStyle.LIGHT
        } else {
            BCUiLoadingIndicatorStyle.DARK
        }

        // Throws only when the provider or the view it returns is null; otherwise the let block
        // yields Unit, so the elvis branch never fires for a view that is already added.
        providerRepository.loadingViewProvider
            ?.getLoadingView(style)
            ?.let {
                // A loading fragment that is already added is left where it is and not added
                // again.
                if (it.isAdded.not()) {
                    // commitAllowingStateLoss lets the replace go through even if the fragment
                    // manager has already saved its state.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.loadingContainerCardCell, it)
                        .commitAllowingStateLoss()
                }
            } ?: throw Exception("Loading view provider provider not set!")

        return binding.root
    }

    /**
     * Releases every subscription made in bindViewModel. This happens when the view is destroyed
     * and again when the fragment is destroyed.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        disposables.dispose()
        // A new object is needed because the view can be created again while the fragment itself
        // lives on.
        disposables = a_2()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the theme on the host activity before any view of this fragment is inflated.
        activity?.setTheme(R.style.BCUi_Theme)
        disposables = a_2()
    }

    override fun onResume() {
        super.onResume()
        // Called here as well as in onViewCreated so the locale is applied again each time the
        // fragment resumes.
        localeProvider.setLocale()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localeProvider.setLocale()
        bindViewModel()
    }

    private fun bindViewModel() {
        // With no arguments the model is never initialized, but the streams below are still
        // subscribed.
        arguments?.let { model ->
            initializeModel(model, viewModel)
        }
        // Each stream updates one child of the binding; the visibility and the model of a view
        // arrive on separate streams.
        disposables.b(
            viewModel.barcodeViewVisibility
                .subscribeMain { binding.barcodeView.setBooleanVisibility(it) }
        )
        disposables.b(
            viewModel.barcodeViewModel
                .subscribeMain { binding.barcodeView.viewModel = it }
        )
        disposables.b(
            viewModel.cardInfoViewVisibility
                .subscribeMain { binding.cardInfoView.setBooleanVisibility(it) }
        )
        disposables.b(
            viewModel.cardInfoViewModel
                .subscribeMain { binding.cardInfoView.viewModel = it }
        )
        disposables.b(
            viewModel.cardOverlayViewVisibility
                .subscribeMain { binding.cardOverlayView.setBooleanVisibility(it) }
        )
        disposables.b(
            viewModel.cardOverlayViewModel
                .subscribeMain { binding.cardOverlayView.viewModel = it }
        )
        disposables.b(
            viewModel.paymentOverlayViewVisibility
                .subscribeMain { binding.paymentOverlayView.setBooleanVisibility(it) }
        )
        disposables.b(
            viewModel.paymentOverlayViewModel
                .subscribeMain { binding.paymentOverlayView.viewModel = it }
        )
        disposables.b(
            viewModel.waitingViewVisibility
                .subscribeMain { binding.waitingView.setBooleanVisibility(it) }
        )
    }

    companion object {
        fun createInstance(
            cardId: String
        ): CardCellFragment =
            CardCellFragment()
                .apply {
                    // Bundle(1) sizes the bundle for its one entry, the card id under
                    // EXTRA_CARD_ID.
                    arguments =
                        Bundle(1).apply {
                            putString("EXTRA_CARD_ID", cardId)
                        }
                }

        private fun initializeModel(bundle: Bundle, model: CardCellViewModel) {
            // A bundle without EXTRA_CARD_ID fails here with an exception instead of leaving the
            // model without a card.
            val cardId = bundle.getString("EXTRA_CARD_ID")
                ?: throw Exception("Card id not set!")
            model.initialize(cardId)
        }
    }
}
