/*
 * Carries a mutable ScanResultDto field that stays null until the sender assigns it.
 */
package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.ScanResultDto;

public class ScanResultEvent extends BaseEvent {

    public ScanResultDto scanResult;

}
