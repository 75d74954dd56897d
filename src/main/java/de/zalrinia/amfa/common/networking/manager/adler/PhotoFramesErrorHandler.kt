/*
 * Error callback for the photo frames request in AdlerManager: posts PhotoFramesFailed, which
 * carries no details from the ApiError.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.events.PhotoFramesFailed
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError
import de.zalrinia.amfa.common.util.EventBusHelper

object PhotoFramesErrorHandler {
    fun postPhotoFramesFailed(error: ApiError) {
        EventBusHelper.post(PhotoFramesFailed())
    }
}
