/*
 * Lists the supported country codes, each serialized as its lowercase value string and looked up
 * by that string.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

enum class CountryCode(val value: String) {
    @SerializedName("at")
    AT("at"), @SerializedName("de")
    DE("de"), @SerializedName("it")
    IT("it"), @SerializedName("eu")
    EU("eu");

    companion object {
        /**
         * This is a case-sensitive linear match: "de" yields DE, while "DE" or "ch" yields null.
         */
        fun firstOrNull(value: String): CountryCode? {
            for (field in values()) {
                if (field.value == value) return field
            }
            return null
        }
    }
}
