/*
 * Describes an ONBOARDING bottom sheet that loads a caller-given URL into an
 * OnboardingWebViewFragment. Unlike the other web models, it passes no background colour to its
 * fragment, so the colour only reaches the base class.
 */
package at.privatra.sdk.bluecodesdk.business.models

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebViewFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

class BottomSheetOnboardingModel(
    override val title: String?,
    val url: String,
    override val onBottomSheetOpened: () -> Unit,
    override val onBottomSheetPopped: () -> Unit,
    override val onBottomSheetWillDismiss: (() -> Unit)?,
    override val onBottomSheetDismissed: () -> Unit,
    @ColorInt override val backgroundColor: Int?,
) : BottomSheetModel(
    title,
    BottomSheetContentType.ONBOARDING,
    onBottomSheetOpened = onBottomSheetOpened,
    onBottomSheetPopped = onBottomSheetPopped,
    onBottomSheetWillDismiss = onBottomSheetWillDismiss,
    onBottomSheetDismissed = onBottomSheetDismissed,
    backgroundColor = backgroundColor,
    isNavigationBarVisible = true,
) {
    override fun createFragment(): Fragment {
        val fragment = OnboardingWebViewFragment.createInstance()
        // The url is loaded before the fragment is returned, and the model keeps no reference to
        // the fragment afterwards.
        fragment.load(url)
        return fragment
    }
}
