/*
 * Public abstract fragment whose instances come from the companion factory, which delegates
 * creation to the internal implementation class; subclasses must report whether they consumed a
 * back press.
 */
package at.privatra.sdk.bluecodesdk.public_.views.privatra

import at.privatra.sdk.bluecodesdk.features.privatra.BCUiPrivatraFragmentImpl
import at.privatra.sdk.bluecodesdk.public_.views.base.BCUiBaseFragment
import at.privatra.sdk.token.BCCardMenuSectionItem

abstract class BCUiPrivatraFragment : BCUiBaseFragment() {
	/**
	 * A null item list stays null; otherwise the implementation receives a mutable copy, not the
	 * caller's list.
	 */
	companion object {
		/**
		 * Creates an instance of the fragment
		 */
		fun createInstance(
			trustedCardMenuSectionItems: List<BCCardMenuSectionItem>? = null,
		): BCUiPrivatraFragment = BCUiPrivatraFragmentImpl.createInstance(trustedCardMenuSectionItems?.toMutableList())
	}

	/**
	 * Returns true if back was handled
	 */
	abstract fun onBackPressed(): Boolean
}
