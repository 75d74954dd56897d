/*
 * Behaves like FinishWithNoActiveCard: each invocation passes the held activity and
 * ERROR_NO_ACTIVE_CARD to finishWithError and returns its result.
 */
package at.privatra.sdk.ui.features.payment

import android.app.Activity
import at.privatra.sdk.ui.business.models.MCommerceData

internal class FinishWithNoActiveCardRetry(private val data: MCommerceData, private val activity: Activity) :
    () -> Unit {

    override fun invoke() = data.finishWithError(activity, MCommerceData.ERROR_NO_ACTIVE_CARD)
}
