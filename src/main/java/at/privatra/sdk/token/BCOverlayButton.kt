package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Button displayed on overlay
 *
 * @property label The button label
 * @property action The action definition to be executed when pushing the button
 * @property url The url to be opened
 * @property target The target of the action describes how to open the url
 */
data class BCOverlayButton(
    val label: String?,
    val action: BCOverlayAction? = null,
    val url: String? = null,
    val target: BCOverlayTarget? = null
) : Parcelable, Serializable {

    /**
     * Order must mirror createFromParcel: label, action flag and value, url, then target flag and
     * value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(label)

            // A 0 flag marks an absent action. A 1 flag is followed by the action's name.
            if (action == null) {
                writeInt(0)
            } else {
                writeInt(1)
                action.writeToParcel(out, flags)
            }

            // Written without a flag because writeString accepts null and readString returns it.
            writeString(url)

            if (target == null) {
                writeInt(0)
            } else {
                writeInt(1)
                target.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BCOverlayButton> {
        override fun createFromParcel(parcel: Parcel): BCOverlayButton {
            return parcel.run {
                // Arguments are evaluated left to right, which matches the write order above.
                BCOverlayButton(
                    readString(),
                    if (readInt() == 0) null else BCOverlayAction.createFromParcel(this),
                    readString(),
                    if(readInt() == 0) null else BCOverlayTarget.createFromParcel(this)
                )
            }
        }

        override fun newArray(size: Int): Array<BCOverlayButton?> {
            return arrayOfNulls(size)
        }
    }
}
