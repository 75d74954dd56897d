/*
 * Coupon for a shop item with its code, validity window, status enum and creation and modification
 * timestamps.
 */
package de.zalrinia.amfa.common.networking.dto;

import de.zalrinia.amfa.data.entity.Coupon;

import org.joda.time.DateTime;

public class CouponDto extends BaseDto {
	public String uuid;
	public String shopItemUuid;
	public String code;
	public DateTime validFrom;
	public DateTime validTo;
	public Coupon.Status status;
	public DateTime createdAt;
	public DateTime modifiedAt;
}
