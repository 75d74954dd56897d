package at.privatra.sdk.ui.features.pin

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import h7.BehaviorSubject

internal data class CircleButtonModel(
    val title: String? = null,
    @ColorRes val tint: Int?,
    @DrawableRes val iconRes: Int? = null,
    val action: (() -> Unit)? = null
) {
    /**
     * Declared outside the constructor, so it is excluded from equals/hashCode. A copy() gets a
     * fresh subject reset to false.
     */
    val isHidden: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
}
