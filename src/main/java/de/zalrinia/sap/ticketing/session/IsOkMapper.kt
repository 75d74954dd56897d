/*
 * Reduces any base response to its isOk result, so a promise yields a plain success flag.
 */
package de.zalrinia.sap.ticketing.session

import de.zalrinia.sap.ticketing.common.response.BaseResponse

internal object IsOkMapper: (BaseResponse) -> Boolean {
    override fun invoke(response: BaseResponse): Boolean {
        return response.isOk()
    }
}
