package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * Overlay with a title, a body text and optional buttons.
 *
 * @property title The title of the overlay
 * @property body The body text of the overlay
 * @property displayStrategy The strategy describes how the overlay should be displayed.
 * @property displayStrategyAppearanceDelay The delay before the overlay is displayed
 * @property type The type of the overlay
 * @property primaryButton Description of the primary button, if present
 * @property secondaryButton Description of the secondary button, if present
 */
data class BCOverlay(
    val title: String?,
    val body: String?,
    val displayStrategy: BCOverlayDisplayStrategy? = null,
    val displayStrategyAppearanceDelay: Int = 0,
    val type: BCOverlayType?,
    val primaryButton: BCOverlayButton? = null,
    val secondaryButton: BCOverlayButton? = null
) : Parcelable {


    /**
     * The write order must match the read order in createFromParcel exactly. A parcel carries no
     * field names, so reordering either side shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(title)
            writeString(body)

            // Each nullable nested value is preceded by an int flag: 0 means absent, and 1 means
            // the value follows.
            if (displayStrategy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                displayStrategy.writeToParcel(out, flags)
            }

            // Written without a flag because it is a non-null Int that defaults to 0.
            writeInt(displayStrategyAppearanceDelay)

            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                type.writeToParcel(out, flags)
            }

            if (primaryButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                primaryButton.writeToParcel(out, flags)
            }

            if (secondaryButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                secondaryButton.writeToParcel(out, flags)
            }
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BCOverlay> {
        override fun createFromParcel(parcel: Parcel): BCOverlay {
            return parcel.run {
                // Kotlin evaluates these arguments left to right, so each read consumes the parcel
                // in the order writeToParcel produced it.
                BCOverlay(
                    readString(),
                    readString(),
                    if (readInt() == 0) null else BCOverlayDisplayStrategy.createFromParcel(this),
                    readInt(),
                    if (readInt() == 0) null else BCOverlayType.createFromParcel(this),
                    if (readInt() == 0) null else BCOverlayButton.createFromParcel(this),
                    if (readInt() == 0) null else BCOverlayButton.createFromParcel(this)
                )
            }
        }

        override fun newArray(size: Int): Array<BCOverlay?> {
            return arrayOfNulls(size)
        }
    }
}
