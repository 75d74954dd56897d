/*
 * Shows a loading view from ProviderRepository in place of the fragment container while the view
 * model's showProgress emits true. onCreate subscribes the injected navigation, message and
 * permission services to the view model's request streams and passes them to disposables, which is
 * disposed in onDestroy; the showProgress subscription goes to viewDisposables, which is disposed
 * in onDestroyView. The machine id goes from createInstance through the arguments Bundle to
 * viewModel.initialize in onViewCreated.
 */
package at.privatra.sdk.ui.features.bluebuy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.databinding.BcuiFragmentBluebuyBinding
import at.privatra.sdk.ui.features.provider.BCUiLoadingIndicatorStyle
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.isDarkMode
import at.privatra.sdk.ui.presentation.viewservices.message.MessageService
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.ui.utils.rx.subscribeMain
import at.privatra.sdk.ui.utils.timber.TimberDebugTree
import de.a
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

internal class BCUiBluebuyFragmentImpl : BCUiBluebuyFragment(), KoinComponent {
    init {
        // Runs once per instance; only the first created fragment plants the debug tree.
        if (!isDebugTreePlanted) {
            Timber.plant(TimberDebugTree())
            isDebugTreePlanted = true
        }
    }

    private val viewModel: BCUiBluebuyViewModel by viewModel()
    /**
     * parametersOf(this) gives this fragment to each service's Koin definition.
     */
    private val navigationService: NavigationService by inject { parametersOf(this) }
    private val messageService: MessageService by inject { parametersOf(this) }
    private val permissionService: PermissionService by inject { parametersOf(this) }
    private val providerRepository: ProviderRepository by inject()

    private var binding: BcuiFragmentBluebuyBinding by viewLifecycleLazy {
        BcuiFragmentBluebuyBinding.inflate(layoutInflater, null, false)
    }

    private lateinit var disposables: a
    /**
     * Replaced for each new view in onCreateView and disposed in onDestroyView.
     */
    private var viewDisposables = a()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTheme(R.style.BCUi_Theme)

        disposables = a()

        // Reading viewModel here creates it through the Koin delegate, so the request streams
        // exist before any view does.
        navigationService.subscribeViewRequest(viewModel.navigationRequest)
        messageService.subscribeMessageRequests(viewModel.messageRequest)
        permissionService.subscribePermissionRequest(viewModel.permissionRequest)

        disposables.d(navigationService, messageService, permissionService)
    }

    private fun initializeViewModel() {
        // Without arguments, as when the fragment is not built by createInstance, initialize is
        // never called.
        arguments?.let { initializeModel(it, viewModel) }
    }

    /**
     * Shows one container at a time: isLoading=true hides fragmentContainer and shows
     * loadingContainer, and INVISIBLE keeps both laid out.
     */
    private fun updateVisibility(isLoading: Boolean) {
        binding.fragmentContainer.visibility =
                if (isLoading) View.INVISIBLE else View.VISIBLE

        binding.loadingContainer.visibility =
                if (!isLoading) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        private const val EXTRA_MACHINE = "EXTRA_MACHINE"
        private var isDebugTreePlanted = false

        private fun initializeModel(
            savedInstanceState: Bundle,
            viewModel: BCUiBluebuyViewModel
        ) {
            // getString yields null when the key is missing or holds null, so initialize can
            // receive null.
            viewModel.initialize(
                savedInstanceState.getString(EXTRA_MACHINE)
            )
        }

        fun createInstance(machineId: String?): BCUiBluebuyFragment {
            return BCUiBluebuyFragmentImpl().apply {
                arguments = Bundle(1)
                    .apply {
                        putString(EXTRA_MACHINE, machineId)
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentBluebuyBinding.inflate(
            inflater,
            container,
            false
        )

        // Picks a contrasting indicator: LIGHT in dark mode, DARK otherwise, including when
        // context is null.
        val style =
            if (context?.isDarkMode() == true) BCUiLoadingIndicatorStyle.LIGHT
            else BCUiLoadingIndicatorStyle.DARK

        // If there is no provider or it returns no view, the chain ends in null and control
        // reaches the exception, so a provider must be registered before this view is created.
        providerRepository.loadingViewProvider
            ?.getLoadingView(style)
            ?.also { loadingFragment ->
                if (!loadingFragment.isAdded) {
                    // Only a loading fragment not yet added is put into loadingContainer;
                    // commitAllowingStateLoss lets this run after state was saved, at the cost of
                    // the transaction possibly being lost on restore.
                    childFragmentManager
                        .beginTransaction()
                        .apply {
                            replace(R.id.loadingContainer, loadingFragment)
                        }
                        .commitAllowingStateLoss()
                }

                viewDisposables = a()
                viewDisposables.b(viewModel.showProgress.subscribeMain { isLoading ->
                    updateVisibility(isLoading)
                })

                // Returns from onCreateView itself, so the throw below runs only when no loading
                // view was obtained.
                return binding.root
            }

        throw Exception("Loading view provider provider not set!")
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewDisposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for each new view, so a recreated view calls initialize again with the same
        // argument.
        initializeViewModel()
    }
}
