/*
 * Describes one circular button by an optional title, tint, icon and click action; isHidden is a
 * relay that starts at false and replays its latest value to new subscribers.
 */
package at.privatra.sdk.ui.features.pin

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.jakewharton.rxrelay2.BehaviorRelay

internal data class CircleButtonModel(
    val title: String? = null,
    @ColorRes val tint: Int?,
    @DrawableRes val iconRes: Int? = null,
    val action: (() -> Unit)? = null
) {
    val isHidden: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
}
