/*
 * Exposes a stream of model values that views can subscribe to.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices;

import kotlinx.coroutines.flow.SharedFlow;

public interface ViewRequest<TModel> {
    SharedFlow<TModel> getNotifications();
}
