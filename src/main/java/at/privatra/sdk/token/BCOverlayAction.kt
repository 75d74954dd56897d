/*
 * Lists the actions an overlay button can trigger and moves them through a Parcel as the
 * constant's name; BCOverlayButton writes a 0/1 presence flag before calling these methods.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * The action executed when an overlay button is pushed. Parcelled by its name.
 */
enum class BCOverlayAction : Parcelable {
    HIDE,
    ONBOARD,
    OPEN_URL,
    CUSTOM;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<BCOverlayAction> {
        override fun createFromParcel(parcel: Parcel): BCOverlayAction {
            return parcel.run {
                // A null string fails at the non-null assertion, and a name with no matching
                // constant makes valueOf throw IllegalArgumentException.
                valueOf(readString()!!)
            }
        }

        override fun newArray(size: Int): Array<BCOverlayAction?> {
            return arrayOfNulls(size)
        }
    }
}
