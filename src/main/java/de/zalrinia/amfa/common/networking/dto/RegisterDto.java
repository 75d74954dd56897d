/*
 * Immutable registration request: every value is fixed in the constructor and the class has no
 * getters, so its only use is being serialized, which Gson does by reading the private fields
 * reflectively. The field names are therefore the JSON keys, and renaming one changes the request.
 */
package de.zalrinia.amfa.common.networking.dto;

import androidx.annotation.NonNull;

public class RegisterDto extends BaseDto {

    private final String email;
    private final String emailCheck;
    private final String secret;
    private final String secretCheck;
    private final String firstName;
    private final String lastName;
    private final String dateOfBirth;
    private final String gender;
    private final String street;
    private final String houseNo;
    private final String zipCode;
    private final String city;
    private final String country;
    private final String salutation;
    private final String additionalAddressInfo;
    private final String phoneNo;
    private final String cellNo;

    public RegisterDto(@NonNull String email,
                       @NonNull String emailCheck,
                       @NonNull String secret,
                       @NonNull String secretCheck,
                       @NonNull String firstName,
                       @NonNull String lastName,
                       String dateOfBirth,
                       String gender,
                       @NonNull String street,
                       @NonNull String houseNo,
                       @NonNull String zipCode,
                       @NonNull String city,
                       @NonNull String country,
                       @NonNull String salutation,
                       String additionalAddressInfo,
                       String phoneNo,
                       String cellNo) {

        this.email = email;
        this.emailCheck = emailCheck;
        this.secret = secret;
        this.secretCheck = secretCheck;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.street = street;
        this.houseNo = houseNo;
        this.zipCode = zipCode;
        this.city = city;
        this.country = country;
        this.salutation = salutation;
        this.additionalAddressInfo = additionalAddressInfo;
        this.phoneNo = phoneNo;
        this.cellNo = cellNo;
    }
}
