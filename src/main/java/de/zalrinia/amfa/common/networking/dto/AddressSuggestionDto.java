/*
 * Address suggestion in which postalCode is held as a number and every other part as text.
 */
package de.zalrinia.amfa.common.networking.dto;

public class AddressSuggestionDto extends BaseDto {
	public int postalCode;
	public String countryCode;
	public String city;
	public String street;
	public String streetNumber;
	public String additionalInformation;
}
