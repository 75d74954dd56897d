/*
 * Delivers a device location, or a location-permission outcome, to callers through success and
 * error callbacks. Depending on the config and the askPermission flag, it uses a configured
 * default location, fetches directly from LocationService, or runs a permission flow first.
 * Permission prompts and dialogs are raised as requests on the two ViewRequestImpl channels, and
 * their handlers later call back with results that choose the next step. The config is read from
 * SettingsRepository on every call rather than cached here.
 */
package at.privatra.sdk.ui.features.provider

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.VisibleForTesting
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.models.BCUiError
import at.privatra.sdk.ui.business.models.BCUiLocationPermissionError
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.extensions.getApplicationName
import at.privatra.sdk.ui.presentation.extensions.getCancelButton
import at.privatra.sdk.ui.presentation.extensions.getContinueButton
import at.privatra.sdk.ui.presentation.extensions.getSettingsButton
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.location.LocationService
import at.privatra.sdk.ui.presentation.viewservices.message.DialogRequest
import at.privatra.sdk.ui.presentation.viewservices.message.MessageRequest
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

internal class BCUiLocationProviderImpl(
    private val context: Context,
    private val permissionRequest: ViewRequestImpl<PermissionRequest>,
    private val messageRequest: ViewRequestImpl<MessageRequest>
) : BCUiLocationProvider,
    KoinComponent {

    /**
     * Lazily injected through Koin; getConfig() is called on each use, so forceDefaultLocation and
     * defaultLocation changes apply on the next request.
     */
    private val settingsRepository by inject<SettingsRepository>()

    @VisibleForTesting
    internal val locationService by inject<LocationService>()

    /**
     * Cancel reports BCUiLocationPermissionError, and Continue requests the permission again with
     * askPermissionRationale false and the same callbacks, so the final outcome still reaches the
     * original caller.
     */
    @VisibleForTesting
    internal fun showPermissionRationale(success: () -> Unit, error: (BCUiError) -> Unit) {
        val dialogModel = BCUiDialogModel(
            iconRes = R.drawable.bcui_ic_error,
            iconTintColorRes = R.color.privatra_blue,
            title = String.format(
                context.getString(R.string.bcui_permission_location_title),
                context.getApplicationName()
            ),
            message = String.format(
                context.getString(R.string.bcui_permission_location_message),
                context.getApplicationName()
            ),
            actions = listOf(
                context.getCancelButton {
                    error.invoke(BCUiLocationPermissionError)
                },
                context.getContinueButton {
                    requestPermission(
                        askPermissionRationale = false,
                        success = success,
                        error = error
                    )
                }
            )
        )

        // raise only hands the dialog to whatever observes messageRequest and returns at once; the
        // callbacks fire later from button presses.
        messageRequest.raise(
            DialogRequest(dialogModel)
        )
    }

    /**
     * Neither button reports back, so once this dialog is shown the caller's success and error
     * callbacks are not invoked for that request.
     */
    private fun showLocationDisabledDialog() {
        val dialogModel = BCUiDialogModel(
            iconRes = R.drawable.bcui_ic_error,
            iconTintColorRes = R.color.privatra_blue,
            title = context.getString(R.string.bcui_location_disabled_title),
            message = String.format(
                context.getString(R.string.bcui_location_disabled_message),
                context.getApplicationName()
            ),
            actions = listOf(
                context.getCancelButton(),
                context.getSettingsButton {
                    // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a
                    // Context that is not an Activity, which this stored context may be.
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(this)
                    }
                }
            )
        )

        messageRequest.raise(
            DialogRequest(dialogModel)
        )
    }

    /**
     * Shown once the system will no longer prompt; Cancel reports the error, and Settings opens
     * this app's details page so the user can grant the permission by hand.
     */
    @VisibleForTesting
    internal fun showPermanentlyDeniedDialog(error: (BCUiError) -> Unit) {
        val dialogModel = BCUiDialogModel(
            iconRes = R.drawable.bcui_ic_error,
            iconTintColorRes = R.color.privatra_blue,
            title = context.getString(R.string.bcui_permission_location_denied_title),
            message = String.format(
                context.getString(R.string.bcui_permission_location_denied_message),
                context.getApplicationName()
            ),
            actions = listOf(
                context.getCancelButton {
                    error.invoke(BCUiLocationPermissionError)
                },
                context.getSettingsButton {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The package: scheme URI selects this app's own entry in the application
                        // details screen.
                        data = Uri.parse("package:${context.packageName}")
                        context.startActivity(this)
                    }
                }
            )
        )

        messageRequest.raise(
            DialogRequest(dialogModel)
        )
    }

    /**
     * Outcomes go through the callbacks only. GRANTED calls success, DENIED calls error, and the
     * other two results show a dialog that may continue the flow.
     */
    private fun requestPermission(
        askPermissionRationale: Boolean,
        success: () -> Unit,
        error: (BCUiError) -> Unit
    ) {
        permissionRequest.raise(
            PermissionRequest(
                permissionsToRequest = arrayOf(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Manifest.permission.ACCESS_FINE_LOCATION
                    } else {
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    }
                ),
                askPermissionRationale = askPermissionRationale,
                doOnPermissionResult = { result ->
                    when (result) {
                        PermissionRequest.PermissionResult.GRANTED -> success.invoke()
                        PermissionRequest.PermissionResult.DENIED -> {
                            error.invoke(BCUiLocationPermissionError)
                        }
                        PermissionRequest.PermissionResult.ASK_PERMISSION_RATIONALE -> {
                            showPermissionRationale(success, error)
                        }
                        PermissionRequest.PermissionResult.PERMANENTLY_DENIED -> {
                            showPermanentlyDeniedDialog(error)
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
            )
        )
    }

    /**
     * If the config has no defaultLocation, the caller gets BCUiLocationPermissionError even when
     * the permission was never asked for, for example when forceDefaultLocation is set without a
     * default.
     */
    @VisibleForTesting
    internal fun useDefaultLocation(success: (Location) -> Unit, error: (BCUiError) -> Unit) {
        settingsRepository.getConfig().defaultLocation?.let { location ->
            success.invoke(location)
        } ?: error.invoke(BCUiLocationPermissionError)
    }

    /**
     * Example: with forceDefaultLocation false, askPermission true and the user denying, the error
     * lambda runs useDefaultLocation, so the caller gets the configured default, or the error if
     * none is set.
     */
    override fun getLocation(
        success: (Location) -> Unit,
        error: (BCUiError) -> Unit,
        askPermission: Boolean
    ) {
        // A forced default skips both the permission check and LocationService.
        if (settingsRepository.getConfig().forceDefaultLocation) {
            useDefaultLocation(success, error)
        } else if (askPermission.not()) {
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so success and
            // error may be invoked off the main thread. A null location falls back to the default.
            GlobalScope.launch {
                locationService.getLocation()?.let {
                    success.invoke(it)
                } ?: useDefaultLocation(success, error)
            }
        } else {
            // Permission failures are not passed straight to the caller: the error lambda falls
            // back to the default location. Cancelling the permanently-denied dialog ends up there
            // as well.
            requestPermission(
                askPermissionRationale = true,
                success = {
                    if (locationService.isLocationServiceEnabled()) {
                        GlobalScope.launch {
                            locationService.getLocation()?.let {
                                success.invoke(it)
                            } ?: useDefaultLocation(success, error)
                        }
                    } else {
                        showLocationDisabledDialog()
                    }
                },
                error = {
                    useDefaultLocation(success, error)
                }
            )
        }
    }

    /**
     * Passes the caller's callbacks straight through, so a grant means only that the permission
     * was given, not that location services are on.
     */
    override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
        requestPermission(
            askPermissionRationale = true,
            success = success,
            error = error
        )
    }

    /**
     * Success requires both the permission and enabled location services. If services are off, the
     * disabled dialog is shown and neither callback fires.
     */
    override fun requestLocationService(success: () -> Unit, error: (BCUiError) -> Unit) {
        requestPermission(askPermissionRationale = true, success = {
            if (locationService.isLocationServiceEnabled()) {
                success.invoke()
            } else {
                showLocationDisabledDialog()
            }
        }, error = {
            error.invoke(BCUiLocationPermissionError)
        })
    }
}
