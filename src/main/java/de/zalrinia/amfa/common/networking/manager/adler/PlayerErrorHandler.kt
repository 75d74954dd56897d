/*
 * Error callback for the player request in AdlerManager: posts PlayerFailed, which carries neither
 * the error nor the requested id.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.PlayerFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object PlayerErrorHandler {
    fun postPlayerFailed(error: ApiError) {
        EventBusHelper.post(PlayerFailed())
    }
}
