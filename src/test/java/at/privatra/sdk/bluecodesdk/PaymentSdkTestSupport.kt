package at.privatra.sdk.bluecodesdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.models.BCUiConfig
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEnvironment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiLanguage
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.TestAndroidKeyStore
import org.robolectric.RuntimeEnvironment

/**
 * The SDK keeps one Koin container per process, so the tests bring it up once (with the first
 * test's application) and share it.
 */
object PaymentSdkTestSupport {
    lateinit var application: Application
        private set

    fun initialize(paymentServerHost: String? = null): Application {
        if (!::application.isInitialized) {
            TestAndroidKeyStore.install()
            application = RuntimeEnvironment.getApplication()
            paymentServerHost?.let {
                application.getSharedPreferences(BCTokenManager.Environment.DEVELOPER_SETTINGS, 0).edit()
                    .putString(BCTokenManager.Environment.DEVELOPER_HOST, it).commit()
            }
            BCUiSdk.initialize(
                application,
                BCUiConfig(
                    appScheme = "clubapp",
                    sdkHost = "CLUBAPP",
                    sdkEnvironment = BCUiEnvironment.SANDBOX,
                    supportedLanguages = listOf(BCUiLanguage.DE),
                )
            )
        }
        return application
    }
}
