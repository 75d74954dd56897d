/*
 * Message handling: a Kotlin suspend subscription that takes a ViewRequest of MessageRequest, and
 * a direct call that executes one MessageRequest.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.message;

import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MessageService {
    Object subscribeMessageRequests(ViewRequest<MessageRequest> messageRequest, Continuation<? super Unit> continuation);
    void executeMessageRequest(MessageRequest messageRequest);
}
