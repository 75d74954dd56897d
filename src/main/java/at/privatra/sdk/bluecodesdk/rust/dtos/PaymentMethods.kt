/*
 * Lists the payment methods, each with the string Gson writes for it.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

enum class PaymentMethods(val value: String) {
    @SerializedName("apBarcode") AP_BARCODE("apBarcode"),
    @SerializedName("barcode") BARCODE("barcode"),
    @SerializedName("qrcode") QR_CODE("qrcode"),
    @SerializedName("apQrcode") AP_QR_CODE("apQrcode"),
    @SerializedName("miniApp") MINI_APP("miniApp"),
    @SerializedName("nfc") NFC("nfc"),
    @SerializedName("userScan") USER_SCAN("userScan"),
    ;

    companion object {
        /**
         * Matches value by case-sensitive linear search, so an unknown string such as "QRCODE"
         * yields null rather than an exception.
         */
        fun firstOrNull(value: String) = values().firstOrNull { it.value == value }
    }
}
