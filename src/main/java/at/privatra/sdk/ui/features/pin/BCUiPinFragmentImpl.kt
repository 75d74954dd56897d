/*
 * Hosts the PIN screen as a fragment, with the view model doing the PIN work. onCreate connects
 * the navigation, message and progress services to the view model. onCreateView inflates the
 * layout. Each time a view is created, onViewCreated initializes the view model from the argument
 * flags and binds its streams to the PIN view. Subscriptions that last as long as the fragment go
 * in disposables, and those that last only as long as the view go in viewDisposables; each set is
 * disposed in its matching teardown callback.
 */
package at.privatra.sdk.ui.features.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiFragmentPinBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.ui.presentation.viewservices.message.MessageService
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.utils.rx.subscribeMain
import de.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class BCUiPinFragmentImpl : BCUiPinFragment(), KoinComponent {

    /**
     * The view model is resolved through Koin's fragment view model delegate, so it stays alive
     * across configuration changes while the fragment lives.
     */
    private val viewModel: BCUiPinViewModel by viewModel()

    /**
     * Each service is built by Koin with this fragment passed as its parameter.
     */
    private val navigationService: NavigationService by inject { parametersOf(this) }

    private val messageService: MessageService by inject { parametersOf(this) }

    private val progressService: ProgressService by inject { parametersOf(this) }

    private val localeProvider: LocaleProvider by inject { parametersOf(this) }

    /**
     * Replaced in onCreateView by a binding inflated against the real container.
     */
    private var binding: BcuiFragmentPinBinding by viewLifecycleLazy { BcuiFragmentPinBinding.inflate(layoutInflater, null, false) }

    private lateinit var disposables: CompositeDisposable

    private lateinit var viewDisposables: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before onCreateView runs, so the inflated layout resolves attributes from the BCUi
        // theme.
        activity?.setTheme(R.style.BCUi_Theme)
        disposables = CompositeDisposable()

        // These subscriptions live as long as the fragment, not the view; adding both services to
        // disposables below ends them in onDestroy.
        navigationService.subscribeViewRequest(viewModel.navigationRequest)
        messageService.subscribeMessageRequests(viewModel.messageRequest)
        viewModel.setProgressService(progressService)

        disposables.addAll(navigationService, messageService)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BcuiFragmentPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Ends the view-bound subscriptions before the view is torn down, so no emission reaches a
        // binding whose view is gone.
        viewDisposables.dispose()

        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The locale is applied again on each resume, not only when the view is created.
        localeProvider.setLocale()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        localeProvider.setLocale()
        // A fresh composite is made for each view, because the previous one was disposed in
        // onDestroyView.
        viewDisposables = CompositeDisposable()
        bindObservers()
    }

    companion object {
        private const val EXTRA_CHANGE_PIN = "EXTRA_CHANGE_PIN"
        private const val EXTRA_USE_BIOMETRICS = "EXTRA_USE_BIOMETRICS"
        private const val EXTRA_SHOW_PIN_INFO_BUTTON = "EXTRA_SHOW_PIN_INFO_BUTTON"

        /**
         * Creates a new [BCUiPinFragmentImpl] instance with the given flags stored in its arguments.
         *
         * @param changePin change-PIN flag passed to the view model
         * @param useBiometrics biometrics flag passed to the view model
         * @param showPinInfoButton PIN info button flag passed to the view model
         * @return a new [BCUiPinFragmentImpl] instance
         */
        fun createInstance(changePin: Boolean, useBiometrics: Boolean = false, showPinInfoButton: Boolean): BCUiPinFragment {
            // useBiometrics defaults to false, so createInstance(changePin = true,
            // showPinInfoButton = false) stores true, false and false under the three keys.
            val fragment = BCUiPinFragmentImpl()
            fragment.arguments = Bundle(1).also {
                it.putBoolean(EXTRA_CHANGE_PIN, changePin)
                it.putBoolean(EXTRA_USE_BIOMETRICS, useBiometrics)
                it.putBoolean(EXTRA_SHOW_PIN_INFO_BUTTON, showPinInfoButton)
            }

            return fragment
        }

        /**
         * A missing key reads back as false, since Bundle.getBoolean defaults to false.
         */
        private fun initializeViewModel(bundle: Bundle, viewModel: BCUiPinViewModel, activity: FragmentActivity) {
            viewModel.initialize(
                changePin = bundle.getBoolean(EXTRA_CHANGE_PIN),
                useBiometrics = bundle.getBoolean(EXTRA_USE_BIOMETRICS),
                showPinInfoButton = bundle.getBoolean(EXTRA_SHOW_PIN_INFO_BUTTON),
                activity = activity
            )
        }
    }

    private fun bindObservers() {
        // With no arguments the view model is not initialized here; with arguments it is
        // initialized again every time a view is created.
        arguments?.let {
            initializeViewModel(it, viewModel, requireActivity())
        }

        binding.environmentHint setBooleanVisibility viewModel.environmentHintVisible

        // Each emitted model is pushed into the PIN view, and the subscription is kept in
        // viewDisposables so it ends together with the view.
        viewDisposables.add(viewModel.pinViewModel subscribeMain { binding.pinView.setViewModel(it) })

        viewDisposables.add(viewModel.visibility subscribeMain { binding.pinView setBooleanVisibility it })
        // The settings button sits inside the PIN view's own layout, so it is looked up there; the
        // safe call skips the update when no view has that id.
        viewDisposables.add(viewModel.settingsVisible subscribeMain {
            binding.pinView
                .findViewById<ImageView>(R.id.settingsButton)
                ?.setBooleanVisibility(it)
        })
    }
}
