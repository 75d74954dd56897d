/*
 * Wraps a JSON string of mini-app parameters plus an overlay flag. The other fields are parsed out
 * of that string when the object is built. Only params and the flag go into a Parcel, so the
 * derived fields are parsed again when CREATOR rebuilds the object.
 */
package at.privatra.sdk.ui.business.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class MiniAppData(
    val params: String,
    val isOverlayWebView: Boolean
) : Parcelable {

    /**
     * Each initializer parses params again; getString throws JSONException if params isn't valid
     * JSON or the key is missing, so construction then fails.
     */
    val code: String = getStringParam("ecom_id")

    val xSuccess: String = getStringParam("x-success")

    val xError: String = getStringParam("x-error")

    val xCancel: String = getStringParam("x-cancel")

    /**
     * optInt gives 0 when the key is absent or not numeric, so keepMiniAppOpen is true only for
     * exactly 1.
     */
    val internalKeepMiniAppOpen: Int = getIntParam("keep_mini_app_open")

    val keepMiniAppOpen: Boolean
        get() = internalKeepMiniAppOpen == 1

    private fun getIntParam(key: String): Int {
        return JSONObject(params).optInt(key)
    }

    private fun getStringParam(key: String): String {
        return JSONObject(params).getString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(params)
        // The flag is stored as 1 or 0 and read back with != 0, so the read order must match this
        // write order.
        out.writeInt(if (isOverlayWebView) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiniAppData> = object : Parcelable.Creator<MiniAppData> {

            override fun createFromParcel(parcel: Parcel): MiniAppData {
                return MiniAppData(parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<MiniAppData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
