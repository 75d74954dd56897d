/*
 * Maps each UI environment onto the token manager's environment of the same name.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import at.privatra.sdk.token.BCTokenManager

internal fun BCUiEnvironment.toTokenEnvironment(): BCTokenManager.Environment{
    // With no else branch, a new BCUiEnvironment value must get its own mapping here.
    return when(this){
        BCUiEnvironment.PRODUCTION -> BCTokenManager.Environment.PRODUCTION
        BCUiEnvironment.STAGING -> BCTokenManager.Environment.STAGING
        BCUiEnvironment.SANDBOX -> BCTokenManager.Environment.SANDBOX
    }
}
