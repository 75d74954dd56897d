package at.privatra.sdk.token

import org.json.JSONObject

/**
 * A stored loyalty notification: valid for `ttl` seconds from `created` (epoch seconds); `fetched`
 * counts how often it was handed out.
 */
class LoyaltyNotification(json: JSONObject) {
    val id: String? = if (json.isNull("id")) null else json.getString("id")
    val message: String? = if (json.isNull("message")) null else json.getString("message")
    val created: Long = json.optLong("created")
    val ttl: Long = json.optLong("ttl")
    var fetched: Int = json.optInt("fetched")
        private set

    val isExpired: Boolean
        get() = ttl > 0 && System.currentTimeMillis() / 1000L > created + ttl

    /**
     * Marks the notification as handed out once more.
     */
    fun validate() {
        fetched++
    }
}
