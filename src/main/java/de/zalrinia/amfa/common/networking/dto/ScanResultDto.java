/*
 * Result of a scan: the account scan item uuid, its point value and whether it is confirmed.
 */
package de.zalrinia.amfa.common.networking.dto;

public class ScanResultDto extends BaseDto {

    public String accountScanItemUuid;
    public int pointValue;
    public ScanConfirmationState confirmationState;

    public enum ScanConfirmationState {
        CONFIRMED,
        UNCONFIRMED
    }

}
