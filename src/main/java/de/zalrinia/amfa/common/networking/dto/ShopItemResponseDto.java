/*
 * One page of shop items with its offset, limit and the overall count.
 */
package de.zalrinia.amfa.common.networking.dto;

import java.util.List;

public class ShopItemResponseDto extends BaseDto {
    public List<ShopItemDto> resultList;
    public int offset;
    public int limit;
    public int overAllCount;
}
