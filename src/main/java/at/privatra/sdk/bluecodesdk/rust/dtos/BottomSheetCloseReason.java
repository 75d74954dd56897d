/*
 * Why a bottom sheet closed; Gson maps it to and from strings such as changePinFlow.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum BottomSheetCloseReason {
    @SerializedName("changePinFlow")
    CHANGE_PIN_FLOW,

    @SerializedName("changeBiometricsFlow")
    CHANGE_BIOMETRICS_FLOW,


    @SerializedName("unknownReason")
    UNKNOWN_REASON
}
