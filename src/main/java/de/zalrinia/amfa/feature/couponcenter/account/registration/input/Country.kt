/*
 * Lists the selectable countries, each tied to a string resource that supplies both its displayed
 * label and its resource entry name through the application context.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration.input

import de.zalrinia.amfa.AMFAApplication
import de.zalrinia.amfa.StringResourceIds

enum class Country(private val resourceId: Int) {
    GERMANY(StringResourceIds.country_germany),
    AUSTRIA(StringResourceIds.country_austria),
    SWITZERLAND(StringResourceIds.country_switzerland);

    fun getResourceKey(): String {
        val resources = AMFAApplication.getContext().resources

        return resources.getResourceEntryName(resourceId)
    }

    override fun toString(): String {
        val context = AMFAApplication.getContext()

        return context.getString(resourceId)
    }

    companion object {
        /**
         * Maps a position in declaration order to a constant. Negative or out-of-range indexes
         * give null.
         */
        fun fromIndex(index: Int): Country? {
            return values().getOrNull(index)
        }
    }
}
