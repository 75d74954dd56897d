package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Retailer behind a point of sale (app-switch host).
 */
data class BCRetailer(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("url") val url: String?
) : Serializable
