/*
 * Backs the welcome screen by reading its video and two colors from the settings config once at
 * construction. It routes the continue action to the pin service through the writable navigation
 * request, which views see as the read-only navigationRequest.
 */
package at.privatra.sdk.ui.features.welcome

import android.net.Uri
import androidx.lifecycle.ViewModel
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest
import at.privatra.sdk.ui.presentation.viewservices.pin.PinService
import de.a_2

class BCUiWelcomeViewModel(
    settingsRepository: SettingsRepository,
    private val pinService: PinService) : ViewModel() {

    private val disposables = a_2()

    private val navigationRequestImpl = ViewRequestImpl<NavigationRequest>()
    val navigationRequest: ViewRequest<NavigationRequest> = navigationRequestImpl

    /**
     * Each value is read once at construction, so later config changes do not reach this view
     * model.
     */
    val welcomePageVideo: Uri? = settingsRepository.getConfig().welcomePageVideo
    val welcomePagePrimaryColor = settingsRepository.getConfig().welcomePagePrimaryColor
    val welcomePageSecondaryColor = settingsRepository.getConfig().welcomePageSecondaryColor

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Passes the writable request object, leaving the choice of navigation target to the pin
     * service.
     */
    fun toLegalOrPinView() {
        pinService.toLegalOrPinView(navigationRequestImpl)
    }
}
