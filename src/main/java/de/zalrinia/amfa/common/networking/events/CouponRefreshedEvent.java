package de.zalrinia.amfa.common.networking.events;

public class CouponRefreshedEvent extends BaseEvent {

    public final String couponId;

    /**
     * couponId is stored as passed, null included; nothing here validates it.
     */
    public CouponRefreshedEvent(String couponId) {
        this.couponId = couponId;
    }
}
