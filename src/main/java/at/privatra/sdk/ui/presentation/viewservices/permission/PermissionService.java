/*
 * Checks whether a named permission is granted and subscribes to a ViewRequest of permission
 * requests, with dispose and isDisposed governing disposal.
 */
package at.privatra.sdk.ui.presentation.viewservices.permission;

import at.privatra.sdk.ui.presentation.viewservices.ViewRequest;

import de.b_2;

public interface PermissionService extends b_2 {
    @Override
    public abstract void dispose();

    public abstract boolean isDisposed();

    public abstract boolean isPermissionGranted(String permission);

    public abstract void subscribePermissionRequest(ViewRequest<PermissionRequest> viewRequest);
}
