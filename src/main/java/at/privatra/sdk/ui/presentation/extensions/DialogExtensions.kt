/*
 * Builds dialog parts from resources: tinted status icons, action buttons with localized labels,
 * and a complete no-machines error dialog. Every button helper creates an ActionModel and then
 * assigns its action. Close, continue and settings wrap the callback in a lambda, so their action
 * is never null. Retry and cancel pass the callback through as given, so their action may be null.
 */
package at.privatra.sdk.ui.presentation.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiDialogModel

fun Context.getErrorIcon() : Drawable {
    // The non-null assertion throws if getDrawableWithTint returns null.
    return getDrawableWithTint(
        R.drawable.bcui_ic_error,
        R.color.privatra_blue
    )!!
}

fun Context.getSuccessIcon() : Drawable {
    return getDrawableWithTint(
        R.drawable.bcui_ic_success,
        R.color.privatra_blue
    )!!
}

/**
 * The type defaults to PRIMARY; the no-machines dialog passes CANCEL instead.
 */
fun Context.getCloseButton(type: BCUiDialogModel.ActionModel.Type = BCUiDialogModel.ActionModel.Type.PRIMARY, action: (() -> Unit)? = null) : BCUiDialogModel.ActionModel {
    return BCUiDialogModel.ActionModel(
        text = getString(R.string.bcui_button_close),
        type = type
    ).also { it.action = { action?.invoke() } }
}

fun Context.getRetryButton(action: (() -> Unit)? = null) : BCUiDialogModel.ActionModel {
    return BCUiDialogModel.ActionModel(
        text = getString(R.string.bcui_button_retry),
        type = BCUiDialogModel.ActionModel.Type.PRIMARY
    ).also { it.action = action }
}

fun Context.getContinueButton(action: (() -> Unit)? = null) : BCUiDialogModel.ActionModel {
    return BCUiDialogModel.ActionModel(
        text = getString(R.string.bcui_button_continue),
        type = BCUiDialogModel.ActionModel.Type.PRIMARY
    ).also {
        it.action = { action?.invoke() }
    }
}

fun Context.getSettingsButton(action: (() -> Unit)? = null) : BCUiDialogModel.ActionModel {
    return BCUiDialogModel.ActionModel(
        text = getString(R.string.bcui_button_settings),
        type = BCUiDialogModel.ActionModel.Type.PRIMARY
    ).also {
        it.action = { action?.invoke() }
    }
}

fun Context.getCancelButton(action: (() -> Unit)? = null) : BCUiDialogModel.ActionModel {
    return BCUiDialogModel.ActionModel(
        text = getString(R.string.bcui_button_cancel),
        type = BCUiDialogModel.ActionModel.Type.CANCEL
    ).also { it.action = action }
}

/**
 * Combines the error icon, the colour, and the customised title and message, with close as a
 * CANCEL-type action followed by retry; either callback may be null.
 */
fun getBluebuyErrorNoMachines(context: Context, retryAction: (() -> Unit)? = null, closeAction: (() -> Unit)? = null) : BCUiDialogModel {
    return BCUiDialogModel(
        icon = R.drawable.bcui_ic_error,
        iconColor = R.color.privatra_blue,
        title = context.getCustomString(R.string.bcui_blueBuy_error_noMachines_title),
        message = context.getCustomString(R.string.bcui_blueBuy_error_noMachines_message),
        actions = listOf(
            context.getCloseButton(type = BCUiDialogModel.ActionModel.Type.CANCEL, action = closeAction),
            context.getRetryButton(action = retryAction)
        )
    )
}
