/*
 * Code rendering kind on the wire, either barcode or qrCode.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum RenderTypesDto {
    @SerializedName("barcode")
    BARCODE,

    @SerializedName("qrCode")
    QR_CODE
}
