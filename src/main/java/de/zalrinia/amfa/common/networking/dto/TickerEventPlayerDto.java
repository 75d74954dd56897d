/*
 * Player reference inside a ticker event: names, jersey and photo id.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class TickerEventPlayerDto extends BasePlayerDto {

    public String lastname;
    public String firstname;
    public String jersey;
    @SerializedName("photoid")
    public int photoId;

}
