/*
 * User record with public id, user name, account, app token, state and current session.
 */
package de.zalrinia.amfa.common.networking.dto;

import de.zalrinia.amfa.data.entity.User;

import org.joda.time.DateTime;

public class UserDto extends BaseDto {

    public String uuid;
    public String publicId;

    public String userName;

    public AccountDto account;

    public String appToken;

    public User.State state;

    public SessionBean session;

    public DateTime createdAt;
    public DateTime modifiedAt;

    /**
     * Unlike SessionDto, this nested session holds its times as plain long numbers.
     */
    public static class SessionBean {
        public String sessionId;
        public long createdAt;
        public long expiresAt;
    }
}
