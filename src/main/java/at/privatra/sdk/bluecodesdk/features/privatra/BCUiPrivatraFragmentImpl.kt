/*
 * Hosts the SDK's screen as a fragment that ties injected view services to its lifecycle and
 * embeds the main screen as a child. In onCreate it forces creation of the network observer,
 * applies the SDK theme, publishes the activity through DependencyProvider, saves the original
 * status bar color once, and registers six services as lifecycle observers. Hiding a fragment does
 * not change its lifecycle state, so onHiddenChanged forwards hide and show to the same services
 * by hand. onViewCreated hands services to the view model, passes menu items from the arguments,
 * binds view visibility to a repository flow and then installs MainFragment.
 */
package at.privatra.sdk.bluecodesdk.features.privatra

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.features.main.MainFragment
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness.ScreenBrightnessService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.message.MessageService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.ScreenProtectionService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar.StatusBarColorManager
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import at.privatra.sdk.token.BCCardMenuSectionItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BCUiPrivatraFragmentImpl : BCUiPrivatraFragment(), KoinComponent {

    private val viewModel by viewModel<BCUiPrivatraViewModel>()

    private val permissionService by inject<PermissionService> { parametersOf(this) }
    private val messageService by inject<MessageService> { parametersOf(this) }
    private val statusBarColorManager by inject<StatusBarColorManager> { parametersOf(this) }
    private val screenProtectionService by inject<ScreenProtectionService> { parametersOf(this) }
    private val localeProvider by inject<LocaleProvider> { parametersOf(this) }
    private val appLifecycleObserver by inject<AppLifecycleObserver>()
    private val viewLifecycleObserver by inject<ViewLifecycleObserver>()
    private val viewStateRepository by inject<ViewStateRepository>()
    private val screenBrightnessService by inject<ScreenBrightnessService> { parametersOf(this) }

    /***********************************************************************************************
     * FRAGMENT LIFECYCLE
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //Koin creates instances lazily by default, so AppNetworkObserver is requested here
        //to make sure it is created.
        get<AppNetworkObserver>()
        super.onCreate(savedInstanceState)
        activity?.apply {
            setTheme(R.style.BCUi_Theme)
        }
        // Held weakly so the shared provider does not keep a destroyed activity alive.
        DependencyProvider.activity = WeakReference<FragmentActivity?>(activity)

        // The rollback color is static and is captured only while unset, so a later instance keeps
        // the color seen before the first instance changed it.
        if (StatusBarColorManager.rollbackColor == null) {
            StatusBarColorManager.rollbackColor = activity?.window?.statusBarColor
        }

        // Registered in onCreate rather than onViewCreated, so these observers follow the
        // fragment's lifecycle, not the view's.
        lifecycle.addObserver(statusBarColorManager)
        lifecycle.addObserver(localeProvider)
        lifecycle.addObserver(appLifecycleObserver)
        lifecycle.addObserver(viewLifecycleObserver)
        lifecycle.addObserver(screenBrightnessService)
        lifecycle.addObserver(screenProtectionService)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.bcui_fragment_privatra, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Three services are paused and resumed directly; the other three have their own
        // onHiddenChanged hook.
        if (hidden) {
            statusBarColorManager.onPause(this)
            localeProvider.onPause(this)
            screenBrightnessService.onPause(this)
        } else {
            statusBarColorManager.onResume(this)
            localeProvider.onResume(this)
            screenBrightnessService.onResume(this)
        }
        appLifecycleObserver.onHiddenChanged(hidden)
        viewLifecycleObserver.onHiddenChanged(hidden)
        screenProtectionService.onHiddenChanged(hidden)
    }

    /**
     * Returns true unconditionally, whatever the child fragments are showing.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /***********************************************************************************************
     * VIEW LIFECYCLE
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initPermissionService(permissionService)
        viewModel.initMessageService(messageService)
        viewLifecycleObserver.init(view)
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed;
        // each Boolean emitted for this view's id shows or hides the root view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewStateRepository.getViewState(view.id).collect(ViewVisibilityCollector(view))
        }
        // With no arguments, initialize is never called, which is the case when createInstance got
        // null menu items.
        arguments?.let {
            viewModel.initialize(it.getParcelableArrayList("EXTRA_MENU_ITEMS"))
        }
        // commitAllowingStateLoss lets the transaction run even after state was saved, in which
        // case the commit may be missing after the activity is restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, MainFragment.createInstance())
            .commitAllowingStateLoss()
    }

    companion object {
        /**
         * The list is copied into an ArrayList because putParcelableArrayList takes that type; a
         * null list leaves the arguments unset.
         */
        fun createInstance(
            menuItems: MutableList<BCCardMenuSectionItem>? = null
        ): BCUiPrivatraFragment {
            val fragment = BCUiPrivatraFragmentImpl()
            menuItems?.let {
                Bundle(1).apply {
                    putParcelableArrayList(
                        "EXTRA_MENU_ITEMS", ArrayList(menuItems)
                    )
                    fragment.arguments = this
                }
            }
            return fragment
        }
    }
}
