/*
 * Adapts a Boolean flow to view visibility: each emitted true shows the view and each false hides
 * it.
 */
package at.privatra.sdk.bluecodesdk.features.privatra

import android.view.View
import at.privatra.sdk.bluecodesdk.presentation.extensions.hide
import at.privatra.sdk.bluecodesdk.presentation.extensions.show
import kotlinx.coroutines.flow.FlowCollector

class ViewVisibilityCollector(private val view: View) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) view.show() else view.hide()
    }
}
