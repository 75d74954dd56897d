/*
 * Holds the custom loader's image string, which may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomLoadingProviderDto(@SerializedName("loaderImage") val loaderImage: String?)
