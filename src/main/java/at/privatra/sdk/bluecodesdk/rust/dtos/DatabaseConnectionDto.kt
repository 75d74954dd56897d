/*
 * Reports whether a database connection is established, with a nullable error message.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class DatabaseConnectionDto(
    @SerializedName("isEstablished")
    val isEstablished: Boolean,
    @SerializedName("errorMessage")
    val errorMessage: String?
)
