/*
 * Gson-mapped sponsor entry for the ticker: JSON "imageID" fills imageId, "url" fills
 * linkToSponsor, and title maps by its own field name.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.ticker;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.common.networking.dto.AdlerDto;

public class LiveCenterTickerSponsorDto extends AdlerDto {

	@SerializedName ("imageID")
	public int imageId;

	@SuppressWarnings ("unused")
	public String title;

	@SuppressWarnings ("unused")
	@SerializedName ("url")
	public String linkToSponsor;
}
