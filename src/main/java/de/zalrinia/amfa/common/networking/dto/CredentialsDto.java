/*
 * Immutable pair of a non-null user name and a nullable secret, set once in the constructor and
 * exposed by no accessors.
 */
package de.zalrinia.amfa.common.networking.dto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CredentialsDto extends BaseDto {
	private final String userName;
	private final String secret;

	public CredentialsDto (@NonNull String userName, @Nullable String secret) {
		this.userName = userName;
		this.secret = secret;
	}
}
