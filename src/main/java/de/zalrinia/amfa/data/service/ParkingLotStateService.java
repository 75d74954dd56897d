/*
 * Keeps one stored free-spaces state per parking lot. saveAll resolves each DTO's lot, logs and
 * skips DTOs without one, and upserts the rest through upsertState. It then passes the upserted
 * states to deleteNotIn.
 */
package de.zalrinia.amfa.data.service;

import android.util.Log;

import de.zalrinia.amfa.common.networking.dto.ParkingLotStateDto;
import de.zalrinia.amfa.data.dao.ParkingLotStateDao;
import de.zalrinia.amfa.data.entity.ParkingLotState;
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot;

import java.util.ArrayList;
import java.util.List;

public class ParkingLotStateService extends BaseService<ParkingLotState, ParkingLotStateDao> {
	private static final String TAG = ParkingLotStateService.class.getSimpleName();

	public ParkingLotStateService() {
		super(ParkingLotStateDao.getInstance());
	}

	public List<ParkingLotState> getAll() {
		return getDao().findAll();
	}

	/**
	 * Looks up the state by lot rather than by server id, then sets the server id to the lot
	 * number so the two stay aligned. For example, if getLotNumber() returns 3, the lot's row gets
	 * server id 3 and the DTO's free-space count.
	 */
	public ParkingLotState upsertState(ParkingLotStateDto dto, ParkingLot parkingLot) {
		ParkingLotState existingState = getDao().findByParkingLot(parkingLot);
		if (existingState == null) {
			existingState = new ParkingLotState();
		}
		existingState.setServerId(parkingLot.getLotNumber());
		existingState.setParkingLot(parkingLot);
		existingState.setFreeSpaces(dto.getFreeSpaces());
		getDao().save(existingState);
		return existingState;
	}

	public void saveAll(List<ParkingLotStateDto> states) {
		List<ParkingLotState> upsertedStates = new ArrayList<>();
		for (ParkingLotStateDto dto : states) {
			ParkingLot parkingLot = dto.getParkingLot();
			if (parkingLot != null) {
				upsertedStates.add(upsertState(dto, parkingLot));
			} else {
				Log.e(TAG, "Skipping dto for unknown parking lot: " + dto);
			}
		}
		getDao().deleteNotIn(upsertedStates);
	}
}
