/*
 * Wraps the tickerevents array of a response as a list of ticker events.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TickerEventListDto {

    @SerializedName("tickerevents")
    public List<TickerEventDto> tickerEvents;

}
