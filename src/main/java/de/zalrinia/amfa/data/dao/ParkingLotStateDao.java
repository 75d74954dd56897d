/*
 * Stores one state row per parking lot, keyed by the ParkingLot enum column parkingLot instead of
 * by serverId. The singleton is created lazily, like the other DAOs. Reads and the keep-only
 * delete work on that enum, and every failure here is logged and swallowed.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import androidx.annotation.NonNull;

import com.j256.ormlite.stmt.DeleteBuilder;

import de.zalrinia.amfa.data.entity.ParkingLotState;
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingLot;

import java.util.ArrayList;
import java.util.List;

public class ParkingLotStateDao extends BaseDao<ParkingLotState> {
	private static final String TAG = ParkingLotStateDao.class.getSimpleName();

	private static ParkingLotStateDao instance;

	private ParkingLotStateDao() {
		super(ParkingLotState.class);
	}

	public static ParkingLotStateDao getInstance() {
		try {
			if (instance == null) {
				instance = new ParkingLotStateDao();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
		}
		return instance;
	}

	@Override
	@NonNull
	public List<ParkingLotState> findAll() {
		try {
			return getDao().queryBuilder()
					.where()
					.in("parkingLot", ParkingLot.values())
					.query();
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
		return new ArrayList<>();
	}

	/**
	 * Deletes the state rows of every lot that has no entry in the list. Example: passing states
	 * for two lots removes the rows of all other lots.
	 */
	public void deleteNotIn(List<ParkingLotState> parkingLotStates) {
		ParkingLot[] parkingLots = new ParkingLot[parkingLotStates.size()];
		for (int i = 0; i < parkingLotStates.size(); i++) {
			parkingLots[i] = parkingLotStates.get(i).getParkingLot();
		}
		try {
			DeleteBuilder<ParkingLotState, Long> deleteBuilder = getDao().deleteBuilder();
			deleteBuilder.where().notIn("parkingLot", parkingLots);
			deleteBuilder.delete();
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}

	/**
	 * Returns the first state row for the lot, or null when none exists or the query fails.
	 */
	public ParkingLotState findByParkingLot(ParkingLot parkingLot) {
		try {
			return getDao().queryBuilder()
					.where()
					.eq("parkingLot", parkingLot)
					.queryForFirst();
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
		return null;
	}
}
