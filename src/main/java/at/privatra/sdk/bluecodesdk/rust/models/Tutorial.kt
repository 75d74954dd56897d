/*
 * Converts the SDK's tutorial into the Gson-serialized model handed to the web side. Pages and
 * their buttons are mapped one to one, every Int colour becomes an eight-digit hex string, and a
 * button's action becomes the name of its enum constant.
 */
package at.privatra.sdk.bluecodesdk.rust.models

import at.privatra.sdk.token.BCTutorial
import at.privatra.sdk.token.BCTutorialPage
import at.privatra.sdk.token.BCTutorialPageButton
import com.google.gson.annotations.SerializedName

/**
 * The tutorial as the web side shows it (setTutorial); colours as #AARRGGBB.
 */
data class Tutorial(
    @SerializedName("pages") val pages: List<TutorialPage>,
    @SerializedName("paginationPrimaryColor") val paginationPrimaryColor: String?,
    @SerializedName("paginationSecondaryColor") val paginationSecondaryColor: String?
) {
    data class TutorialPage(
        @SerializedName("title") val title: String?,
        @SerializedName("titleColor") val titleColor: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("imageUrl") val imageUrl: String?,
        @SerializedName("fontColor") val fontColor: String?,
        @SerializedName("primaryButton") val primaryButton: TutorialButton?,
        @SerializedName("secondaryButton") val secondaryButton: TutorialButton?
    )

    data class TutorialButton(
        @SerializedName("title") val title: String?,
        @SerializedName("backgroundColor") val backgroundColor: String?,
        @SerializedName("fontColor") val fontColor: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("action") val action: String
    )

    companion object {
        /**
         * Has no pages and no pagination colours.
         */
        val EMPTY = Tutorial(emptyList(), null, null)
    }
}

/**
 * Null stays null. Otherwise the Int is printed as eight uppercase hex digits, alpha first: 255
 * gives "#000000FF" and 0x80FF0000 gives "#80FF0000", because %X prints a negative Int's bits as
 * unsigned.
 */
private fun Int?.toHexColor(): String? = this?.let { String.format("#%08X", it) }

private fun BCTutorialPageButton.toModel() =
    Tutorial.TutorialButton(title, backgroundColor.toHexColor(), fontColor.toHexColor(), url, action.name)

/**
 * An absent primary or secondary button stays null rather than becoming an empty button.
 */
private fun BCTutorialPage.toModel() = Tutorial.TutorialPage(
    title, titleColor.toHexColor(), message, imageUrl, fontColor.toHexColor(),
    primaryButton?.toModel(), secondaryButton?.toModel()
)

fun BCTutorial.toModel() = Tutorial(
    pages.map { it.toModel() },
    paginationPrimaryColor.toHexColor(),
    paginationSecondaryColor.toHexColor()
)
