/*
 * Holds e-commerce payment parameters and their callback URLs. It is both parcelable and
 * serializable, and can be built field by field or from a JSON string.
 */
package at.privatra.sdk.bluecodesdk.business.models

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class WebPaymentData(
    val code: String,
    val xSuccess: String,
    val xError: String,
    val xCancel: String,
    val internalKeepMiniAppOpen: Int
) : Parcelable, Serializable {

    /**
     * The JSON text is parsed anew for each field. A missing ecom_id, x-success, x-error or
     * x-cancel key makes getString throw JSONException, while an absent keep_mini_app_open becomes
     * 0.
     */
    constructor(paymentParams: String) : this(
        JSONObject(paymentParams).getString("ecom_id"),
        JSONObject(paymentParams).getString("x-success"),
        JSONObject(paymentParams).getString("x-error"),
        JSONObject(paymentParams).getString("x-cancel"),
        JSONObject(paymentParams).optInt("keep_mini_app_open")
    )

    /**
     * Only 1 gives true; 0 from a missing key, or 2, gives false.
     */
    fun getKeepMiniAppOpen(): Boolean = internalKeepMiniAppOpen == 1
}
