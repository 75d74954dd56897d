/*
 * Describes a dialog with an optional icon and tint, a title, a message and action buttons, and
 * passes it through a Parcel with hand-written Parcelable code. writeToParcel and CREATOR must
 * handle fields in the same order. Each nullable Int is written after a 0/1 presence flag, and the
 * Boolean is written as an Int. The action list is a presence flag, then a count, then each
 * ActionModel written by its own writeToParcel. Action callbacks are not written, so a restored
 * model's actions have null callbacks.
 */
package at.privatra.sdk.ui.business.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class BCUiDialogModel(
    @DrawableRes val iconRes: Int?,
    @ColorRes val iconTintColorRes: Int? = null,
    val limitIconSize: Boolean = true,
    val title: String?,
    val message: String?,
    val actions: List<ActionModel>?
) :
    Parcelable {
    data class ActionModel(val title: String?, val type: Type) : Parcelable {
        enum class Type { PRIMARY, ERROR, CANCEL }

        /**
         * This is declared outside the constructor, so equals, hashCode and copy ignore it and it
         * is never parcelled. It is null after a restore and must be set again.
         */
        var action: (() -> Unit)? = null

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionModel> = object : Parcelable.Creator<ActionModel> {
                override fun createFromParcel(parcel: Parcel): ActionModel {
                    // Reads the title and then the type name, in the order writeToParcel writes
                    // them. It throws if the name read is null or matches no Type constant.
                    return ActionModel(parcel.readString(), Type.valueOf(parcel.readString()!!))
                }

                override fun newArray(size: Int): Array<ActionModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, parcelableFlags: Int) {
            dest.writeString(title)
            // The type is stored by name, so renaming a constant breaks reading parcels written
            // under the old name.
            dest.writeString(type.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BCUiDialogModel> =
            object : Parcelable.Creator<BCUiDialogModel> {
                override fun createFromParcel(parcel: Parcel): BCUiDialogModel {
                    // For example, iconRes 42 is written as 1 then 42 and read back here. Null is
                    // written as a single 0, so the second read is skipped.
                    val iconRes = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val iconTintColorRes = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    // Any non-zero Int reads as true; writeToParcel only writes 1 or 0.
                    val limitIconSize = parcel.readInt() != 0
                    val title = parcel.readString()
                    val message = parcel.readString()
                    // Null and empty differ: null is a single 0, while an empty list is 1 then a
                    // count of 0 and comes back as an empty list.
                    val actions = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        val actions = mutableListOf<ActionModel>()

                        repeat(count) {
                            // Each call consumes exactly what ActionModel.writeToParcel wrote for
                            // one entry, in list order.
                            actions += ActionModel.CREATOR.createFromParcel(parcel)
                        }

                        actions
                    }

                    return BCUiDialogModel(iconRes, iconTintColorRes, limitIconSize, title, message, actions)
                }

                override fun newArray(size: Int): Array<BCUiDialogModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, parcelableFlags: Int) {
        if (iconRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconRes)
        }
        if (iconTintColorRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconTintColorRes)
        }
        dest.writeInt(if (limitIconSize) 1 else 0)
        dest.writeString(title)
        dest.writeString(message)
        if (actions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(dest, parcelableFlags)
            }
        }
    }
}
