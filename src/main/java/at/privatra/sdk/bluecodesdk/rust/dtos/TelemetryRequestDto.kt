/*
 * Wraps telemetry records in one list under the key data.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class TelemetryRequestDto(
    @SerializedName("data")
    val data: List<TelemetryDataDto>,
) {
    /**
     * Shortcut for a request holding exactly one freshly timestamped record.
     */
    constructor(
        eventType: String,
        rawData: String?,
    ) : this(
        data = listOf(TelemetryDataDto(eventType, rawData)),
    )

    /**
     * Each record becomes its own nested map inside the data list.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "data" to data.map { it.toMap() },
        )
    }
}
