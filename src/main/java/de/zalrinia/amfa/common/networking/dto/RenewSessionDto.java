/*
 * Request body pairing a session id with the app token, serialized from its private final fields.
 */
package de.zalrinia.amfa.common.networking.dto;

public class RenewSessionDto extends BaseDto {

    private final String id;
    private final String appToken;

    public RenewSessionDto(String id, String appToken) {
        this.id = id;
        this.appToken = appToken;
    }

}
