/*
 * Error callback for the start page request in AdlerManager: posts StartPageFailed, which carries
 * no details from the ApiError.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.StartPageFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object StartPageErrorHandler {
    fun postStartPageFailed(error: ApiError) {
        EventBusHelper.post(StartPageFailed())
    }
}
