/*
 * Holds one notification object made at construction; getNotifications returns that same object,
 * and raise passes each model to its d method.
 */
package at.privatra.sdk.ui.presentation.viewservices

import ae.d_2
import re.a_2

internal class ViewRequestImpl<TModel> : ViewRequest<TModel> {
    private val notificationSubject = a_2.Q<TModel>()

    override fun getNotifications(): d_2<TModel> = notificationSubject

    fun raise(model: TModel) {
        notificationSubject.d(model)
    }
}
