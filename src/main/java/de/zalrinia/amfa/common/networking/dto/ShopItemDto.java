/*
 * Shop item with status, type, validity window and quantity limits, holding its PriceDto entries
 * and the user's CouponDto entries.
 */
package de.zalrinia.amfa.common.networking.dto;

import de.zalrinia.amfa.data.entity.ShopItem;

import java.util.List;

import org.joda.time.DateTime;

public class ShopItemDto extends BaseDto {

    public String uuid;
    public String publicId;
    public ShopItem.Status status;
    public String title;
    public String description;
    public DateTime validFrom;
    public DateTime validTo;
    /**
     * Sale limits: the total offered for sale, how many remain, and the cap per account.
     */
    public int maxForSaleQuantity;
    public int leftForSaleQuantity;
    public int maxPerAccountQuantity;
    public List<PriceDto> prices;
    public DateTime createdAt;
    public DateTime modifiedAt;
    public ShopItem.Type type;
    public List<CouponDto> userCoupons;

}
