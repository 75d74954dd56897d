/*
 * Holds the versioned legal URLs and converts them to and from a JSON string of the form
 * {"version": n, "legal": {"terms_and_conditions_url": ..., "data_privacy_url": ...}}.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * Data class that holds legal information of the token service.
 *
 * Java use:
 * <pre>
 * BCLegal legal = new BCLegal(0, "https://example.com/terms-and-conditions", "https://example.com/privacy-policy");
 * </pre>
 */
data class BCLegal(
    val version: Int,
    val termsAndConditionsUrl: String,
    val dataPrivacyUrl: String
) {
    /**
     * Produces the same nested shape that fromJson reads back.
     */
    fun toJson(): String {
        val legal = JSONObject().apply {
            put("terms_and_conditions_url", termsAndConditionsUrl)
            put("data_privacy_url", dataPrivacyUrl)
        }
        return JSONObject().apply {
            put("version", version)
            put("legal", legal)
        }.toString()
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: String?): BCLegal? {
            // A null input yields null; a missing "legal" object throws JSONException, while a
            // missing version becomes 0 and missing URLs become empty strings.
            return json?.let {
                val jsonObject = JSONObject(it)
                val legal = jsonObject.getJSONObject("legal")
                val version = jsonObject.optInt("version")
                val termsAndConditionsUrl = legal.optString("terms_and_conditions_url")
                val dataPrivacyUrl = legal.optString("data_privacy_url")
                BCLegal(version, termsAndConditionsUrl, dataPrivacyUrl)
            }
        }
    }
}
