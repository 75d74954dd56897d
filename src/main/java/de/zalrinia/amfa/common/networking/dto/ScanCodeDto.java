/*
 * Request body that joins extension, code type and barcode into one string under the ext key, so
 * a, b, 123 becomes a,b,123.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class ScanCodeDto extends BaseDto {

    @SerializedName("ext")
    private final String codeExtension;

    /**
     * String.format writes a null argument as the text null.
     */
    public ScanCodeDto(String codeExtension, String codeType, String barcode) {
        this.codeExtension = String.format("%s,%s,%s", codeExtension, codeType, barcode);
    }

}
