/*
 * Login result that pairs the session with the logged-in user.
 */
package de.zalrinia.amfa.common.networking.dto;

public class LoginResponseDto extends BaseDto {
	public SessionDto session;
	public UserDto user;
}
