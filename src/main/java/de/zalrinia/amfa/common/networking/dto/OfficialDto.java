/*
 * Game official with an id, first and last name, and a role string.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class OfficialDto extends AdlerDto {
	@SerializedName ("officialid")
	public int officialId;
	public String firstname;
	public String lastname;
	public String role;
}
