package de.zalrinia.amfa.common.networking.events;

public class CouponRefreshedEvent extends BaseEvent {

    public final String text;

    /**
     * text is stored as passed, null included; nothing here validates it.
     */
    public CouponRefreshedEvent(String text) {
        this.text = text;
    }
}
