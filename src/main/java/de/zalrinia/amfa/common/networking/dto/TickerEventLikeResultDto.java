/*
 * Like response: resultCode is compared with the two constants, 1 for OK and 0 for not OK, and
 * likeCount carries the returned count.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

public class TickerEventLikeResultDto {

    public static final int RESULT_CODE_NOT_OK = 0;
    public static final int RESULT_CODE_OK = 1;

    @SerializedName("result")
    public int resultCode;
    @SerializedName("likeCount")
    public int likeCount;

}
