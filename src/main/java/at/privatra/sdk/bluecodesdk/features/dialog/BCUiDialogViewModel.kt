/*
 * Exposes the fields of a BCUiDialogModel to the dialog fragment. Each getter reads dialogModel
 * again on every call, so the values always reflect the model that was assigned last.
 */
package at.privatra.sdk.bluecodesdk.features.dialog

import android.app.Application
import android.graphics.drawable.Drawable

import androidx.lifecycle.ViewModel

import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationRequest

internal class BCUiDialogViewModel(context: Application) : ViewModel() {
    /**
     * Reading any getter before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var dialogModel: BCUiDialogModel

    /**
     * A null action list yields no buttons instead of failing.
     */
    val buttons: List<BCUiDialogModel.ActionModel>
        get() = dialogModel.actions ?: emptyList()

    // The icon resource is not resolved to a drawable; no icon is shown
    val icon: Drawable?
        get() = dialogModel.iconRes?.let {
            null
        }

    val limitIconSize: Boolean
        get() = dialogModel.limitIconSize

    val message: String?
        get() = dialogModel.message

    val title: String?
        get() = dialogModel.title

    val navigationRequest: ViewRequest<NavigationRequest> = ViewRequestImpl()
}
