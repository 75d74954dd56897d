/*
 * Navigation request that carries an already built GenericChooserFragment instance itself.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.ui.features.genericchooser.GenericChooserFragment

internal class GenericChooserFragmentNavigationRequest(val fragment: GenericChooserFragment) : NavigationRequest()
