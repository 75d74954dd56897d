/*
 * Keeps the suspended state of getOnlineBarcode; the suppression allows this class to extend the
 * standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package at.privatra.sdk.bluecodesdk.business.token

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of the getOnlineBarcode suspend function.
 */
internal class GetOnlineBarcodeContinuation(
    private val wrapper: BCWrapper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var cardId: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit, leaving the low bits as they are, and re-enters getOnlineBarcode with
        // null arguments, so it reads its state from these fields.
        label = label or Integer.MIN_VALUE
        return wrapper.getOnlineBarcode(null, null, this)
    }
}
