/*
 * Runs the SDK's UI flow inside a fragment. Koin supplies a view model and several services bound
 * to this fragment, and onCreate connects the view model's navigation, message and permission
 * request streams to those services. Menu items given to createInstance are stored in the fragment
 * arguments and reach the view model in onViewCreated, just before it moves to its first view.
 * Status bar and locale handling follow the lifecycle through observers, and also through
 * onHiddenChanged, because hiding a fragment does not change its lifecycle state. Subscriptions
 * gathered in onCreate are released in onDestroy.
 */
package at.privatra.sdk.ui.features.privatra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.BCUiSdk
import at.privatra.sdk.ui.features.provider.BCUiContextProviderImpl
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.ui.presentation.viewservices.message.MessageService
import at.privatra.sdk.ui.presentation.viewservices.navigation.BackNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.presentation.viewservices.statusbar.StatusBarColorManager
import at.privatra.sdk.ui.utils.timber.TimberDebugTree
import de.a_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

internal class BCUiPrivatraFragmentImpl : BCUiPrivatraFragment(), KoinComponent {

    init {
        // A debug tree is planted only if none is present yet, so creating several fragment
        // instances does not log each line more than once.
        if (Timber.forest().none { it is TimberDebugTree }) Timber.plant(TimberDebugTree())
    }

    private val viewModel: BCUiPrivatraViewModel by viewModel()

    private val navigationService: NavigationService by inject { parametersOf(this) }
    private val messageService: MessageService by inject { parametersOf(this) }
    private val progressService: ProgressService by inject { parametersOf(this) }
    private val permissionService: PermissionService by inject { parametersOf(this) }
    private val statusBarColorManager: StatusBarColorManager by inject { parametersOf(this) }
    private val localeProvider: LocaleProvider by inject { parametersOf(this) }

    private lateinit var disposables: a_2

    override fun onBackPressed(): Boolean {
        navigationService.executeNavigationRequest(BackNavigationRequest())
        // Returning true means the fragment always consumes the back press, even when the
        // navigation service has nowhere to go back to.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bcui_fragment_privatra, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = activity
        ctx?.setTheme(R.style.BCUi_Theme)

        // Set status bar rollback color
        if (StatusBarColorManager.rollbackColor == null) {
            // The rollback color is kept in the companion and captured only once, so it keeps the
            // host's original status bar color even after later instances have changed it.
            StatusBarColorManager.rollbackColor = activity?.window?.statusBarColor
        }

        // The container must exist before the services are handed to it below; onDestroy disposes
        // it.
        disposables = a_2()

        // Register lifecycle observers
        lifecycle.apply {
            addObserver(statusBarColorManager)
            addObserver(localeProvider)
        }

        // Subscribe navigation, message and permission requests
        navigationService.subscribeViewRequest(viewModel.navigationRequest)
        messageService.subscribeMessageRequests(viewModel.messageRequest)
        permissionService.subscribePermissionRequest(viewModel.permissionRequest)
        viewModel.progressService = progressService
        disposables.d(
            navigationService,
            messageService,
            permissionService
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context provider is global and is replaced on every view creation, so it always
        // points to the activity of the latest view.
        BCUiSdk.contextProvider = BCUiContextProviderImpl(requireActivity())

        showFirstView()
    }

    override fun onDestroy() {
        permissionService.dispose()
        disposables.dispose()
        super.onDestroy()
    }

    private fun showFirstView() {
        // Arguments exist only when createInstance got a non-null list. Without them the view
        // model is not initialized and goes straight to its first view.
        arguments?.let { initializeViewModel(it, viewModel) }
        viewModel.toFirstView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Fragment is hidden
            statusBarColorManager.onPause(this)
            localeProvider.onPause(this)
            // Only the view model's pause is forwarded; when the fragment becomes visible again,
            // it gets no matching resume call.
            viewModel.onPause()
        } else {
            // Fragment is visible
            statusBarColorManager.onResume(this)
            localeProvider.onResume(this)
        }
    }

    companion object {
        private const val EXTRA_MENU_ITEMS = "EXTRA_MENU_ITEMS"

        fun createInstance(categories: List<BCCardMenuSectionItem>? = null): BCUiPrivatraFragment {
            return BCUiPrivatraFragmentImpl().apply {
                categories?.let {
                    // The bundle holds a single entry, so it is created with a capacity of one. An
                    // empty list still produces arguments, which hold an empty list.
                    arguments = Bundle(1).apply {
                        putParcelableArrayList(EXTRA_MENU_ITEMS, ArrayList(xe.n.n0(it)))
                    }
                }
            }
        }

        private fun initializeViewModel(
            arguments: Bundle,
            viewModel: BCUiPrivatraViewModel
        ) {
            // let does not guard against null: a missing or mistyped entry passes null to
            // initialize.
            arguments.getParcelableArrayList<BCCardMenuSectionItem>(EXTRA_MENU_ITEMS).let {
                viewModel.initialize(it)
            }
        }
    }
}
