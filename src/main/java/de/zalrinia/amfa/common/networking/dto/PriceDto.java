/*
 * One price of a shop item, linked by shopItemUuid, with an integer value and a validity window.
 */
package de.zalrinia.amfa.common.networking.dto;

import org.joda.time.DateTime;

public class PriceDto extends BaseDto {

    public String uuid;
    public String shopItemUuid;
    public int value;
    public DateTime validFrom;
    public DateTime validTo;

    public DateTime createdAt;
    public DateTime modifiedAt;

}
