/*
 * Page type wrapping a single BCCardMenuSectionItem as its data.
 */
package at.privatra.sdk.bluecodesdk.business.models

import at.privatra.sdk.token.BCCardMenuSectionItem

class WebPageTypeMenu(val menuItem: BCCardMenuSectionItem) : WebPageType()
