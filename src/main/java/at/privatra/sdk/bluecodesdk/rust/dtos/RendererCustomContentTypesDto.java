/*
 * Whether custom content goes before or after the code, with an extra unknownCustomContentType
 * constant.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum RendererCustomContentTypesDto {
    @SerializedName("prefix")
    PREFIX,

    @SerializedName("suffix")
    SUFFIX,

    @SerializedName("unknownCustomContentType")
    UNKNOWN_CUSTOM_CONTENT_TYPE
}
