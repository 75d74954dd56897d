/*
 * Describes tutorial pages and their buttons and lets them pass between Android components as
 * Parcelable or Serializable. BCTutorialPage writes its own parcel, so createFromParcel must read
 * the fields in exactly the order writeToParcel writes them; the nullable colors travel as boxed
 * values so that a null survives. Buttons use the generated Parcelize code and each carries one of
 * three actions.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * One page of the tutorial. Written to a parcel field by field, so BCTutorial can read its pages
 * one after another.
 */
data class BCTutorialPage(
    val title: String?,
    @ColorInt val titleColor: Int?,
    val message: String?,
    val imageUrl: String?,
    @ColorInt val fontColor: Int?,
    val primaryButton: BCTutorialPageButton?,
    val secondaryButton: BCTutorialPageButton?
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Adding or moving a field here needs the same change in createFromParcel, or every later
     * field is read from the wrong place.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeValue(titleColor)
        out.writeString(message)
        out.writeString(imageUrl)
        out.writeValue(fontColor)
        out.writeParcelable(primaryButton, flags)
        out.writeParcelable(secondaryButton, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BCTutorialPage> = object : Parcelable.Creator<BCTutorialPage> {
            override fun createFromParcel(parcel: Parcel): BCTutorialPage {
                // Buttons are read with their own class's loader so readParcelable can find their
                // type.
                val loader = BCTutorialPageButton::class.java.classLoader
                return BCTutorialPage(
                    title = parcel.readString(),
                    titleColor = parcel.readValue(Int::class.java.classLoader) as Int?,
                    message = parcel.readString(),
                    imageUrl = parcel.readString(),
                    fontColor = parcel.readValue(Int::class.java.classLoader) as Int?,
                    primaryButton = parcel.readParcelable(loader),
                    secondaryButton = parcel.readParcelable(loader)
                )
            }

            override fun newArray(size: Int): Array<BCTutorialPage?> = arrayOfNulls(size)
        }
    }
}

@Parcelize
data class BCTutorialPageButton(
    val title: String?,
    @ColorInt val backgroundColor: Int?,
    @ColorInt val fontColor: Int?,
    val url: String?,
    val action: BCTutorialButtonAction
) : Parcelable, Serializable

enum class BCTutorialButtonAction {
    NEXT,
    CLOSE,
    OPEN_URL
}
