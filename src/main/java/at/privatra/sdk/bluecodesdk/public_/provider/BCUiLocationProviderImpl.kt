/*
 * Supplies locations to the SDK in three ways. With forceDefaultLocation set, it answers at once
 * from the configured default. Without force, it runs GetLocationLambda. With force, it first asks
 * for coarse location permission and checks whether the location service is on. Permission results
 * are routed as follows: granted calls success, denied reports the error, rationale shows an
 * explanation dialog whose Continue asks again, and permanently denied shows a dialog whose
 * Continue opens the app settings. Every prompt is raised in a coroutine on the given scope, so
 * the public methods return before the user answers.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.provider.Settings
import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.models.BCUiGenericError
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.getString
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.message.DialogRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.message.MessageRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The SDK's location provider: asks for the location permission through the permission and
 * message requests of the privatra screen, and falls back to the configured default location.
 * The steps run as the lambdas of this package (GetLocationLambda, ShowExplanationLambda, ...).
 */
internal class BCUiLocationProviderImpl(
    private val application: Application,
    private val permissionRequests: ViewRequestImpl<PermissionRequest>,
    private val messageRequests: ViewRequestImpl<MessageRequest>,
    private val coroutineScope: CoroutineScope,
) : BCUiLocationProvider, KoinComponent {

    private val settingsRepository by inject<SettingsRepository>()
    private val providerRepository by inject<ProviderRepository>()
    internal val locationService by inject<LocationService>()

    /**
     * The error is built anew on each access, so its message uses the translation current when the
     * error occurs.
     */
    private val locationError: BCUiError
        get() = BCUiGenericError(providerRepository.getString { it.permissionLocationMessage.orEmpty() })

    /**
     * Example: with force true, the permission granted and the service off, LocationDisabledLambda
     * runs first and the configured default is delivered after it.
     */
    override fun getLocation(onLocation: (Location) -> Unit, onError: (BCUiError) -> Unit, force: Boolean) {
        val config = settingsRepository.config
        if (config.forceDefaultLocation) {
            setDefaultLocation(onLocation, onError)
        } else if (!force) {
            coroutineScope.launch { GetLocationLambda(this@BCUiLocationProviderImpl, onLocation, onError)() }
        } else {
            requestPermission(true, {
                if (locationService.isLocationServiceEnabled) {
                    coroutineScope.launch { GetLocationLambda(this@BCUiLocationProviderImpl, onLocation, onError)() }
                } else {
                    coroutineScope.launch {
                        LocationDisabledLambda(this@BCUiLocationProviderImpl)()
                        // This runs after LocationDisabledLambda completes, in the same coroutine.
                        setDefaultLocation(onLocation, onError)
                    }
                }
            }, { setDefaultLocation(onLocation, onError) })
        }
    }

    override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
        requestPermission(true, success, error)
    }

    /**
     * Exactly one callback fires: onLocation with the configured default, or onError when no
     * default is configured.
     */
    fun setDefaultLocation(onLocation: (Location) -> Unit, onError: (BCUiError) -> Unit) {
        settingsRepository.config.defaultLocation?.let(onLocation) ?: onError(locationError)
    }

    /**
     * The location service is off: a dialog leads to the system's location settings.
     */
    suspend fun onLocationServiceDisabled() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, which has no task. Cancel does nothing.
        showDialog(providerRepository.getString { it.permissionLocationMessage.orEmpty() }, {
            application.startActivity(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }, {})
    }

    /**
     * Opens this app's page of the system settings, where a denied permission can be granted.
     */
    suspend fun openAppSettings() {
        // The package: URI selects this app's own details page.
        application.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${application.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Explains why the location is asked for; Continue asks again, Cancel reports the error.
     */
    suspend fun onShowExplanation(onSuccess: () -> Unit, onError: (BCUiError) -> Unit) {
        // Continue starts a new coroutine because the dialog actions are plain callbacks, not
        // suspend functions.
        showDialog(
            providerRepository.getString { it.permissionLocationMessage.orEmpty() },
            { coroutineScope.launch { RequestPermissionLambda(this@BCUiLocationProviderImpl, onSuccess, onError)() } },
            { onError(locationError) }
        )
    }

    fun requestPermission(askPermissionRationale: Boolean, onSuccess: () -> Unit, onError: (BCUiError) -> Unit) {
        // Only coarse location is requested, and the rationale flag is passed on with the request.
        // Each result maps to exactly one branch, so every request ends in success, an error or a
        // dialog.
        val request = PermissionRequest(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), askPermissionRationale) { result ->
            when (result) {
                PermissionRequest.PermissionResult.GRANTED -> onSuccess()
                PermissionRequest.PermissionResult.DENIED -> onError(locationError)
                PermissionRequest.PermissionResult.ASK_PERMISSION_RATIONALE ->
                    coroutineScope.launch { ShowExplanationLambda(this@BCUiLocationProviderImpl, onSuccess, onError)() }
                PermissionRequest.PermissionResult.PERMANENTLY_DENIED ->
                    coroutineScope.launch {
                        showDialog(providerRepository.getString { it.permissionLocationMessage.orEmpty() }, {
                            coroutineScope.launch { OpenAppSettingsLambda(this@BCUiLocationProviderImpl)() }
                        }, { onError(locationError) })
                    }
            }
        }
        // The request is raised in a coroutine, so this method returns before the user answers;
        // the outcome arrives only through the callback.
        coroutineScope.launch { permissionRequests.raise(request) }
    }

    /**
     * Cancel is listed before Continue. A missing translated text becomes an empty string.
     */
    private suspend fun showDialog(message: String, onContinue: () -> Unit, onCancel: () -> Unit) {
        val model = BCUiDialogModel(
            iconRes = null,
            title = null,
            message = message,
            actions = listOf(
                BCUiDialogModel.ActionModel(providerRepository.getString { it.commonButtonCancel.orEmpty() }, BCUiDialogModel.ActionModel.Type.CANCEL)
                    .apply { action = onCancel },
                BCUiDialogModel.ActionModel(providerRepository.getString { it.commonButtonContinue.orEmpty() }, BCUiDialogModel.ActionModel.Type.PRIMARY)
                    .apply { action = onContinue }
            )
        )
        // Raising the request may suspend, which is why every caller runs inside a coroutine.
        messageRequests.raise(DialogRequest(model))
    }
}
