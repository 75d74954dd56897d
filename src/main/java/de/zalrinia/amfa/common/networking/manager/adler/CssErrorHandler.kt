/*
 * Error callback for the CSS request in AdlerManager: posts CssFailed, which carries no details
 * from the ApiError.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.CssFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object CssErrorHandler {
    fun postCssFailed(error: ApiError) {
        EventBusHelper.post(CssFailed())
    }
}
