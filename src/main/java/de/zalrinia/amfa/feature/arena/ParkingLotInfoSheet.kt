/*
 * Shows a bottom sheet with a parking lot's name and description, and a button that closes the
 * sheet and opens navigation. The lot goes into the fragment arguments as its toString text in
 * newInstance and is parsed back with valueOf on each access, so it is rebuilt from the arguments
 * when the fragment is recreated. With no lot, default strings fill both texts and the button
 * navigates to the arena instead.
 */
package de.zalrinia.amfa.feature.arena

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.databinding.ButtonRowBinding
import de.zalrinia.amfa.feature.arena.logic.openMap
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot

class ParkingLotInfoSheet : BottomSheetDialogFragment() {

    private var binding: ButtonRowBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because binding is null.
     */
    private val requireBinding: ButtonRowBinding get() = binding!!

    /**
     * Recomputed from the arguments on every access; a missing or null entry yields null, which
     * drives the default texts and arena navigation.
     */
    private val parkingLot: ParkingLot?
        get() = arguments?.getString(BUNDLE_ID_PARKING_LOT_NAME)?.let { ParkingLot.valueOf(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonRowBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The null-safe calls let a sheet built with a null lot still show the default name and
        // description.
        requireBinding.valueText.text = parkingLot?.getDisplayName(context) ?: getString(StringResourceIds.defaultParkingLotName)
        requireBinding.labelText.text = parkingLot?.getDescription(context) ?: getString(StringResourceIds.defaultParkingLotDescription)
        requireBinding.actionButton.setOnClickListener {
            dismiss()
            // The sheet is dismissed before the map starts, and context is null once the fragment
            // is detached, in which case no map opens.
            context?.openMap(parkingLot)
        }
    }

    companion object {
        private const val BUNDLE_ID_PARKING_LOT_NAME = "BUNDLE_ID_PARKING_LOT_NAME"

        fun newInstance(parkingLot: ParkingLot?): ParkingLotInfoSheet {
            return ParkingLotInfoSheet().apply {
                // A null lot stores a null string, which the parkingLot getter turns back into
                // null.
                arguments = Bundle().apply { putString(BUNDLE_ID_PARKING_LOT_NAME, parkingLot?.toString()) }
            }
        }
    }
}
