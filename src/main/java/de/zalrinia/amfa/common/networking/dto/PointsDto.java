/*
 * Wraps a single points value, read as a float from the points key.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class PointsDto extends BaseDto {

    @SerializedName("points")
    public float points;

}
