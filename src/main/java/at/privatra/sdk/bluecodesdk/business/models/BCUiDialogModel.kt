/*
 * Holds a dialog's icon, tint, title, message and actions, and writes them to and reads them from
 * a Parcel. createFromParcel must read the fields in exactly the order writeToParcel writes them.
 * Each nullable int and the action list is preceded by a 1 or 0 flag that says whether a value
 * follows.
 */
package at.privatra.sdk.bluecodesdk.business.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

internal data class BCUiDialogModel(
    @DrawableRes val iconRes: Int?,
    @ColorRes val iconTintColorRes: Int? = null,
    val limitIconSize: Boolean = true,
    val title: String?,
    val message: String?,
    val actions: List<ActionModel>?
) : Parcelable {
    data class ActionModel(
        val title: String?,
        val type: Type
    ) : Parcelable {
        enum class Type {
            PRIMARY,
            ERROR,
            CANCEL
        }

        /**
         * This field is not written to the parcel, so after a round trip every action comes back
         * with a null callback and must be set again.
         */
        var action: (() -> Unit)? = null

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            // The type is stored by its enum name, so renaming a Type constant makes valueOf throw
            // when it reads parcels written with the old name.
            dest.writeString(type.name)
        }

        companion object CREATOR : Parcelable.Creator<ActionModel> {
            override fun createFromParcel(parcel: Parcel): ActionModel =
                ActionModel(
                    parcel.readString(),
                    Type.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<ActionModel?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, iconRes 5 is written as 1 followed by 5, while null is written as a single
        // 0.
        iconRes?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        iconTintColorRes?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeInt(if (limitIconSize) 1 else 0)
        dest.writeString(title)
        dest.writeString(message)
        actions?.let {
            dest.writeInt(1)
            // The count comes before the actions, so the reader knows how many ActionModel records
            // to read.
            dest.writeInt(it.size)
            it.forEach { action ->
                action.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<BCUiDialogModel> {
        override fun createFromParcel(parcel: Parcel): BCUiDialogModel =
            BCUiDialogModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<ActionModel>().apply {
                    repeat(parcel.readInt()) {
                        add(ActionModel.createFromParcel(parcel))
                    }
                }
            )

        override fun newArray(size: Int): Array<BCUiDialogModel?> = arrayOfNulls(size)
    }
}
