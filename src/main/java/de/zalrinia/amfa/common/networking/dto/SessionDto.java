/*
 * Session id with its creation and expiry times as DateTime.
 */
package de.zalrinia.amfa.common.networking.dto;

import org.joda.time.DateTime;

public class SessionDto extends BaseDto {

    public String sessionId;
    public DateTime createdAt;
    public DateTime expiresAt;

}
