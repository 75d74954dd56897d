package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Stores Loyalty Memberships identifiers and ids, and returns a JSON String
 */
class BCUiLoyaltyData {
    private val loyaltyData = HashMap<String, String>()

    /**
     * Add a new loyalty membership.
     *
     * @param loyaltyIdentifier Loyalty membership identifier.
     * @param value Loyalty membership id / value.
     */
    fun addLoyaltyData(loyaltyIdentifier: String, value: String){
        // Adding an existing identifier again replaces its earlier value.
        loyaltyData[loyaltyIdentifier] = value
    }

    /**
     * Clear data in loyalty memberships map.
     */
    fun clearData(){
        loyaltyData.clear()
    }

    internal fun toJsonString(): String {
        // Quotes are backslash-escaped; an empty map gives {\"memberships\": []}, and one entry
        // gives {\"memberships\": [{\"identifier\" : \"a\", \"value\" : \"1\"}]}.
        var data = "{\\\"memberships\\\": ["
        data += loyaltyData.map { item ->
            "{\\\"identifier\\\" : \\\"${item.key}\\\", \\\"value\\\" : \\\"${item.value}\\\"}"
        }.joinToString(separator = ",")
        data += "]}"
        return data
    }
}
