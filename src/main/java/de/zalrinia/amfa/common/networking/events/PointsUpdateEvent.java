/*
 * Carries a mutable int defaulting to 0 until assigned before posting.
 */
package de.zalrinia.amfa.common.networking.events;

public class PointsUpdateEvent extends BaseEvent {

    public int value;

}
