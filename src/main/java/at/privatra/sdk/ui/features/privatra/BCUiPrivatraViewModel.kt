/*
 * Coordinates the SDK's top-level screen flow. It turns events posted to NotificationRepository
 * into navigation, message and permission requests, which the hosting view observes. On
 * construction it installs the card, settings, location, camera and bluetooth providers into
 * BCUiSdk. It also subscribes to pin, tutorial, payment, web view and settings events, plus the
 * lock, reset and foreground streams, passing each subscription to compositeDisposable, which
 * onCleared disposes. A created PIN leads to the tutorial or straight to payment, and a verified
 * PIN leads to payment. The app reset runs in order as a confirmation dialog, pinRepository.reset,
 * the didReset signal and a success dialog.
 */
package at.privatra.sdk.ui.features.privatra

import android.Manifest
import android.app.Application
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.BCUiSdk
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.features.payment.BCUiPaymentViewEventOnOpenPinView
import at.privatra.sdk.ui.features.payment.BCUiPaymentViewEventOnSdkResetClicked
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnBiometrics
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinChanged
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinCreated
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinForgot
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerified
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerifiedWithBiometrics
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnShowPinInfo
import at.privatra.sdk.ui.features.provider.BCUiBluetoothProviderImpl
import at.privatra.sdk.ui.features.provider.BCUiCameraProviderImpl
import at.privatra.sdk.ui.features.provider.BCUiCardProvider
import at.privatra.sdk.ui.features.provider.BCUiLocationProviderImpl
import at.privatra.sdk.ui.features.provider.BCUiSettingsProvider
import at.privatra.sdk.ui.features.provider.BCUiSettingsProviderImpl
import at.privatra.sdk.ui.features.settings.BCUiSettingsViewEventOnLoad
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialEventOnExternalBrowser
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialEventOnInternalBrowser
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialEventOnSkip
import at.privatra.sdk.ui.features.webview.BCUiWebViewEventOnError
import at.privatra.sdk.ui.presentation.extensions.getCancelButton
import at.privatra.sdk.ui.presentation.extensions.getCloseButton
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.presentation.extensions.toDialogModel
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.presentation.viewservices.message.DialogRequest
import at.privatra.sdk.ui.presentation.viewservices.message.MessageRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BackBottomSheetNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BackNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetDialogNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetWebViewNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.DismissBottomSheets
import at.privatra.sdk.ui.presentation.viewservices.navigation.ExternalBrowserRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.PaymentNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.RootNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.TutorialNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.onboarding.OnboardingService
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.ui.presentation.viewservices.pin.PinService
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.utils.coroutines.runWithProgress
import at.privatra.sdk.ui.utils.rx.subscribeIO
import de.a
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * cardProvider is a plain constructor parameter, not a property; its only use is being written to
 * BCUiSdk.cardProvider in init.
 */
internal class BCUiPrivatraViewModel(
    private val application: Application,
    private val cardRepository: CardRepository,
    private val notificationRepository: NotificationRepository,
    private val settingsRepository: SettingsRepository,
    private val pinRepository: PinRepository,
    private val settingsProvider: BCUiSettingsProvider,
    cardProvider: BCUiCardProvider,
    private val onboardingService: OnboardingService,
    private val pinService: PinService,
    private val lifecycleObserver: LifecycleObserver,
) : ViewModel() {

    /**
     * Assigned from outside after construction. Every access uses a safe call, so while it is null
     * the progress indicator is never shown or hidden, and nothing else changes.
     */
    var progressService: ProgressService? = null
    private val compositeDisposable = a()

    /**
     * Each channel keeps its ViewRequestImpl private and exposes it as a ViewRequest, so outside
     * code sees only that type. Raising stays with this class and with the providers and
     * PinService that receive the implementation.
     */
    private val navigationRequestImpl = ViewRequestImpl<NavigationRequest>()
    val navigationRequest: ViewRequest<NavigationRequest> = navigationRequestImpl

    private val messageRequestImpl = ViewRequestImpl<MessageRequest>()
    val messageRequest: ViewRequest<MessageRequest> = messageRequestImpl

    private val permissionRequestImpl = ViewRequestImpl<PermissionRequest>()
    val permissionRequest: ViewRequest<PermissionRequest> = permissionRequestImpl

    /**
     * The providers are written to the global BCUiSdk, so each new instance of this view model
     * replaces the previous instance's providers. The location, camera and bluetooth providers
     * share this instance's permission and message channels, so their prompts and messages reach
     * whichever view observes this view model.
     */
    init {
        BCUiSdk.cardProvider = cardProvider
        BCUiSdk.locationProvider = BCUiLocationProviderImpl(application, permissionRequestImpl, messageRequestImpl)
        BCUiSdk.cameraProvider = BCUiCameraProviderImpl(application, permissionRequestImpl, messageRequestImpl)
        BCUiSdk.settingsProvider = settingsProvider
        BCUiSdk.bluetoothProvider = BCUiBluetoothProviderImpl(application, permissionRequestImpl, messageRequestImpl)

        // These calls only subscribe; no navigation happens until an event is posted.
        observePinEvents()
        observeTutorialEvents()
        observePaymentEvents()
        observeWebViewEvents()
        observeSettingsEvents()

        // Only true values pass the filter, so a lock sends the user back to the root while an
        // unlock is ignored here.
        compositeDisposable.b(pinRepository.isLocked
            .filter { it }
            .subscribeIO { navigationRequestImpl.raise(RootNavigationRequest()) })

        // Completes the reset that the dialog action in showResetAppDialog started. That action
        // turned progress on, so it is turned off here before the success dialog replaces the
        // sheets.
        compositeDisposable.b(pinRepository.didReset.subscribeIO {
            progressService?.progressVisible?.accept(false)
            showResetSuccessDialog()
        })

        // Return to the first view whenever the app comes to the foreground while locked
        compositeDisposable.b(lifecycleObserver.isForeground
            .m()
            .O(pinRepository.isLocked) { isForeground, isLocked -> Pair(isForeground, isLocked) }
            .filter { (isForeground, isLocked) -> isForeground && isLocked }
            .subscribeIO {
                // Calls PinService with only the navigation channel, whereas showPinView also
                // passes changePin and useBiometrics.
                toFirstView()
            })
    }

    /**
     * A settings load opens the event's URL in a web bottom sheet, using the title the event
     * carries.
     */
    private fun observeSettingsEvents() {
        compositeDisposable.b(notificationRepository.settingsViewEvent.subscribeIO { event ->
            when (event) {
                is BCUiSettingsViewEventOnLoad -> openWebSheet(url = event.url, title = event.title)
            }
        })
    }

    /**
     * External links leave the app through ExternalBrowserRequest, and internal ones open as a web
     * bottom sheet. Skipping goes straight to payment, the same target an empty tutorial reaches
     * in toTutorialView.
     */
    private fun observeTutorialEvents() {
        compositeDisposable.b(notificationRepository.tutorialEvent.subscribeIO { event ->
            when (event) {
                is BCUiTutorialEventOnExternalBrowser -> navigationRequestImpl.raise(ExternalBrowserRequest(event.url))
                is BCUiTutorialEventOnInternalBrowser -> openWebSheet(url = event.url, title = event.title)
                BCUiTutorialEventOnSkip -> navigateToPayment()
            }
        })
    }

    /**
     * Web view errors show an error dialog with clearLastBackStackEntry set to true.
     */
    private fun observeWebViewEvents() {
        compositeDisposable.b(notificationRepository.webViewEvent.subscribeIO { event ->
            when (event) {
                is BCUiWebViewEventOnError -> showErrorDialog(event.errorType, true)
            }
        })
    }

    private fun navigateToPayment() {
        navigationRequestImpl.raise(PaymentNavigationRequest)
    }

    /**
     * changePin and useBiometrics are only forwarded; the caller in observePaymentEvents decides
     * whether the pin is locked beforehand.
     */
    private fun showPinView(changePin: Boolean, useBiometrics: Boolean) {
        pinService.toFirstView(navigationRequestImpl, changePin, useBiometrics)
    }

    /**
     * Runs after a PIN is created and picks the next screen from the loaded tutorial. Both try
     * blocks turn any exception into null: the inner one covers requestTutorial and the outer one
     * covers runWithProgress itself. The finally block hides progress on every path, including
     * after a failure.
     */
    private fun toTutorialView() {
        viewModelScope.launch {
            val tutorial = try {
                progressService?.progressVisible?.accept(true)
                runWithProgress(this, null, 3000L) {
                    try {
                        settingsRepository.requestTutorial()
                    } catch (exception: Exception) {
                        null
                    }
                }
            } catch (exception: Exception) {
                null
            } finally {
                progressService?.progressVisible?.accept(false)
            }

            // A null tutorial and one whose pages are null or empty take the same branch. For
            // example, a tutorial with zero pages skips the tutorial screen and goes to payment.
            if (tutorial == null || tutorial.pages.isNullOrEmpty()) {
                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so
                // older devices skip the request. The callback only logs the result, and
                // navigation to payment is raised right after without waiting for the answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionRequestImpl.raise(PermissionRequest(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) { result ->
                        Timber.d("Notification permission request result: ${result.name}")
                    })
                }

                navigateToPayment()
            } else {
                navigationRequestImpl.raise(TutorialNavigationRequest(tutorial))
            }
        }
    }

    /**
     * hideTitle defaults to false, and no caller in this class passes it, so every sheet opened
     * here gets false.
     */
    private fun openWebSheet(title: String?, url: String, hideTitle: Boolean = false) {
        navigationRequestImpl.raise(BottomSheetWebViewNavigationRequest(title = title, url = url, hideTitle = hideTitle))
    }

    /**
     * The dialog's action dismisses all bottom sheets, not only this one. clearLastBackStackEntry
     * is forwarded unchanged to the navigation request.
     */
    private fun showErrorDialog(error: BCUiError, clearLastBackStackEntry: Boolean) {
        navigationRequestImpl.raise(
            BottomSheetDialogNavigationRequest(
                title = null,
                dialogModel = error.toDialogModel(application) {
                    navigationRequestImpl.raise(DismissBottomSheets)
                },
                clearLastBackStackEntry = clearLastBackStackEntry
            )
        )
    }

    /**
     * First step of the reset. Cancel goes back a single bottom sheet, while the error-styled
     * reset action shows progress and calls pinRepository.reset. Nothing here waits for the reset;
     * its outcome arrives through the didReset subscription in init.
     */
    private fun showResetAppDialog() {
        val resetAction = BCUiDialogModel.ActionModel(application.getCustomString(R.string.bcui_settings_resetApp), BCUiDialogModel.ActionModel.Type.ERROR).apply {
            action = {
                progressService?.progressVisible?.accept(true)
                pinRepository.reset()
            }
        }

        navigationRequestImpl.raise(
            BottomSheetDialogNavigationRequest(
                dialogModel = BCUiDialogModel(
                    icon = R.drawable.bcui_ic_error,
                    iconTintColor = R.color.privatra_blue,
                    title = application.getCustomString(R.string.bcui_settings_resetAppDialog_title),
                    message = application.getCustomString(R.string.bcui_settings_resetAppDialog_message),
                    actions = listOf(application.getCancelButton {
                        navigationRequestImpl.raise(BackBottomSheetNavigationRequest)
                    }, resetAction)
                ),
                allowForAllNavigationHandlers = true,
                title = application.getCustomString(R.string.bcui_settings_resetApp)
            )
        )
    }

    /**
     * Sheets are dismissed before the message dialog is raised, so the confirmation sheet from
     * showResetAppDialog is not left behind the success dialog.
     */
    private fun showResetSuccessDialog() {
        navigationRequestImpl.raise(DismissBottomSheets)

        messageRequestImpl.raise(
            DialogRequest(
                BCUiDialogModel(
                    icon = R.drawable.bcui_ic_success,
                    iconTintColor = R.color.privatra_blue,
                    title = application.getCustomString(R.string.bcui_settings_resetAppDialog_success_title),
                    message = application.getCustomString(R.string.bcui_settings_resetAppDialog_success_message),
                    actions = listOf(application.getCloseButton {
                        // The close action first returns to the root, then posts
                        // BCUiPrivatraViewEventOnSdkReset for other observers, and finally asks
                        // PinService for the first view, so the new first screen is raised after
                        // the root navigation.
                        navigationRequestImpl.raise(RootNavigationRequest())
                        notificationRepository.post(BCUiPrivatraViewEventOnSdkReset)
                        toFirstView()
                    })
                )
            )
        )
    }

    private fun observePaymentEvents() {
        compositeDisposable.b(notificationRepository.paymentViewEvent.subscribeIO { event ->
            when (event) {
                is BCUiPaymentViewEventOnOpenPinView -> {
                    // Only a plain PIN request locks the pin repository first; changing the PIN or
                    // using biometrics leaves the lock state as it is. The PIN view opens in every
                    // case. For example, changePin false with useBiometrics false locks, while
                    // changePin true does not.
                    if (event.changePin || event.useBiometrics) {
                        // do nothing
                    } else {
                        pinRepository.lock()
                    }

                    showPinView(event.changePin, event.useBiometrics)
                }

                // The reset button only opens the confirmation dialog; the reset itself waits for
                // the user's choice there.
                BCUiPaymentViewEventOnSdkResetClicked -> {
                    showResetAppDialog()
                }
            }
        })
    }

    /**
     * Maps each PIN view event to the next screen. Both kinds of verification lead to payment, a
     * newly created PIN leads to the tutorial, and a changed PIN goes back one step. The
     * biometrics event causes no navigation here.
     */
    private fun observePinEvents() {
        compositeDisposable.b(notificationRepository.pinViewEvent.subscribeIO { event ->
            when (event) {
                // Both info events open web sheets, but only the forgot-PIN sheet carries a title.
                BCUiPinViewEventOnPinForgot -> openWebSheet(application.getString(R.string.bcui_pinview_forgotPin_title), application.getCustomString(R.string.bcui_pinview_forgotPin_url))
                BCUiPinViewEventOnShowPinInfo -> openWebSheet(null, application.getCustomString(R.string.bcui_numberpad_whypin_url))
                BCUiPinViewEventOnPinCreated -> toTutorialView()
                BCUiPinViewEventOnPinChanged -> navigationRequestImpl.raise(BackNavigationRequest(true))
                BCUiPinViewEventOnPinVerifiedWithBiometrics -> navigateToPayment()
                BCUiPinViewEventOnPinVerified -> navigateToPayment()
                BCUiPinViewEventOnBiometrics -> {
                    // do nothing
                }
            }
        })
    }

    /**
     * Has an effect only when the settings provider is a BCUiSettingsProviderImpl; any other
     * provider is left untouched, and a null argument stores null. Each call passes the provider
     * to compositeDisposable.b again, so calling this twice passes the same instance twice.
     */
    fun initialize(additionalSettingItems: List<BCCardMenuSectionItem>? = null) {
        (settingsProvider as? BCUiSettingsProviderImpl)?.also {
            it.additionalSettingItems = additionalSettingItems
            compositeDisposable.b(it)
        }
    }

    /**
     * Order matters here: the pin repository is locked first, then compositeDisposable is
     * disposed, and the base class is cleared last.
     */
    override fun onCleared() {
        pinRepository.lock()
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * Pausing locks the pin. On return, the foreground observer in init sends the user to the
     * first view once isLocked reports true.
     */
    fun onPause() {
        pinRepository.lock()
    }

    /**
     * Public entry that the reset success dialog and the foreground observer also use. It passes
     * only the navigation channel to PinService, which raises the first screen on it.
     */
    fun toFirstView() {
        pinService.toFirstView(navigationRequestImpl)
    }
}
