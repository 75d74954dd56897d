/*
 * Eight outcomes of handling a scanned QR code, with no unknown constant. The Java names drop word
 * breaks the wire strings keep, so INTERNALWEB maps to internalWeb.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum QrCodeResultTypesDto {
    @SerializedName("success")
    SUCCESS,

    @SerializedName("error")
    ERROR,

    @SerializedName("web")
    WEB,

    @SerializedName("internalWeb")
    INTERNALWEB,

    @SerializedName("silent")
    SILENT,

    @SerializedName("serverError")
    SERVERERROR,

    @SerializedName("noCardError")
    NOCARDERROR,

    @SerializedName("noNetworkError")
    NONETWORKERROR
}
