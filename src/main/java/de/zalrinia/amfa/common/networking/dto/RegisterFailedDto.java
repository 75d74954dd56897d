/*
 * Registration error detail: for each address part (city, zip, number, street) an ErrorType read
 * from lowercase keys such as not_found, plus suggested addresses.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class RegisterFailedDto extends ErrorDto {

    public enum ErrorType {
        @SerializedName("changed")
        CHANGED,
        @SerializedName("not_found")
        NOT_FOUND,
        @SerializedName("not_checked")
        NOT_CHECKED,
        @SerializedName("transcoded")
        TRANS_CODED
    }

    public ErrorType city;
    public ErrorType zip;
    public ErrorType number;
    public ErrorType street;

    public AddressSuggestionDto[] addressSuggestions;

}
