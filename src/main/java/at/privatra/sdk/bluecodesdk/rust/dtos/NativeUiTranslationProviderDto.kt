/*
 * Groups the English and German translation sets from JSON, and validate checks each language
 * present while skipping null ones without error.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class NativeUiTranslationProviderDto(
    @SerializedName("en")
    val en: NativeTranslationDto?,
    @SerializedName("de")
    val de: NativeTranslationDto?,
) {
    fun validate() {
        en?.validate()
        de?.validate()
    }

    companion object
}
