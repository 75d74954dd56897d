/*
 * Exposes a dialog model's fields to the fragment and holds a navigation request stream.
 * dialogModel must be assigned before any getter runs. getIcon tints the icon resource through the
 * application context and returns null when no icon is set. getButtons turns a null action list
 * into an empty one.
 */
package at.privatra.sdk.ui.features.dialog

import android.app.Application
import android.graphics.drawable.Drawable

import androidx.lifecycle.ViewModel

import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.presentation.extensions.getDrawableWithTint
import at.privatra.sdk.ui.presentation.viewservices.ViewRequest
import at.privatra.sdk.ui.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationRequest

internal class BCUiDialogViewModel(private val context: Application) : ViewModel() {

    lateinit var dialogModel: BCUiDialogModel

    /**
     * Kept private; only the ViewRequest view below is exposed for subscription.
     */
    private val navigationRequestImpl = ViewRequestImpl<NavigationRequest>()
    val navigationRequest: ViewRequest<NavigationRequest> = navigationRequestImpl

    fun getButtons() = dialogModel.actions ?: listOf()

    fun getIcon(): Drawable? {
        return dialogModel.iconRes?.let {
            context.getDrawableWithTint(it, dialogModel.iconTintColorRes)
        }
    }

    val limitIconSize: Boolean
        get() = dialogModel.limitIconSize

    fun getMessage() = dialogModel.message

    fun getTitle() = dialogModel.title
}
