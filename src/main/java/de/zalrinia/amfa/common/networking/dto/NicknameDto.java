/*
 * Nickname together with the user's first and last name.
 */
package de.zalrinia.amfa.common.networking.dto;

public class NicknameDto extends BaseDto {

	public String nickname;
	public String firstname;
	public String lastname;
}
