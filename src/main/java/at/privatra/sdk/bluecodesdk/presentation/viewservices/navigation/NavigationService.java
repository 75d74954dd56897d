/*
 * Navigation: a Kotlin suspend subscription bound to a shared flow of NavigationRequest, and
 * navigateTo, which acts on one request directly.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableSharedFlow;

public interface NavigationService {
    Object subscribeNavigation(MutableSharedFlow<NavigationRequest> navigationMessageBus, Continuation<? super Unit> continuation);
    void navigateTo(NavigationRequest navigationRequest);
}
