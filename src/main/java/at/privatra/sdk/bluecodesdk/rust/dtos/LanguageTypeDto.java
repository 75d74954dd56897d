/*
 * Wire languages DE and EN only; BCUiLanguage's IT has no counterpart here.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import com.google.gson.annotations.SerializedName;

public enum LanguageTypeDto {
    @SerializedName("DE")
    DE,
    @SerializedName("EN")
    EN,
}
