package at.privatra.sdk.token

import org.json.JSONArray

/**
 * Sort requests using increasing meta.id.
 * Entries without a readable meta.id are keyed by a running counter instead.
 */
internal fun JSONArray.sortByMetaDataId(): JSONArray {

    val jsonValues: ArrayList<JSONArray> = ArrayList()

    for (i in 0 until this.length()) {
        // Throws if any element is not itself a JSON array.
        jsonValues.add(this.getJSONArray(i))
    }
    var counter: Long = 0
    // Zero or one entry is already sorted and is returned unchanged.
    if (jsonValues.size > 1) {
        // Each entry's key is taken once, so a counter key stays the same for every comparison.
        val ids = jsonValues.associateWith { sortItem ->
            var id = counter++
            try {
                // The id is expected at element index 1, under meta.id.
                id = sortItem.getJSONObject(1).getJSONObject("meta").getLong("id")
            } catch (e: Exception) {
            }
            id
        }
        jsonValues.sortBy { ids[it] }
    }
    return JSONArray(jsonValues)
}
