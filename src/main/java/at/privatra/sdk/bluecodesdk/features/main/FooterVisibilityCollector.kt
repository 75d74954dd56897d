/*
 * Applies each Boolean from a flow to the fragment's footer container as its view visibility,
 * reading the fragment's current binding on every emission.
 */
package at.privatra.sdk.bluecodesdk.features.main

import at.privatra.sdk.bluecodesdk.presentation.extensions.toVisibility
import kotlinx.coroutines.flow.FlowCollector

internal class FooterVisibilityCollector(private val fragment: MainFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(fragment.binding) {
            footerContainer.visibility = value.toVisibility()
        }
    }
}
