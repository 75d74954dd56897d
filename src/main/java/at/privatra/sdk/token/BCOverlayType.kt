/*
 * Names the kinds of overlay; BCOverlay parcels an optional type as a 0/1 flag followed by this
 * enum's name string, and reads it back through CREATOR only when the flag is non-zero.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * The type of an overlay. Parcelled by its name.
 */
enum class BCOverlayType : Parcelable {
    WARNING,
    BLOCKER;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<BCOverlayType> {
        override fun createFromParcel(parcel: Parcel): BCOverlayType {
            return parcel.run {
                // Name lookup is case sensitive.
                valueOf(readString()!!)
            }
        }

        override fun newArray(size: Int): Array<BCOverlayType?> {
            return arrayOfNulls(size)
        }
    }
}
