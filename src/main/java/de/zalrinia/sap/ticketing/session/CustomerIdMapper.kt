package de.zalrinia.sap.ticketing.session

import de.zalrinia.sap.ticketing.common.ApiResult
import de.zalrinia.sap.ticketing.session.response.LoginResponse

internal object CustomerIdMapper: (LoginResponse) -> ApiResult {
    override fun invoke(response: LoginResponse): ApiResult {

        // Throws NullPointerException through LoginResponse.customerId when login_customer or its
        // customerId is absent.
        return ApiResult(response.customerId)
    }
}
