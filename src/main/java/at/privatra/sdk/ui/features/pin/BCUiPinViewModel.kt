package at.privatra.sdk.ui.features.pin

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.card.CardRepository
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.models.BCUiEnvironment
import at.privatra.sdk.ui.business.models.BCUiNetworkError
import at.privatra.sdk.ui.business.models.BottomSheetModel
import at.privatra.sdk.ui.business.models.PinLength
import at.privatra.sdk.ui.business.models.PinViewConfig
import at.privatra.sdk.ui.business.notification.BCUiTrackingEventOnWalletGenerated
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.features.settings.BCUiSettingsFragment
import at.privatra.sdk.ui.features.webview.BCUiWebViewEventOnAllowResume
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.presentation.extensions.isNullOrEmpty
import at.privatra.sdk.ui.presentation.extensions.toDialogModel
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.message.DialogRequest
import at.privatra.sdk.ui.presentation.viewservices.message.MessageRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetDialogNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.BottomSheetNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.DismissBottomSheets
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.utils.coroutines.runWithProgress
import at.privatra.sdk.ui.utils.rx.subscribeIO
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Drives the pin views through three flows: first-time setup, verification, and a change that
 * verifies the old pin before setting a new one.
 */
internal class BCUiPinViewModel(
    private val application: Application,
    private val pinRepository: PinRepository,
    private val notificationRepository: NotificationRepository,
    private val cardRepository: CardRepository,
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel()
{
    // ================================================================================================================
    // Fields
    // ================================================================================================================
    var progressService: ProgressService? = null

    /**
     * Holds every subscription, including the container for the current pin view model; all of
     * them live until onCleared disposes this container.
     */
    private val disposables = CompositeDisposable()
    // Holds the pair of subscriptions to the current pin view model; cleared on each emission.
    private val viewModelDisposables = CompositeDisposable()
    private val navigationRequestImpl = ViewRequestImpl<NavigationRequest>()

    /**
     * Chosen in initialize; decides whether a verified pin is kept for a change and whether
     * entered pins go to changePin instead of setupPin.
     */
    private var changingPin = false
    /**
     * Set only after the old pin is verified during a change, and read by changePinCode; cleared
     * after a successful change or a plain verification.
     */
    private var oldPinCode: ByteArray? = null
    private var biometricsAllowed = false
    private var showBackButton = false
    /**
     * Held weakly so the view model does not keep the activity alive; biometrics and
     * re-initialization after a reset do nothing once it is gone.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null

    val navigationRequest: ViewRequest<NavigationRequest> = navigationRequestImpl
    private val messageRequestImpl = ViewRequestImpl<MessageRequest>()
    val messageRequest: ViewRequest<MessageRequest> = messageRequestImpl

    // ================================================================================================================
    // UI Interface
    // ================================================================================================================
    // The current pin view model.
    val pinViewModel: BehaviorRelay<PinViewModel> = BehaviorRelay.create()

    // Controls the visibility of the pin views.
    val visibility: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    // Controls the visibility of the settings button.
    val settingsVisible: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    // Controls the visibility of the environment hint.
    val environmentHintVisible = settingsRepository.config.sdkEnvironment != BCUiEnvironment.PRODUCTION

    // ================================================================================================================
    // Initializer
    // ================================================================================================================
    init {
        // Prohibit resuming the web views from here.
        notificationRepository.post(BCUiWebViewEventOnAllowResume(false))

        // Sign up for events from the view model.
        disposables += viewModelDisposables
        disposables += pinViewModel.subscribeIO { viewModel ->
            // Called when a new pin view model is added and when the reactive contract is established.
            viewModelDisposables.clear()
            viewModelDisposables += viewModel.success.subscribeIO { pinCode ->
                when (viewModel) {
                    is PinVerifyViewModel -> unlock(pinCode)
                    is PinSetupViewModel -> onPinCodeEntered(pinCode)
                }
            }

            // Opens the settings when the settings button is clicked.
            viewModelDisposables += viewModel.onSettingsButtonClicked.subscribeIO { openSettings() }
        }

        // Sign up for events from the pin repository and pin fragment.
        disposables += notificationRepository.pinViewEvent.subscribeIO {
            // Only the biometrics event is handled here; any other pin view event is ignored.
            when (it) {
                is BCUiPinViewEventOnBiometrics -> unlockWithBiometrics()
            }
        }
        // Re-initializes with the default arguments, so after a reset the previous changingPin,
        // biometricsAllowed and showBackButton settings are not kept.
        disposables += pinRepository.didReset.subscribeIO {
            activityRef?.get()?.let { initialize(activity = it) }
        }
    }

    // ================================================================================================================
    // Private Methods
    // ================================================================================================================
    // The old pin code has already been verified, now changes it to the newly entered one.
    private fun changePinCode(pinCode: ByteArray) {
        viewModelScope.launch {
            runWithProgress(this, progressService?.progressVisible) {
                try {
                    // If no old pin was stored, this throws IllegalStateException; the catch below
                    // turns it into the error dialog.
                    val oldPin = checkNotNull(oldPinCode) { "Change pin code failed: Old pin code was not verified." }
                    if (pinRepository.changePin(oldPin, pinCode)) {
                        oldPinCode = null

                        // Display a confirmation message.
                        val dialogModel = BCUiDialogModel(
                            iconDrawableRes = R.drawable.bcui_ic_success,
                            iconTintColorRes = R.color.privatra_blue,
                            title = application.getString(R.string.bcui_pinview_dialog_pinChangedSuccess_title),
                            message = null,
                            actions = listOf(
                                BCUiDialogModel.ActionModel(
                                    title = application.getString(R.string.bcui_button_close),
                                    type = BCUiDialogModel.ActionModel.Type.PRIMARY
                                ).apply {
                                    // The flow ends only when the user closes the success dialog.
                                    action = { notificationRepository.post(BCUiPinViewEventOnPinChanged) }
                                }
                            )
                        )

                        messageRequestImpl.raise(DialogRequest(dialogModel))
                    } else {
                        // A false result from changePin has no exception, so the error is logged
                        // without one.
                        handleError(null)
                    }
                } catch (ex: Exception) {
                    handleError(ex)
                }
            }
        }
    }

    // Creates the view model for the setup of a new pin code.
    private fun createSetupViewModel(): PinSetupViewModel {
        return PinSetupViewModel(
            showBackButton = showBackButton,
            enableTransparentBackground = settingsRepository.config.enableTransparentBackground
        )
    }

    // Creates the view model for the verification of an existing pin code.
    private fun createVerifyViewModel(): PinVerifyViewModel {
        // Biometrics are turned off while changing the pin, because changePin needs the old pin as
        // typed bytes.
        return PinVerifyViewModel(
            pinViewConfig = PinViewConfig(
                pinLength = PinLength.initialize(pinRepository.pinLength),
                fingerPrint = !changingPin && pinRepository.useBiometrics,
                pinRetries = pinRepository.numberOfMaxUnlockAttempts
            ),
            enableTransparentBackground = settingsRepository.config.enableTransparentBackground
        )
    }

    // Logs the error and displays an error dialog, whose action either finishes the pin change or resets the pin view.
    private fun handleError(ex: Exception?) {
        // ex is null when the repository reported failure without throwing.
        Timber.e(ex)

        // During a change, any error ends the flow through the pin-changed event instead of
        // offering another attempt.
        val handler = {
            if (changingPin) {
                notificationRepository.post(BCUiPinViewEventOnPinChanged)
            } else {
                // Displays a new and empty pin view model.
                pinViewModel.accept(
                    if (pinViewModel.value is PinVerifyViewModel)
                        createVerifyViewModel()
                    else
                        createSetupViewModel()
                )
                // onPinCodeEntered hid the pin views, so they must be shown again for the fresh
                // attempt.
                visibility.accept(true)
            }
        }

        val dialogModel = BCUiNetworkError.toDialogModel(application, action = handler)
        messageRequestImpl.raise(DialogRequest(dialogModel))
    }

    // Opens a bottom sheet with the settings.
    private fun openSettings() {
        viewModelScope.launch {
            val menu = cardRepository.getCardMenu().let { cardRepository.createSettings(it) }

            // The extension treats both a null and an empty menu as unavailable, which leads to
            // the error sheet.
            if (!menu.isNullOrEmpty()) {
                // Display the list of available settings.
                val settings = BottomSheetModel(
                    title = application.getString(R.string.bcui_settings_title),
                )
                settings.content = BCUiSettingsFragment.createInstance(menu)
                navigationRequestImpl.raise(BottomSheetNavigationRequest(settings))
            } else {
                // Display an error dialog.
                navigationRequestImpl.raise(
                    BottomSheetDialogNavigationRequest(
                        title = application.getString(R.string.bcui_settings_title),
                        dialogModel = BCUiNetworkError.toDialogModel(application) {
                            // Closing the error dialog dismisses every bottom sheet, including the
                            // one holding this dialog.
                            navigationRequestImpl.raise(DismissBottomSheets)
                        }
                    )
                )
            }
        }
    }

    // Displays a dialog asking whether biometrics should be used.
    private fun showBiometricsPrompt(pinCode: ByteArray) {
        val dialogModel = BCUiDialogModel(
            iconDrawableRes = R.drawable.bcui_ic_biometrics,
            iconTintColorRes = R.color.privatra_blue,
            title = application.getString(R.string.bcui_pinview_dialog_biometrics_title),
            message = application.getCustomString(R.string.bcui_pinview_dialog_biometrics_message),
            actions = listOf(
                BCUiDialogModel.ActionModel(
                    title = application.getString(R.string.bcui_button_skip),
                    type = BCUiDialogModel.ActionModel.Type.CANCEL
                ).apply {
                    // The entered pin is captured in both actions and is only used once the user
                    // picks one.
                    action = { setupPinCode(pinCode, false) }
                },
                BCUiDialogModel.ActionModel(
                    title = application.getString(R.string.bcui_pinview_dialog_biometrics_cta),
                    type = BCUiDialogModel.ActionModel.Type.PRIMARY
                ).apply {
                    action = { setupPinCode(pinCode, true) }
                }
            )
        )

        messageRequestImpl.raise(DialogRequest(dialogModel))
    }

    // Sets up the new pin code, optionally with biometrics.
    private fun setupPinCode(pinCode: ByteArray, biometrics: Boolean) {
        viewModelScope.launch {
            runWithProgress(this, progressService?.progressVisible) {
                try {
                    // The created and tracking events are posted only after setupPin returns
                    // without throwing, and in this order.
                    pinRepository.setupPin(pinCode, biometrics)
                    notificationRepository.post(BCUiPinViewEventOnPinCreated)
                    notificationRepository.post(BCUiTrackingEventOnWalletGenerated)
                } catch (ex: Exception) {
                    handleError(ex)
                }
            }
        }
    }

    // Verifies the entered pin code.
    private fun unlock(pinCode: ByteArray) {
        viewModelScope.launch {
            runWithProgress(this, progressService?.progressVisible) {
                // A false result leaves the state unchanged, and no dialog is raised from here.
                if (pinRepository.unlock(pinCode, changingPin, biometricsAllowed)) {
                    if (changingPin) {
                        // The old pin code has been verified, now the user is asked to set up a new one.
                        oldPinCode = pinCode
                        pinViewModel.accept(createSetupViewModel())
                    } else {
                        // The pin has been verified.
                        oldPinCode = null
                        notificationRepository.post(BCUiPinViewEventOnPinVerified)
                    }
                }
            }
        }
    }

    // Starts a biometric input check and passes the result back into the view model.
    private fun unlockWithBiometrics() {
        // Nothing happens if the activity is already gone; failures are swallowed so that the pin
        // can still be typed.
        activityRef?.get()?.let { activity ->
            viewModelScope.launch {
                try {
                    if (pinRepository.unlockWithBiometrics(activity)) {
                        notificationRepository.post(BCUiPinViewEventOnPinVerifiedWithBiometrics)
                    }
                } catch (ex: Exception) {
                    // Errors are ignored, the pin can still be entered.
                }
            }
        }
    }

    // ================================================================================================================
    // Public Methods
    // ================================================================================================================
    // The fragment must be setup, just before PIN verification or setup.
    fun initialize(
        changingPin: Boolean = false,
        biometricsAllowed: Boolean = false,
        showBackButton: Boolean = false,
        activity: FragmentActivity
    ) {
        visibility.accept(userRepository.pinVerificationEnabled)
        // Settings are offered only when this is true and no pin change is running.
        val isLocked = pinRepository.isLocked().e()
        settingsVisible.accept(isLocked && !changingPin)

        // These fields must be set before the view models below are created, because
        // createVerifyViewModel reads changingPin and createSetupViewModel reads showBackButton.
        this.changingPin = changingPin
        this.biometricsAllowed = biometricsAllowed
        this.showBackButton = showBackButton
        this.activityRef = WeakReference(activity)

        if (changingPin) {
            // Throws IllegalStateException unless the SDK is registered, because there is no
            // existing pin to verify.
            check(pinRepository.sdkState == BCSdkState.SDK_REGISTERED) { "SdkState must be SDK_REGISTERED, otherwise the pin cannot be changed." }
            pinViewModel.accept(createVerifyViewModel())
        } else {
            pinViewModel.accept(
                when (pinRepository.sdkState) {
                    BCSdkState.SDK_NEW -> createSetupViewModel()
                    BCSdkState.SDK_REGISTERED -> {
                        if (pinRepository.useBiometrics) {
                            // The biometric check is launched before the verify view model is
                            // emitted; the typed pin stays available while it runs.
                            unlockWithBiometrics()
                        }

                        createVerifyViewModel()
                    }
                }
            )
        }
    }

    // Called on cleanup.
    override fun onCleared() {
        // Disposes every subscription before the base class clears the view model.
        disposables.dispose()

        super.onCleared()
    }

    // ================================================================================================================
    // Internal Methods
    // ================================================================================================================
    // Either changes the pin code, or sets up a new pin code for the SDK, asking for biometrics if available.
    internal fun onPinCodeEntered(pinCode: ByteArray) {
        // The pin views stay hidden while the pin is processed; handleError shows them again when
        // processing fails.
        visibility.accept(false)

        if (changingPin) {
            changePinCode(pinCode)
        } else {
            // Biometrics are offered only during first setup, never when changing an existing pin.
            if (pinRepository.isBiometricsAvailable()) {
                showBiometricsPrompt(pinCode)
            } else {
                setupPinCode(pinCode, false)
            }
        }
    }
}
