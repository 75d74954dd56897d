package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.x;

public interface NavigationService {
    /**
     * Suspend function taking the bus of type x; completes with Unit through the continuation.
     */
    Object subscribeNavigation(x<NavigationRequest> navigationMessageBus, Continuation<? super Unit> continuation);
    void navigateTo(NavigationRequest navigationRequest);
}
