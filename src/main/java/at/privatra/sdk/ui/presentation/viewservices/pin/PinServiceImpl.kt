/*
 * Decides which screen a PIN flow opens first and, when no screen is needed, which PIN event is
 * posted instead. The navigation methods form a cascade: toFirstView falls through to
 * toLegalOrPinView, which falls through to toPinView, and each raises at most one request on the
 * shared ViewRequestImpl. Only when PIN verification is disabled does control reach postPinEvent,
 * which notifies instead of navigating. The changePin and useBiometrics flags pass through
 * unchanged and are used only by PinNavigationRequest.
 */
package at.privatra.sdk.ui.presentation.viewservices.pin

import android.content.Context
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.business.notification.BCUiPinHandlingMode
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.pin.PinRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.features.pin.BCUIPinViewEventOnNeedsAuthentication
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinCreated
import at.privatra.sdk.ui.features.pin.BCUiPinViewEventOnPinVerified
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.navigation.LegalPageNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.PinNavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.navigation.WelcomePageNavigationRequest

class PinServiceImpl(
    private val context: Context,
    private val notificationRepository: NotificationRepository,
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository,
    private val pinRepository: PinRepository
) : PinService {

    private fun postPinEvent() {
        // The token manager must be unlocked and its state must not be SDK_NEW; if either check
        // fails, the needs-authentication event is posted.
        if (BCTokenManager.Instance.get()
                .isUnlocked && BCTokenManager.Instance.get().state != BCSdkState.SDK_NEW
        ) {
            // Any handling mode other than the two listed posts nothing.
            when (userRepository.pinHandlingMode) {
                BCUiPinHandlingMode.PINCREATEDBYAPP -> notificationRepository.post(
                    BCUiPinViewEventOnPinCreated
                )
                BCUiPinHandlingMode.PINVERIFIEDBYAPP -> notificationRepository.post(
                    BCUiPinViewEventOnPinVerified
                )
                else -> {
                }
            }
        } else {
            notificationRepository.post(BCUIPinViewEventOnNeedsAuthentication)
        }
    }

    override fun toFirstView(
        navigationRequest: ViewRequestImpl<NavigationRequest>,
        changePin: Boolean,
        useBiometrics: Boolean
    ) {
        // The welcome page appears only for a new SDK with the page enabled in config; otherwise
        // the legal check runs next.
        if (settingsRepository.config.enableWelcomePage && pinRepository.sdkState === BCSdkState.SDK_NEW) {
            navigationRequest.raise(
                WelcomePageNavigationRequest
            )
        } else {
            toLegalOrPinView(navigationRequest, changePin, useBiometrics)
        }
    }

    override fun toLegalOrPinView(
        navigationRequest: ViewRequestImpl<NavigationRequest>,
        changePin: Boolean,
        useBiometrics: Boolean
    ) {
        // The legal page is shown, if enabled, for a new SDK or whenever the token manager holds a
        // legal value.
        if (settingsRepository.config.enableLegalPage && (pinRepository.sdkState === BCSdkState.SDK_NEW || BCTokenManager.Instance.get().legal != null)) {
            navigationRequest.raise(
                LegalPageNavigationRequest
            )
        } else {
            toPinView(navigationRequest, changePin, useBiometrics)
        }
    }

    override fun toPinView(
        navigationRequest: ViewRequestImpl<NavigationRequest>,
        changePin: Boolean,
        useBiometrics: Boolean
    ) {
        // With verification disabled, no screen is raised and the outcome is reported as an event.
        if (userRepository.pinVerificationEnabled) {
            navigationRequest.raise(
                PinNavigationRequest(changePin, useBiometrics)
            )
        } else {
            postPinEvent()
        }
    }


}
