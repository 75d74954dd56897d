/*
 * Shows a title and a list of choices, with a loading view from ProviderRepository shown in place
 * of the list while the list is empty. Title and items are kept in the fragment arguments under
 * EXTRA_TITLE and EXTRA_MODEL. Each onViewCreated copies them into GenericChooserViewModel, whose
 * items stream then rebuilds the RecyclerView. A tap forwards the row position to
 * viewModel.onSelected. Subscriptions go into disposables, which is disposed and replaced when
 * each view is torn down.
 */
package at.privatra.sdk.ui.features.genericchooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.GenericChooserModel
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.databinding.BcuiFragmentGenericChooserBinding
import at.privatra.sdk.ui.features.provider.BCUiLoadingIndicatorStyle
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.isDarkMode
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.extensions.setDivider
import at.privatra.sdk.ui.utils.rx.subscribeMain
import de.a_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

internal class GenericChooserFragmentImpl : GenericChooserFragment(), KoinComponent {

    private var binding by viewLifecycleLazy { BcuiFragmentGenericChooserBinding.inflate(layoutInflater, null, false) }

    private val viewModel: GenericChooserViewModel by viewModel()

    private val providerRepository: ProviderRepository by inject()

    private lateinit var disposables: a_2

    private fun setupRecyclerView(view: RecyclerView, list: List<GenericChooserModel>?) {
        view.layoutManager = LinearLayoutManager(requireContext())

        // Every emission of items installs a new adapter, and no adapter is set when list is null.
        list?.let { view.adapter = GenericChooserAdapter(it) { position -> viewModel.onSelected(position) } }

        view.setDivider(view.resources.getDimension(R.dimen.bcui_margin).toInt())
    }

    private fun observeItems() {
        // Arguments are applied again on every view creation, so title and items return to the
        // values last stored there.
        arguments?.run { restoreState(this, viewModel) }

        binding.title.text = viewModel.title

        // Any subscription added here must be held in disposables, because onDestroyView disposes
        // it before the next view subscribes again.
        disposables.b(
            viewModel.items
                .subscribeMain {
                    setupRecyclerView(binding.recyclerView, it)

                    // An empty list counts as still loading: with items = [] only the loading
                    // container shows, and with one item only the list shows.
                    binding.recyclerView.setBooleanVisibility(it.isNotEmpty())
                    binding.loadingContainer.setBooleanVisibility(it.isEmpty())
                }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.setTheme(R.style.BCUi_Theme)

        disposables = a_2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against container without attaching, so the root's layout params come from the
        // parent.
        binding = BcuiFragmentGenericChooserBinding.inflate(inflater, container, false)

        // Picks a loading indicator that contrasts with the theme: LIGHT in dark mode, DARK
        // otherwise or when there is no context.
        val style = context?.run {
            if (this.isDarkMode()) BCUiLoadingIndicatorStyle.LIGHT else BCUiLoadingIndicatorStyle.DARK
        } ?: BCUiLoadingIndicatorStyle.DARK

        // A missing provider or a null loading view makes view creation throw. A loading fragment
        // that is already added is left as is, which does not throw, because the if without else
        // yields Unit rather than null.
        providerRepository.loadingViewProvider?.getLoadingView(style)?.let {
            if (!it.isAdded) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.loadingContainer, it)
                    .commitAllowingStateLoss()
            }
        } ?: throw Exception("Loading view provider provider not set!")

        return binding.root
    }

    override fun onDestroyView() {
        disposables.dispose()
        // The fragment outlives its view, so the next onViewCreated needs a fresh a_2 to add its
        // subscription to.
        disposables = a_2()

        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeItems()
    }

    override fun update(items: List<GenericChooserModel>?) {
        // Arguments are rewritten as well, because each new view restores from them, so the next
        // view shows these items rather than the originals. If the fragment has no arguments, only
        // the view model changes.
        arguments?.putParcelableArrayList("EXTRA_MODEL", items?.toTypedArray()?.toCollection(ArrayList()))
        viewModel.update(items)
    }

    companion object {
        fun createInstance(title: String, list: List<GenericChooserModel>?): GenericChooserFragment {
            return GenericChooserFragmentImpl().apply {
                // Sized for the two keys, EXTRA_TITLE and EXTRA_MODEL, that restoreState reads
                // back.
                arguments = Bundle(2).apply {
                    putString("EXTRA_TITLE", title)
                    putParcelableArrayList("EXTRA_MODEL", list?.toTypedArray()?.toCollection(
                        ArrayList()
                    ))
                }
            }
        }

        private fun restoreState(
            bundle: Bundle,
            model: GenericChooserViewModel
        ) {
            model.title = bundle.getString("EXTRA_TITLE")
            // A missing EXTRA_MODEL becomes an empty list through update, which shows the loading
            // view.
            model.update(bundle.getParcelableArrayList<GenericChooserModel>("EXTRA_MODEL")?.toList())
        }
    }
}
