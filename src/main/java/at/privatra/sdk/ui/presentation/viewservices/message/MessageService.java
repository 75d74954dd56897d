/*
 * Handles message requests, either one at a time through executeMessageRequest or as a
 * subscription to a ViewRequest, with dispose and isDisposed governing disposal.
 */
package at.privatra.sdk.ui.presentation.viewservices.message;

import at.privatra.sdk.ui.presentation.viewservices.ViewRequest;

import de.b_2;

public interface MessageService extends b_2 {
    @Override
    public abstract void dispose();

    public abstract void executeMessageRequest(MessageRequest messageRequest);

    public abstract boolean isDisposed();

    public abstract void subscribeMessageRequests(ViewRequest<MessageRequest> viewRequest);
}
