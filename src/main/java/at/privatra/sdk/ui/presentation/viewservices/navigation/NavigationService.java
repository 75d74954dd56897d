/*
 * Runs navigation requests one at a time or subscribes to a ViewRequest that supplies them, with
 * dispose and isDisposed governing disposal.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation;

import at.privatra.sdk.ui.presentation.viewservices.ViewRequest;

import de.b_2;

public interface NavigationService extends b_2 {
    @Override
    public abstract void dispose();

    public abstract void executeNavigationRequest(NavigationRequest navigationRequest);

    public abstract boolean isDisposed();

    public abstract void subscribeViewRequest(ViewRequest<NavigationRequest> viewRequest);
}
