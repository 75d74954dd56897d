/*
 * Request body setting the like state of one ticker event by its id.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class TickerEventLikeDto {

    @SerializedName("tickerId")
    public int tickerId;
    @SerializedName("liked")
    public boolean liked;

}
