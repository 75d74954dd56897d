/*
 * Provides Kotlin extensions that turn JSON text into objects or linked lists with Gson, turn them
 * back into JSON, and read nullable strings from org.json objects. Each call builds a new Gson
 * that uses the short UTC date pattern and the field exclusion below. Parse failures are rethrown
 * as JsonParseException with the original exception as the cause.
 */
package at.privatra.sdk.token

import at.privatra.sdk.core.BCDateTimeUtil

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.util.LinkedList

import org.json.JSONObject

// Fields annotated with [Exclude] are skipped.
private fun getGson(): Gson = GsonBuilder()
        .setDateFormat(BCDateTimeUtil.DATE_FORMAT_SHORT_UTC.toPattern())
        .setExclusionStrategies(object : ExclusionStrategy {
            // No class is excluded as a whole; only fields are filtered.
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }

            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                // Null attributes give false, so the field is kept.
                return f?.getAnnotation(Exclude::class.java) != null
            }
        })
        .create()

@Throws(JsonParseException::class)
fun <T> String.fromJson(clazz: Class<T>) = try {
    getGson().fromJson(this, clazz)
} catch (e: Exception) {
    throw JsonParseException("Failed to parse json.", e)
}

@Throws(JsonParseException::class)
fun <T> String?.fromJsonArray(clazz: Class<T>): LinkedList<T> {
    // Card responses carry nested JSON objects encoded as strings; unwrap them first.
    val jsonLocalCache: String? = if (this == null) {
        // Null input gives an empty list instead of throwing.
        return LinkedList()
    } else if (clazz.isAssignableFrom(BCTokenDtoCardResponse::class.java)) {
        // These replacements run over the whole text, so a value written as "{\"k\":1}" becomes
        // the object {"k":1}.
        this.replace("\"{", "{")
                .replace("}\"", "}")
                .replace("\\\"", "\"")
    } else {
        this
    }

    return try {
        val type = when {
            // isAssignableFrom matches supertypes too, so passing Any::class.java takes this card
            // branch here and in the unwrapping step above.
            clazz.isAssignableFrom(BCTokenDtoCardResponse::class.java) -> object : TypeToken<LinkedList<BCTokenDtoCardResponse>>() {}.type
            clazz.isAssignableFrom(BCTokenDtoBarcodeResponse::class.java) -> object : TypeToken<LinkedList<BCTokenDtoBarcodeResponse>>() {}.type
            else -> TypeToken.getParameterized(LinkedList::class.java, clazz).type
        }
        // The cast is unchecked because the list's element type is erased at runtime.
        @Suppress("UNCHECKED_CAST")
        return getGson().fromJson<LinkedList<T>>(jsonLocalCache, type) as LinkedList<T>
    } catch (e: Exception) {
        throw JsonParseException("Failed to parse json array.", e)
    }
}

fun JSONObject.getNullableString(name: String): String? {
    // isNull is true both for a missing key and for JSON null, so getString is only reached when a
    // value is present.
    val ret:String? = if (!this.isNull(name)) {
        this.getString(name)
    } else null

    return ret
}

fun <T> T.toJson(): String = getGson().toJson(this)

fun <T> LinkedList<T>.toJson(): String {
    // T is not reified here, so the token holds a type variable rather than the element class.
    val type = object : TypeToken<LinkedList<T>>() {}.type
    return getGson().toJson(this, type)
}
