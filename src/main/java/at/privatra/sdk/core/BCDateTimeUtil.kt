/*
 * Parses and formats date strings using shared SimpleDateFormat instances, setting each format's
 * time zone just before use. The zone stays set on the shared instance afterwards. A failed parse
 * gives null, or the input unchanged for the display helpers.
 */
package at.privatra.sdk.core

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object BCDateTimeUtil {
    val DATE_FORMAT_SHORT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val DATE_FORMAT_SHORT_UTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    @JvmField val DATE_FORMAT_LONG = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    val TIME_ZONE_GMT: TimeZone = TimeZone.getTimeZone("GMT")

    @JvmStatic @JvmOverloads
    fun dateFromString(dateString: String?, dateFormat: SimpleDateFormat, timeZone: TimeZone? = TimeZone.getDefault()): Date? {
        var result: Date? = null
        try {
            // The string is read as wall time in timeZone, which defaults to the device zone.
            dateFormat.timeZone = timeZone
            result = dateFormat.parse(dateString)
        } catch (p: ParseException) {
        }
        return result
    }

    fun dateToString(date: Date?, dateFormat: SimpleDateFormat): String? {
        var result: String? = null
        try {
            dateFormat.timeZone = TimeZone.getDefault()
            // Any exception raised here yields null.
            result = dateFormat.format(date)
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Produces dd.MM.yy in the default zone. The 'Z' in DATE_FORMAT_LONG is a literal, so input is
     * read in GMT explicitly. Unparseable input is returned unchanged.
     */
    fun formattedDate(dateString: String): String {
        var result = dateString
        try {
            DATE_FORMAT_LONG.timeZone = TIME_ZONE_GMT
            val date = DATE_FORMAT_LONG.parse(dateString)
            val sdf = SimpleDateFormat("dd.MM.yy")
            result = sdf.format(date)
        } catch (e: ParseException) {
        }
        return result
    }

    /**
     * Formats the GMT instant in the default zone. For example, input ending in T23:30:00.000Z
     * gives 00:30 where the zone is one hour ahead of GMT.
     */
    fun formattedTime(dateString: String): String {
        var result = dateString
        try {
            DATE_FORMAT_LONG.timeZone = TIME_ZONE_GMT
            val date = DATE_FORMAT_LONG.parse(dateString)
            val sdf = SimpleDateFormat("HH:mm")
            result = sdf.format(date)
        } catch (e: ParseException) {
        }
        return result
    }
}
