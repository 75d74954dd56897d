/*
 * Pushes model values to every view subscribed to getNotifications. raise is written as a suspend
 * function in its compiled form: it takes a Continuation and returns either the suspension marker
 * or Unit. The shared flow keeps no replay or buffer, so values reach only those who are
 * collecting at that moment.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ViewRequestImpl<TModel> implements ViewRequest<TModel> {

    /**
     * With replay 0 and no extra buffer, emit waits until every current subscriber has taken the
     * value; with no subscribers the value is dropped at once.
     */
    private final MutableSharedFlow<TModel> notificationFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    @Override
    public SharedFlow<TModel> getNotifications() {
        return notificationFlow;
    }

    public final Object raise(TModel model, Continuation<? super Unit> continuation) {
        Object emit = notificationFlow.emit(model, continuation);
        // Passing the suspension marker back lets the calling coroutine resume later, once emit
        // completes.
        if (emit == IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return emit;
        return Unit.INSTANCE;
    }
}
