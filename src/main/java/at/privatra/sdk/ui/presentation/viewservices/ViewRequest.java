/*
 * Declares a single accessor, getNotifications, typed by the request model.
 */
package at.privatra.sdk.ui.presentation.viewservices;

import ae.d_2;

public interface ViewRequest<TModel> {
    public abstract d_2<TModel> getNotifications();
}
