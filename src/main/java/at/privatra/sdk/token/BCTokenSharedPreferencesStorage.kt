/*
 * Persists token strings in a private, app-only SharedPreferences file behind the BCTokenStorage
 * interface. Every write opens an editor and ends with apply(), which updates the in-memory values
 * at once and writes to disk in the background, so reads right after a write already see the new
 * value.
 */
package at.privatra.sdk.token

import android.content.Context
import android.content.SharedPreferences

private const val SHARED_PREFERENCES_NAME = "at.privatra.sdk.token.BCTokenSharedPreferences"

internal class BCTokenSharedPreferencesStorage(context: Context) : BCTokenStorage {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(
            SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )

    override fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    override fun putString(key: String, value: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    override fun putStrings(keyValuePairs: List<Pair<String, String>>) {
        val editor = sharedPreferences.edit()
        // All pairs go through one editor and one apply, so they are stored together rather than
        // as separate writes; an empty list applies no change.
        keyValuePairs.forEach { (key, value) ->
            editor.putString(key, value)
        }
        editor.apply()
    }

    override fun containsKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    override fun getKeys(): List<String> {
        // Returns a copy of the keys at call time, so later writes don't change the list.
        return sharedPreferences.all.keys.toList()
    }

}
