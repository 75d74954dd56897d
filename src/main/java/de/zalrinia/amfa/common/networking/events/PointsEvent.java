/*
 * Carries a mutable PointsDto field that stays null until the sender assigns it.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.PointsDto;

public class PointsEvent extends BaseEvent {

    public PointsDto points;
}
