/*
 * Configures and starts the Privatra payment SDK for the app and supplies it with
 * environment-specific values. The environment is worked out again on every read from the stage
 * setting and debug mode. It drives the base URL, the loyalty program ID and the SDK environment
 * passed to initialize. initialize must run before the SDK is used, and it attaches loyalty data
 * when a reference number is given.
 */
package de.zalrinia.amfa.feature.privatra

import android.app.Application
import android.net.Uri
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLoyaltyData
import de.zalrinia.amfa.AppConfig
import de.zalrinia.amfa.StyleResourceIds
import de.zalrinia.amfa.common.file.ResourceUriBuilder
import de.zalrinia.amfa.data.preferences.SettingsPreferences

object PrivatraSdkManager {
    val baseUrl: String
        get() {
            return when (environment) {
                // Only production uses this host; the sandbox, and any other environment value,
                // falls to the second branch.
                BCUiEnvironment.PRODUCTION -> "https://go.privatra.com"
                else -> "https://go.privatra.biz"
            }
        }

    private val loyaltyProgramId: String
        get() {
            return if (isProduction) {
                "<LOYALTY_PROGRAM_ID_PRODUCTION>"
            } else {
                "<LOYALTY_PROGRAM_ID_SANDBOX>"
            }
        }

    /**
     * The sandbox is chosen when either the stage setting or debug mode is on. All other cases use
     * production.
     */
    private val isProduction: Boolean
        get() = !(SettingsPreferences.getInstance().isPrivaTraStage || AppConfig.isDebugMode())

    private val environment: BCUiEnvironment
        get() = if (isProduction) BCUiEnvironment.PRODUCTION else BCUiEnvironment.SANDBOX

    @JvmStatic
    fun getInstance(): PrivatraSdkManager = this

    fun initialize(application: Application, amsRefNo: String?) {
        val supportedLanguages = listOf(BCUiLanguage.DE)
        val loyaltyData: BCUiLoyaltyData? = buildLoyaltyData(amsRefNo)
        val packageName = application.packageName
        // The welcome video is passed as a resource URI string built from this app's package name.
        val welcomePageSrc = ResourceUriBuilder
            .getResourceUri(packageName, StyleResourceIds.welcomeVideo)
            .toString()

        BCUiSdk.initialize(
            application, BCUiConfig(
                appScheme = "clubapp",
                loyaltyData = loyaltyData,
                sdkHost = "CLUBAPP",
                sdkEnvironment = environment,
                supportedLanguages = supportedLanguages,
                welcomePageVideo = welcomePageSrc
            )
        )
    }

    fun setDeepLinkScheme(deepLink: Uri) {
        BCUiSdk.setUrlScheme(deepLink.toString())
    }

    private fun buildLoyaltyData(amsRefNo: String?): BCUiLoyaltyData? {
        // Without a reference number, the SDK is configured with no loyalty data at all.
        if(amsRefNo == null) return null

        val loyaltyData = BCUiLoyaltyData()
        loyaltyData.addLoyaltyData(
            loyaltyProgramId,
            amsRefNo
        )
        return loyaltyData
    }
}
