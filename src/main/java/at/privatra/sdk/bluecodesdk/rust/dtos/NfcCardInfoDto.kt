/*
 * Gson-mapped card record holding the card id, its BCNfcStates state, and whether NFC payment is
 * supported.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCNfcStates
import com.google.gson.annotations.SerializedName

internal data class NfcCardInfoDto(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("state")
    val state: BCNfcStates,
    @SerializedName("isNfcPaymentSupported")
    val isNfcPaymentSupported: Boolean,
)
