/*
 * Holds one telemetry record whose Gson field names are fixed by SerializedName, independent of
 * the Kotlin property names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class TelemetryDataDto(
    @SerializedName("id")
    val id: String?,

    @SerializedName("eventType")
    val eventType: String,

    @SerializedName("rawData")
    val rawData: String?,

    @SerializedName("timestamp")
    val timestamp: Long,

    @SerializedName("longitude")
    val longitude: Double?,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("accuracy")
    val accuracy: Double?,
) {
    /**
     * Builds a record stamped with the current wall-clock time in milliseconds, with id and all
     * location fields left null.
     */
    constructor(
        eventType: String,
        rawData: String?,
    ) : this(
        id = null,
        eventType = eventType,
        rawData = rawData,
        timestamp = System.currentTimeMillis(),
        longitude = null,
        latitude = null,
        accuracy = null,
    )

    /**
     * Keys match the SerializedName names, and null values stay in the map as entries rather than
     * being omitted.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "id" to id,
            "eventType" to eventType,
            "rawData" to rawData,
            "timestamp" to timestamp,
            "longitude" to longitude,
            "latitude" to latitude,
            "accuracy" to accuracy,
        )
    }
}
