/*
 * Turns a login response into its customer id wrapped as a StringValue, serving as the mapping
 * step after a login call.
 */
package de.zalrinia.sap.ticketing.session

import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.session.response.LoginResponse

internal object CustomerIdMapper: (LoginResponse) -> StringValue {
    override fun invoke(response: LoginResponse): StringValue {

        return StringValue(response.customerId)
    }
}
