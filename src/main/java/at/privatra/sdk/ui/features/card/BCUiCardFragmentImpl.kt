/*
 * Hosts the card screen: it inflates the card layout, adds a CardContainerFragment to
 * fragmentContainer, and passes each header view model from BCUiCardViewModel to the card header
 * view. Subscriptions are collected in disposables, which onViewCreated renews for each view, and
 * which onDestroyView and onDestroy dispose.
 */
package at.privatra.sdk.ui.features.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiFragmentCardBinding
import at.privatra.sdk.ui.features.card.cardcontainer.CardContainerFragment
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import de.a_2
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BCUiCardFragmentImpl : BCUiCardFragment(), KoinComponent {

    private lateinit var disposables: a_2

    private val cardViewModel: BCUiCardViewModel by viewModel()

    /**
     * The initializer inflates without a parent, but onCreateView assigns a binding inflated
     * against the container.
     */
    private var binding by viewLifecycleLazy { BcuiFragmentCardBinding.inflate(layoutInflater, null, false) }

    companion object {
        fun createInstance(): BCUiCardFragment {
            return BCUiCardFragmentImpl()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the theme on the host activity before the view is inflated.
        activity?.setTheme(R.style.BCUi_Theme)
        // Created here and renewed for each view in onViewCreated.
        disposables = a_2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cardContainerFragment = CardContainerFragment.createInstance()

        // Adding only when the slot is empty avoids a second container when the fragment manager
        // has already restored the child, for example after recreation; commitAllowingStateLoss
        // does not throw if state is already saved.
        if (childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            childFragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, cardContainerFragment)
                .commitAllowingStateLoss()
        }

        // A new instance is needed because onDestroyView disposed the previous one.
        disposables = a_2()
        disposables.b(cardViewModel.cardHeaderViewModel.B { cardHeaderViewModel ->
            binding.cardHeader.setViewModel(cardHeaderViewModel)
        })
    }
}
