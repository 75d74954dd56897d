package de.zalrinia.amfa.common.networking.events;

import androidx.annotation.NonNull;

public class CouponsChangedEvent extends BaseEvent {

    public final String couponId;
    public final String name;
    public final String code;

    public CouponsChangedEvent(@NonNull String couponId, @NonNull String name, @NonNull String code) {
        this.couponId = couponId;
        this.name = name;
        this.code = code;
    }
}
