/*
 * Gson model of the start-page response, read by StartPageSyncer.sync. Integer flags count as on
 * only when they equal 1, and SerializedName maps server keys onto differently named fields.
 */
package de.zalrinia.amfa.feature.dashboard;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.common.networking.dto.BaseDto;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.LiveCenterTickerSponsorDto;

import java.util.List;

import org.joda.time.DateTime;

public class StartPageResponseDto extends BaseDto {
    @SerializedName("seasonend")
    public int sessionEnd;
    public int show_chl;
    @SerializedName("show_countdown")
    public int showCountdown;
    /**
     * Background image ids; they are downloaded only when non-empty and the timestamp is newer
     * than the last home update.
     */
    public int[] backgrounds;
    public String label;
    public String head;
    public String sub;
    @SerializedName("beaconTitle")
    public String arenaWelcomeTitle;
    @SerializedName("beaconText")
    public String arenaWelcomeMessage;
    @SerializedName("tickerPartner")
    public List<LiveCenterTickerSponsorDto> liveCenterTickerSponsors;
    public List<StartPageElementDto> blocks;
    public DateTime timestamp;
}
