/*
 * Gson model of the welcome screen's settings: an optional theme, a custom video and its looping
 * and autoplay flags.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class WelcomeConfigDto(
    @SerializedName("theme")
    val theme: WelcomeThemeDto?,

    @SerializedName("customVideo")
    val customVideo: String?,

    @SerializedName("isVideoLooping")
    val isVideoLooping: Boolean?,

    @SerializedName("isVideoAutoPlaying")
    val isVideoAutoPlaying: Boolean?
)
