/*
 * Tracking event whose type selects the result of toBCUiTrackingEvent.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class TrackingEventDto(
    val eventType: TrackingEventTypesDto,
    val timestamp: Long,
    val walletId: String?,
    val contractId: String?
)
