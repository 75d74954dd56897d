@file:JvmName("BCDomainKt")
package at.privatra.sdk.token

import android.content.Context

/**
 * Base endpoint of a domain: BCN uses the host's own endpoint with the "bcn" prefix.
 */
fun BCDomain.getBaseEndpoint(context: Context, environment: BCTokenManager.Environment): String =
    when (this) {
        BCDomain.BCE -> environment.getBaseEndpoint(context)
        BCDomain.BCN -> "bcn." + environment.getBaseEndpoint(context)
    }
