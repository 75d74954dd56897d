/*
 * Describes each parking lot of the home-game map: a number, a short label, one or more outline
 * polygons, label marker positions and a private navigation target. The companion holds the arena
 * outline, the lettered points and the VIP entrance that the map draws next to the lots. It also
 * offers lookup by number and the arena's geo URI. Names, descriptions and navigation URIs come
 * from string resources when a context is given, and otherwise from the label or an empty string.
 */
package de.zalrinia.amfa.feature.gameday.homegame.parking

import android.content.Context
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import de.zalrinia.amfa.R

/**
 * Each constant's lotNumber is separate from its ordinal and its label. For example, P_6_8 has
 * lotNumber 4 and ordinal 3, and its label reads P6-8, so lookups must go through lotNumber.
 */
enum class ParkingLot(
    val lotNumber: Int,
    val label: String,
    val areaPolygons: Array<List<LatLng>>,
    val markerPositions: Array<LatLng>,
    private val centerPoint: LatLng
) {
    P_1(
        lotNumber = 1,
        label = "P1",
        areaPolygons = arrayOf(
            listOf(
                LatLng(49.460527, 8.515337),
                LatLng(49.461826, 8.516358),
                LatLng(49.461541, 8.517178),
                LatLng(49.460236, 8.516029)
            )
        ),
        markerPositions = arrayOf(LatLng(49.460964, 8.516208)),
        centerPoint = LatLng(49.461549, 8.517126)
    ),
    P_2(
        lotNumber = 2,
        label = "P2",
        areaPolygons = arrayOf(
            listOf(
                LatLng(49.462099, 8.516375),
                LatLng(49.463018, 8.515967),
                LatLng(49.462433, 8.517442),
                LatLng(49.461663, 8.517185),
                LatLng(49.461897, 8.51695)
            )
        ),
        markerPositions = arrayOf(LatLng(49.462194, 8.516778)),
        centerPoint = LatLng(49.461937, 8.516287)
    ),
    /**
     * P_3 is the only lot split into two polygons, each with its own marker, and the map fills
     * both with the single colour it picks for the lot.
     */
    P_3(
        lotNumber = 3,
        label = "P3",
        areaPolygons = arrayOf(
            listOf(
                LatLng(49.4661, 8.521596),
                LatLng(49.465566, 8.523828),
                LatLng(49.464775, 8.52312),
                LatLng(49.465475, 8.521215)
            ),
            listOf(
                LatLng(49.46518, 8.521068),
                LatLng(49.465064, 8.521405),
                LatLng(49.465101, 8.521425),
                LatLng(49.464544, 8.522919),
                LatLng(49.464053, 8.522479),
                LatLng(49.464707, 8.520798)
            )
        ),
        markerPositions = arrayOf(
            LatLng(49.465355, 8.522547),
            LatLng(49.464557, 8.521807)
        ),
        centerPoint = LatLng(49.465017, 8.522049)
    ),
    P_6_8(
        lotNumber = 4,
        label = "P6-8",
        areaPolygons = arrayOf(
            listOf(
                LatLng(49.468936, 8.520188),
                LatLng(49.471824, 8.522131),
                LatLng(49.471589, 8.523647),
                LatLng(49.469722, 8.522392),
                LatLng(49.468232, 8.521958)
            )
        ),
        markerPositions = arrayOf(LatLng(49.469361, 8.521368)),
        centerPoint = LatLng(49.467908, 8.521807)
    ),
    /**
     * isVip checks for lotNumber 5, so this number must stay 5 or the VIP name and description
     * strings stop being used.
     */
    P_VIP(
        lotNumber = 5,
        label = "VIP",
        areaPolygons = arrayOf(
            listOf(
                LatLng(49.46511, 8.517224),
                LatLng(49.465612, 8.517897),
                LatLng(49.465745, 8.519606),
                LatLng(49.465402, 8.520556),
                LatLng(49.464248, 8.519539)
            )
        ),
        markerPositions = arrayOf(LatLng(49.465107, 8.518255)),
        centerPoint = LatLng(49.465843, 8.519272)
    );

    companion object {
        private val arenaCenter = LatLng(49.463928, 8.517765)
        val arenaOutline = listOf(
            LatLng(49.463078, 8.516905),
            LatLng(49.463214, 8.517026),
            LatLng(49.463346, 8.516675),
            LatLng(49.463425, 8.516636),
            LatLng(49.463845, 8.517009),
            LatLng(49.464152, 8.516918),
            LatLng(49.464812, 8.517497),
            LatLng(49.464242, 8.519072),
            LatLng(49.463467, 8.518386),
            LatLng(49.463456, 8.518081),
            LatLng(49.463046, 8.517713),
            LatLng(49.463018, 8.517561),
            LatLng(49.463147, 8.517211),
            LatLng(49.463017, 8.517079)
        )
        /**
         * The map draws these lettered points as label markers with no lot attached.
         */
        val namedPoints = arrayOf(
            "A" to LatLng(49.464099, 8.518509),
            "B" to LatLng(49.463701, 8.518229),
            "D" to LatLng(49.464415, 8.517639),
            "E" to LatLng(49.464254, 8.518078)
        )
        /**
         * This point gets an icon marker, drawn only alongside P_VIP.
         */
        val vipEntrance = LatLng(49.464814, 8.51953)

        /**
         * Returns the first constant whose lotNumber equals the argument, or null when none does;
         * for example, 4 gives P_6_8 and 6 gives null.
         */
        fun findByNumber(number: Int) =
            enumValues<ParkingLot>().find { it.lotNumber == number }

        fun getArenaNavigationUri(context: Context?): Uri =
            uriForAddress(
                point = arenaCenter,
                name = context?.getString(R.string.arena_name) ?: "SAP Arena"
            )

        // Geo URI that shows a pin labelled with the given name at the point
        private fun uriForAddress(point: LatLng, name: String): Uri =
            Uri.parse("geo:0,0?q=${point.latitude},${point.longitude}($name)")
    }

    private val isVip: Boolean
        get() = lotNumber == 5

    /**
     * The VIP lot uses its own string with no arguments, and every other lot formats its label
     * into a shared template. A null context yields the bare label in both cases.
     */
    fun getDisplayName(context: Context?) =
        if (isVip) context?.getString(R.string.parking_vip_name) ?: label
        else context?.getString(R.string.parking_lot_name, label) ?: label

    /**
     * Unlike getDisplayName, a null context yields an empty string here rather than the label.
     */
    fun getDescription(context: Context?): String =
        if (isVip) context?.getString(R.string.parking_vip_description) ?: ""
        else context?.getString(R.string.parking_lot_description, label) ?: ""

    /**
     * Targets centerPoint rather than the marker positions, and labels the pin with the display
     * name, which falls back to the plain label when there is no context.
     */
    fun getNavigationUri(context: Context?): Uri =
        uriForAddress(point = centerPoint, name = getDisplayName(context))
}
