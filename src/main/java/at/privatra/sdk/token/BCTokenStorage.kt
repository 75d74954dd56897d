package at.privatra.sdk.token

/**
 * Plain key-value store under the encrypted token preferences.
 */
internal interface BCTokenStorage {
    fun getString(key: String, defaultValue: String?): String?
    fun putString(key: String, value: String?)
    fun putStrings(keyValuePairs: List<Pair<String, String>>)
    fun containsKey(key: String): Boolean
    fun remove(key: String)
    fun clear()
    fun getKeys(): List<String>
}
