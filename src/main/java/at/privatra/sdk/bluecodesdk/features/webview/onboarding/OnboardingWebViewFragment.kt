/*
 * Public fragment type for onboarding web content; createInstance returns the internal
 * implementation, so callers only see this class and the WebNavigable contract.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable

abstract class OnboardingWebViewFragment : Fragment(), WebNavigable {

    var isProgressBarEnabled: Boolean = true

    abstract override fun load(url: String)

    @Suppress("FunctionName")
    companion object {
        fun createInstance(): OnboardingWebViewFragment = OnboardingWebViewFragmentImpl.createInstance()
    }
}
