/*
 * Supplies the single BettingGameBettorDao for BettingGameBettor rows, created lazily in
 * getInstance. If the constructor throws a RuntimeException, the error is logged and null is
 * returned. Creation is retried on the next call.
 */
package de.zalrinia.amfa.data.dao;

import android.util.Log;

import de.zalrinia.amfa.data.entity.BettingGameBettor;

public class BettingGameBettorDao extends BaseDao<BettingGameBettor> {
	private static final String TAG = BettingGameBettorDao.class.getSimpleName();

	private static BettingGameBettorDao instance;

	private BettingGameBettorDao() {
		super(BettingGameBettor.class);
	}

	public static BettingGameBettorDao getInstance() {
		try {
			if (instance == null) {
				instance = new BettingGameBettorDao();
			}
		} catch (RuntimeException ex) {
			Log.e(TAG, "!!!!!!!!!!!!!!!!!! ---------------- FORGOT TO UPDATE DATABASE?!  ---------------- !!!!!!!!!!!!!!!!!!", ex);
		}
		return instance;
	}
}
