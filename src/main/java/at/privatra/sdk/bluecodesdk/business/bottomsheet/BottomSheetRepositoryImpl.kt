/*
 * Keeps bottom sheet models on a stack whose top is the current model, and fires each model's
 * callbacks as the stack changes. A push adds the model before its opened callback runs. A pop
 * runs the top model's popped callback first, so that callback still sees its own sheet as
 * current.
 */
package at.privatra.sdk.bluecodesdk.business.bottomsheet

import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModel
import java.util.EmptyStackException
import java.util.Stack

internal class BottomSheetRepositoryImpl : BottomSheetRepository {

    private val bottomSheetStack = Stack<BottomSheetModel>()

    override fun clearBottomSheets() {
        // transform to list -> immutable copy
        bottomSheetStack.toList().forEach {
            it?.onBottomSheetDismissed?.invoke()
        }
        bottomSheetStack.clear()
    }

    override fun getModel(): BottomSheetModel? =
        if (bottomSheetStack.isEmpty()) null else bottomSheetStack.peek()

    override fun onWillDismiss() {
        // transform to list -> immutable copy
        bottomSheetStack.toList().forEach {
            it?.onBottomSheetWillDismiss?.invoke()
        }
    }

    override fun popBottomSheet() {
        getModel()?.onBottomSheetPopped?.invoke()
        try {
            bottomSheetStack.pop()
        } catch (exception: EmptyStackException) {
            // ignore
        }
    }

    override fun pushBottomSheet(model: BottomSheetModel) {
        bottomSheetStack.push(model)
        model.onBottomSheetOpened.invoke()
    }
}
