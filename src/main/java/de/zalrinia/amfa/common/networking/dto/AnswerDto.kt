/*
 * Gson model of one poll answer. Every field is nullable, so keys missing from the JSON leave
 * null.
 */
package de.zalrinia.amfa.common.networking.dto

import com.google.gson.annotations.SerializedName

data class AnswerDto(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("imageid") val imageId: Int? = null,
        @SerializedName("count") val count: Int? = null,
        @SerializedName("sort") val sort: Int? = null
)
