package at.privatra.sdk.token

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * One entry of the settings menu; customActionBlock runs host code when a custom item is tapped.
 */
@Parcelize
data class BCCardMenuSectionItem(
    val itemId: String?,
    val displayTitle: String?,
    val displayMessage: String?,
    val iconUrl: String?,
    val iconDarkModeUrl: String?,
    val menuItemUrl: String?,
    val toggleEnabled: Boolean? = null,
    val itemType: BCCardMenuItemType = BCCardMenuItemType.INFO,
) : Parcelable, Serializable {
    @IgnoredOnParcel
    @Transient
    var customActionBlock: (() -> Unit)? = null
}
