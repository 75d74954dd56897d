/*
 * Gson model of a flyer, with its title, thumbnail id and URL. Any field may be null.
 */
package de.zalrinia.amfa.common.networking.dto

import com.google.gson.annotations.SerializedName

data class FlyerDto(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("thumbnailid") val thumbnailId: Int? = null,
        @SerializedName("url") val url: String? = null)
