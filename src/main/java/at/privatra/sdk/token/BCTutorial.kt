package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import java.io.Serializable
import java.util.ArrayList

/**
 * Data model used to whole Tutorial.
 */
data class BCTutorial(
    /**
     * The tutorial pages to be shown.
     */
    val pages: List<BCTutorialPage>,

    /**
     * Primary pagination color which will be applied
     * for the active pagination item.
     */
    @ColorInt val paginationPrimaryColor: Int?,

    /**
     * Secondary pagination color which will be applied
     * for the inactive pagination items.
     */
    @ColorInt val paginationSecondaryColor: Int?
) : Parcelable, Serializable {

    /**
     * Reads must mirror writeToParcel exactly: page count, the pages, then the primary and
     * secondary colour each as a flag plus an optional value.
     */
    internal class Creator : Parcelable.Creator<BCTutorial> {
        override fun createFromParcel(parcel: Parcel): BCTutorial {
            val tutorialPages = parcel.readInt().let { pagesSize ->
                ArrayList<BCTutorialPage>(pagesSize).apply {
                    repeat(pagesSize) {
                        // Each page consumes only its own fields, so the next read starts at the
                        // following page or at the colour flags.
                        add(BCTutorialPage.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            // A zero flag means no colour, and any other flag is followed by the colour int.
            val primaryColor = if (parcel.readInt() == 0) { null } else { parcel.readInt() }
            val secondaryColor = if (parcel.readInt() == 0) { null } else { parcel.readInt() }

            return BCTutorial(
                pages = tutorialPages,
                paginationPrimaryColor = primaryColor,
                paginationSecondaryColor = secondaryColor
            )
        }

        override fun newArray(size: Int): Array<BCTutorial?>  = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(pages.size)
            pages.forEach { tutorialPage ->
                tutorialPage.writeToParcel(this, flags)
            }
           // A present colour is written as 1 then the value, and an absent one as 0 alone. For
           // example, no primary colour and a black secondary give the ints 0, 1, -16777216.
           paginationPrimaryColor?.let {
               writeInt(1)
               writeInt(it)
           } ?: run {
               writeInt(0)
           }
            paginationSecondaryColor?.let {
                writeInt(1)
                writeInt(it)
            } ?: run  {
                writeInt(0)
            }
        }
    }

    companion object {
        /**
         * Used to create the object from a Parcel.
         */
    @JvmField
       val CREATOR: Parcelable.Creator<BCTutorial> = Creator()
    }
}
