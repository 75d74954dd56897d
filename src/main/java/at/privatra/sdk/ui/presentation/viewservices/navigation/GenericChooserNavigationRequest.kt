/*
 * Navigation request with a title and a nullable list of chooser items.
 */
package at.privatra.sdk.ui.presentation.viewservices.navigation

import at.privatra.sdk.ui.business.models.GenericChooserModel

class GenericChooserNavigationRequest(val title: String, val items: List<GenericChooserModel>?) : NavigationRequest()
