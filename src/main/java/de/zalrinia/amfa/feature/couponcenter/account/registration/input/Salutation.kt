/*
 * Lists the selectable salutations; toString returns the localized label from the application
 * context.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration.input

import de.zalrinia.amfa.AMFAApplication
import de.zalrinia.amfa.StringResourceIds

enum class Salutation(private val resourceId: Int) {
    MR(StringResourceIds.salutation_mr),
    MS(StringResourceIds.salutation_ms);

    override fun toString(): String {
        val context = AMFAApplication.getContext()

        return context.getString(resourceId)
    }

    companion object {
        /**
         * Index 0 gives MR, 1 gives MS, and anything else gives null.
         */
        fun fromIndex(index: Int): Salutation? {
            return values().getOrNull(index)
        }
    }
}
