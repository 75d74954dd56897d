package at.privatra.sdk.bluecodesdk.public_.views.base

import androidx.fragment.app.Fragment

/**
 * Base of the SDK's public fragments.
 */
abstract class BCUiBaseFragment : Fragment()
