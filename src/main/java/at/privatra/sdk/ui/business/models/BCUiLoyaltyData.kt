package at.privatra.sdk.ui.business.models

import java.util.HashMap

/**
 * Loyalty data object. This object is only stored in-memory.
 */
public class BCUiLoyaltyData {

    /**
     * Adding an identifier that already exists replaces its value.
     */
    private val loyaltyData = HashMap<String, String>();

    /**
     * Adds a value for a loyalty identifier.
     */
    public fun addLoyaltyData(loyaltyIdentifier: String, value: String) {
        loyaltyData[loyaltyIdentifier] = value;
    }

    public fun clearData() {
        loyaltyData.clear();
    }

    /**
     * sets up a json string of the memberships with escaped quotes
     */
    @JvmSynthetic
    @Suppress("MaximumLineLength")
    internal fun toJsonString(): String {

        // Entry order follows HashMap iteration, not insertion. An entry a→1 gives {\"identifier\"
        // : \"a\", \"value\" : \"1\"}, and an empty map gives {\"memberships\": []}.
        val codes =
            loyaltyData.entries.map { "{\\\"identifier\\\" : \\\"${it.key}\\\", \\\"value\\\" : \\\"${it.value}\\\"}" }

        return "{\\\"memberships\\\": [${codes.joinToString(",")}]}";
    }
}
