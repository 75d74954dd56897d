/*
 * Lists custom menu section items under the JSON key wallet.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomSettingsProviderDto(@SerializedName("wallet") val wallet: List<CustomMenuSectionItemDto>)
