package at.privatra.sdk.ui.business.models

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Wrapper for the content of the bottom sheet
 */
data class BottomSheetModel(
    /**
     * The sheet's height in percent
     */
    val heightInPercent: Int = 95,

    /**
     * Headline for the card
     */
    val title: String?,

    /**
     * The tag identifies a bottom sheet instance
     */
    val tag: String? = null,

    /**
     * Boolean flag to hide the Title
     */
    val hideTitle: Boolean = false
) : Parcelable {

    /**
     * Not written to the parcel, so an instance rebuilt by CREATOR has no content until it is set
     * again; check isInitialized before reading it.
     */
    lateinit var content: Fragment
    internal val isInitialized get() = ::content.isInitialized

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel. Changing one without the
     * other shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(heightInPercent)
        parcel.writeString(title)
        parcel.writeString(tag)
        // Stored as 1 or 0, because it is read back with a != 0 test.
        parcel.writeInt(if (hideTitle) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BottomSheetModel> {
        override fun createFromParcel(parcel: Parcel): BottomSheetModel {
            return BottomSheetModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BottomSheetModel?> {
            return arrayOfNulls(size)
        }
    }
}
