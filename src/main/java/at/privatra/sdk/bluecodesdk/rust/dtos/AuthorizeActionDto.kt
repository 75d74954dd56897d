/*
 * Wraps one AuthorizeAction so Gson maps it under the "action" key.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class AuthorizeActionDto(
    @SerializedName("action")
    val action: AuthorizeAction,
)
