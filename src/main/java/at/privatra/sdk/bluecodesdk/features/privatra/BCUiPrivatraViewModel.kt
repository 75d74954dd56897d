package at.privatra.sdk.bluecodesdk.features.privatra

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.provider.BCUiSettingsProviderImpl
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.message.MessageRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.message.MessageService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProviderImpl
import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.token.BCTokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Shares one pair of request channels between the location provider and the permission and message
 * services, so requests raised by one reach the others.
 */
internal class BCUiPrivatraViewModel(
    private val application: Application,
    private val tokenManager: BCTokenManager,
    private val coroutineScope: CoroutineScope,
    private val uiStateRepository: UiStateRepository,
    viewStateRepository: ViewStateRepository
) : ViewModel() {

    private val permissionRequests = ViewRequestImpl<PermissionRequest>()
    private val messageRequests = ViewRequestImpl<MessageRequest>()

    /**
     *   Initializes the internal [MessageService].
     *
     *   Listens to the [MessageService] when it should show alert messages.
     */
    fun initMessageService(messageService: MessageService) {
        // Runs in viewModelScope, so the subscription ends when this view model is cleared.
        viewModelScope.launch {
            messageService.subscribeMessageRequests(messageRequests)
        }
    }

    /**
     *   Initializes the internal [PermissionService].
     *
     *   Listens to the [PermissionService] when it should show permissions.
     */
    fun initPermissionService(permissionService: PermissionService) {

        // Assign the permission request events to the LocationProvider
        val locationProvider = BCUiLocationProviderImpl(this.application, this.permissionRequests, this.messageRequests, coroutineScope)
        // Replaces the SDK-wide location provider on every call. It is built with this instance's
        // request channels, so its prompts reach the services subscribed here.
        BCUiSdk.setLocationProvider(locationProvider)

        // Assign the permission requests to the PermissionService
        viewModelScope.launch {
            permissionService.subscribePermissionRequest(permissionRequests)
        }

        // Listen for permission requests and emit them to the PermissionService
        viewModelScope.launch {
            // Only OnPermissionRequest actions are forwarded. Other actions are ignored.
            uiStateRepository.uiAction.collect { action ->
                when (action) {
                    is UiAction.OnPermissionRequest -> permissionRequests.raise(action.request)
                    else -> {}
                }
            }
        }
    }

    /**
     * Initializes the Privatra SDK.
     *
     * @param items Configure the Privatra cards section.
     *
     */
    fun initialize(items: List<BCCardMenuSectionItem>? = null) {
        // Assign the settings
        if (items != null)
            // A null list leaves the previously set settings provider in place.
            BCUiSdk.setSettingsProvider(BCUiSettingsProviderImpl(items))
    }
}
