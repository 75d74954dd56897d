/*
 * Builds a payment screen that places a card fragment, an optional custom header and footer, and
 * an optional VAS web view into child containers, and shows or hides each container from
 * view-model streams. onCreate wires the navigation, message and progress services to the view
 * model once for the fragment's whole life. onViewCreated makes fresh view-scoped subscriptions
 * and a fresh coroutine scope, hides the view behind the progress indicator for 250 ms, then
 * builds the child fragments and subscriptions. Card and PIN events from the notification
 * repository drive m-commerce calls on the view model and reloads of the web view.
 */
package at.privatra.sdk.ui.features.payment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.provider.ProviderRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.databinding.BcuiFragmentPaymentBinding
import at.privatra.sdk.ui.features.base.BCUiBaseFragment
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceCancelled
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceError
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnMCommerceSuccess
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnUserConfirmationFinished
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnUserConfirmationRequired
import at.privatra.sdk.ui.features.card.BCUICardViewEventOnVASMiniAppResult
import at.privatra.sdk.ui.features.card.BCUiCardFragment
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnOnlineBarcodeSyncCompleted
import at.privatra.sdk.ui.features.dialog.BCUiDialogFragment
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerified
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerifiedWithBiometrics
import at.privatra.sdk.ui.features.vas.BCUiVasWebViewFragment
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.booleanVisibility
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.resetBrightness
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.extensions.setBrightnessToMax
import at.privatra.sdk.ui.presentation.viewservices.locale.LocaleProvider
import at.privatra.sdk.ui.presentation.viewservices.message.MessageService
import at.privatra.sdk.ui.presentation.viewservices.navigation.BCUiNavigationHandler
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.utils.rx.subscribeIO
import at.privatra.sdk.ui.utils.rx.subscribeMain

import de.a_2

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BCUiPaymentFragmentImpl : BCUiPaymentFragment(), KoinComponent {
    /**
     * The initializer here inflates without a parent; onCreateView overwrites the value with a
     * binding inflated against the real container.
     */
    private var binding by viewLifecycleLazy { BcuiFragmentPaymentBinding.inflate(layoutInflater, null, false) }
    /**
     * Assigned only in setupVasWebView, which runs only when viewModel.hasVasWebView is true, and
     * every use of this field is reached only from that method.
     */
    private lateinit var vasWebViewFragment: BCUiVasWebViewFragment

    /**
     * View-lifetime subscriptions; replaced in each onViewCreated and disposed in onDestroyView
     * and again in onDestroy.
     */
    private lateinit var disposables: a_2
    /**
     * Fragment-lifetime container holding the navigation and message services, disposed only in
     * onDestroy.
     */
    private lateinit var serviceDisposables: a_2
    /**
     * Keeps the card header view model from being subscribed twice when showCardHeader emits true
     * more than once; observeCardHeader resets it for each new view.
     */
    private var cardHeaderSubscribed = false
    /**
     * A cancelled scope cannot launch again, so onViewCreated replaces this after onDestroyView
     * cancels it; otherwise loadVasWebViewUrl would do nothing on a recreated view.
     */
    private var vasScope = MainScope()
    private lateinit var cardFragment: BCUiCardFragment
    override var mode: BCUiNavigationHandler.Mode = BCUiNavigationHandler.Mode.OVERLAY

    private val viewModel by viewModel<BCUiPaymentViewModel>()
    /**
     * parametersOf(this) hands this fragment to Koin when these four services are built; the three
     * repositories below take no parameters.
     */
    private val navigationService by inject<NavigationService> { parametersOf(this) }
    private val messageService by inject<MessageService> { parametersOf(this) }
    private val progressService by inject<ProgressService> { parametersOf(this) }
    private val localeProvider by inject<LocaleProvider> { parametersOf(this) }
    private val notificationRepository by inject<NotificationRepository>()
    private val providerRepository by inject<ProviderRepository>()
    private val settingsRepository by inject<SettingsRepository>()

    // ## Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // apply theme to make colors / attributes available
        activity?.setTheme(R.style.BCUi_Theme)

        // Created here as well as in onViewCreated, so onDestroy can dispose it even if no view
        // was ever created.
        disposables = a_2()
        serviceDisposables = a_2()

        // Wired once per fragment rather than per view, so view-model requests keep being handled
        // across view recreation.
        navigationService.subscribeViewRequest(viewModel.navigationRequest)
        messageService.subscribeMessageRequests(viewModel.messageRequest)
        viewModel.setProgressService(progressService)

        serviceDisposables.d(navigationService, messageService)

        // FLAG_SECURE blocks screenshots of the window; it is set only outside the test
        // environment.
        if (!viewModel.isTestEnvironment) {
            requireActivity().window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_SECURE,
                android.view.WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Replaces the lazily inflated binding so the root gets layout params from the container.
        binding = BcuiFragmentPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Ends subscriptions that touch binding and cancels pending VAS URL loads before the view
        // goes away.
        disposables.dispose()
        vasScope.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The == true check treats a null setting as false, so FLAG_SECURE stays set unless the
        // config explicitly allows screenshots.
        if (settingsRepository.config.appAllowsScreenshots == true) {
            if (!viewModel.isTestEnvironment) {
                requireActivity().window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        disposables.dispose()
        serviceDisposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // Paired with onResume: brightness is raised only while the fragment is resumed.
        super.onPause()
        // reset the window brightness
        activity?.window?.resetBrightness()
    }

    override fun onResume() {
        super.onResume()
        // set localized resources again
        localeProvider.setLocale()

        // set brightness to max
        activity?.window?.setBrightnessToMax()
    }

    // ## State Management

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both are recreated before observeViewModel, which adds every view subscription to this
        // disposables and launches URL loads in this vasScope.
        disposables = a_2()
        vasScope = MainScope()

        // hide the view and show the progress until the delayed reveal
        view.booleanVisibility(false)
        // The view stays hidden with progress shown until showBindingDelayed runs 250 ms later and
        // reverses both.
        progressService.progressVisible.accept(true)

        Handler(Looper.getMainLooper()).postDelayed(
            { showBindingDelayed(view, this) },
            250L
        )

        localeProvider.setLocale()

        observeViewModel()
        // Overrides whatever background the layout gives the root container.
        if (settingsRepository.config.enableTransparentBackground) {
            binding.paymentRootContainer.setBackgroundColor(Color.TRANSPARENT)
        }
    }



    // ## Private Methods

    private fun observeViewModel() {
        observeCardHeader()
        setupCardFragment()

        // The VAS web view goes into footerContainer; setupCustomLayouts below may also replace
        // footerContainer with a custom footer, and whichever transaction commits last is
        // displayed.
        if (viewModel.hasVasWebView) {
            setupVasWebView()
        }

        // observe footer container visibility
        disposables.b(viewModel.showFooterContainer.subscribeMain { visible ->
            binding.footerContainer.setBooleanVisibility(visible)
        })

        setupCustomLayouts()
        observeCardEvents()
    }

    private fun observeCardHeader() {
        cardHeaderSubscribed = false
        // Example: emissions true, false, true toggle header visibility three times but create
        // only one inner subscription.
        disposables.b(viewModel.showCardHeader.subscribeMain { visible ->
            binding.cardHeader.setBooleanVisibility(visible)

            if (visible && !cardHeaderSubscribed) {
                cardHeaderSubscribed = true
                // The inner subscription joins the same disposables, so it ends with the view.
                disposables.b(viewModel.cardHeaderViewModel.subscribe { cardHeaderContainerViewModel ->
                    binding.cardHeader.setViewModel(cardHeaderContainerViewModel)
                })
            }
        })
    }

    private fun setupCardFragment() {
        // setup and show card
        cardFragment = BCUiCardFragment.createInstance()
        // commitAllowingStateLoss commits even after the host's state has been saved, at the cost
        // of this transaction not being part of that saved state.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.cardContainer, cardFragment)
            .commitAllowingStateLoss()

        // observe card container visibility
        disposables.b(viewModel.showCardContainer.subscribeMain { visible ->
            binding.cardContainer.setBooleanVisibility(visible)
        })

    }

    private fun setupCustomLayouts() {
        // observe custom layout
        disposables.b(viewModel.showCustomHeader.subscribeMain { visible ->
            binding.headerContainer.setBooleanVisibility(visible)

            // A false emission only hides the container; a header fragment added earlier stays
            // inside it.
            if (visible) {
                // A null provider or a null header fragment leaves the container unchanged.
                val customLayoutProvider = providerRepository.getCustomLayoutProvider()
                customLayoutProvider?.getCustomHeader()?.let { fragment ->
                    childFragmentManager
                        .beginTransaction()
                        .replace(R.id.headerContainer, fragment)
                        .commitAllowingStateLoss()
                }
            }
        })

        // Only false emissions act, giving the header container full width and wrap-content
        // height; a true emission leaves its layout params as they are.
        disposables.b(
            viewModel.maximizeCustomHeader
                .filter { !it }
                .subscribeMain {
                    binding.headerContainer.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                }
        )

        // Only true emissions act; a false value neither hides nor removes a footer fragment added
        // earlier.
        disposables.b(
            viewModel.showCustomFooter
                .filter { it }
                .subscribeMain {
                    val customLayoutProvider = providerRepository.getCustomLayoutProvider()
                    customLayoutProvider?.getCustomFooter()?.let { fragment ->
                        childFragmentManager
                            .beginTransaction()
                            .replace(R.id.footerContainer, fragment)
                            .commitAllowingStateLoss()
                    }
                }
        )
    }

    private fun observeCardEvents() {
        // observe card view events
        disposables.b(notificationRepository.cardViewEvent.subscribeIO { event ->
            when (event) {
                is BCUICardViewEventOnMCommerceSuccess ->
                    viewModel.onMCommerceSuccess(requireActivity(), event.token, event.barcode)
                is BCUICardViewEventOnMCommerceError ->
                    viewModel.onMCommerceError(requireActivity(), event.error)
                is BCUICardViewEventOnMCommerceCancelled ->
                    viewModel.cancelMCommerce(requireActivity())
            }
        })
        // take(1) calls initMCommerce at most once per view, on the first barcode-sync-completed
        // event; a recreated view subscribes again and re-arms it.
        disposables.b(notificationRepository.cardViewEvent
            .filter {
                it is BCUiCardViewEventOnOnlineBarcodeSyncCompleted
            }
            .take(1)
            .subscribeIO {
                viewModel.initMCommerce(requireActivity())
            })
    }

    private fun setupVasWebView() {
        vasWebViewFragment = BCUiVasWebViewFragment.createInstance(null, true)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.footerContainer, vasWebViewFragment)
            .commitAllowingStateLoss()

        // Repeated ids are skipped and null ids ignored: A, A, null, B calls setCurrentCardId with
        // A then B, while A, null, A calls it with A twice.
        disposables.b(viewModel.currentCardId
            .distinctUntilChanged()
            .subscribeMain {
                it?.let {
                    vasWebViewFragment.setCurrentCardId(it)
                }
            })

        // The footer fades out while a user confirmation is pending and fades back in when it
        // finishes.
        disposables.b(notificationRepository.cardViewEvent
            .subscribeMain { event ->
                when (event) {
                    is BCUICardViewEventOnUserConfirmationRequired ->
                        setFooterAlpha(0.0f)
                    is BCUICardViewEventOnUserConfirmationFinished ->
                        setFooterAlpha(1.0f)
                }
            })

        // Called after the card-id and confirmation subscriptions are in place.
        loadVasWebViewUrl()

        // A mini-app result loads its own URL directly instead of the one from getVasWebViewUrl.
        disposables.b(notificationRepository.cardViewEvent
            .subscribeMain { event ->
                when (event) {
                    is BCUICardViewEventOnVASMiniAppResult ->
                        vasWebViewFragment.load(event.resultUrl)
                }
            })

        // true swaps in a no-connectivity dialog; false puts the same vasWebViewFragment instance
        // back into footerContainer.
        disposables.b(viewModel.isVasWebViewError
            .subscribeMain { error ->
                // to show the error we replace the webView container with a new fragment
                val fragment: BCUiBaseFragment = if (error) {
                    val model = BCUiDialogModel(
                        icon = R.drawable.bcui_img_no_connection,
                        showCloseButton = false,
                        heading = requireContext().getString(R.string.bcui_error_noConnectivity_title),
                        message = requireContext().getString(R.string.bcui_error_noConnectivity_message),
                        options = emptyList()
                    )
                    BCUiDialogFragment.createInstance(model)
                } else {
                    vasWebViewFragment
                }

                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.footerContainer, fragment)
                    .commitAllowingStateLoss()
            })

        // A PIN verified either way reloads the VAS URL.
        disposables.b(notificationRepository.pinViewEvent
            .subscribeIO {
                when (it) {
                    is BCUiPinViewEventOnPinVerified,
                    is BCUiPinViewEventOnPinVerifiedWithBiometrics ->
                        loadVasWebViewUrl()
                }
            })
    }

    private fun setFooterAlpha(alpha: Float) {
        // we only animate if the footer view is used (not needed if using custom footer)
        if (viewModel.showFooterContainer.value == true && viewModel.showCustomFooter.value == false) {
            binding.footerContainer
                .animate()
                .alpha(alpha)
                .setDuration(250)
                .setInterpolator(AccelerateInterpolator())
                .start()
        }
    }

    private fun loadVasWebViewUrl() {
        // load the vas url
        vasScope.launch {
            // Emitting false first lets the isVasWebViewError subscriber put the web view back
            // before the new URL loads.
            viewModel.isVasWebViewError.accept(false)
            vasWebViewFragment.load(viewModel.getVasWebViewUrl())
        }
    }

    /**
     * The only caller passes this fragment as fragmentImpl.
     */
    private fun showBindingDelayed(view: View, fragmentImpl: BCUiPaymentFragmentImpl){
        view.booleanVisibility(true)
        fragmentImpl.progressService.progressVisible.accept(false)
    }

    companion object {
        /**
         * Returns the abstract BCUiPaymentFragment type, so callers never depend on this
         * implementation class.
         */
        fun createInstance(): BCUiPaymentFragment {
            return BCUiPaymentFragmentImpl()
        }
    }
}
