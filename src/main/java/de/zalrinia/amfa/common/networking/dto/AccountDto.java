/*
 * Account record with names, birthday and creation and modification timestamps.
 */
package de.zalrinia.amfa.common.networking.dto;

import org.joda.time.DateTime;

public class AccountDto {
	public String uuid;
	public String firstName;
	public String lastName;
	public DateTime birthday;
	public DateTime createdAt;
	public DateTime modifiedAt;
}
